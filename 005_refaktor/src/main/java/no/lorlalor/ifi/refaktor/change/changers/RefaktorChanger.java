/*
 * Two-step contract shared by the changers: checkPreconditions analyzes or validates, then execute
 * performs the change with a progress monitor.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface RefaktorChanger {
    public void checkPreconditions() throws RefaktorAnalyzerException;
    public void execute(IProgressMonitor monitor) throws CoreException;
}
