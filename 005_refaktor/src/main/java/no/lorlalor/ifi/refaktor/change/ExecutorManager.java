/*
 * Contract for running a change: an executor is set first, then executeChange runs it with a
 * progress monitor.
 */
package no.lorlalor.ifi.refaktor.change;

import no.lorlalor.ifi.refaktor.change.executors.Executor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ExecutorManager {
	
	public void setExecutor(Executor executor);
	
	public void executeChange(IProgressMonitor monitor) throws CoreException;

}
