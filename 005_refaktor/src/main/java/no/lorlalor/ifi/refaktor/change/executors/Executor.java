package no.lorlalor.ifi.refaktor.change.executors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes one change; all executors implement this interface.
 */
public interface Executor {
	public void execute(IProgressMonitor monitor) throws CoreException;
}
