/*
 * Runs a safer-refactoring executor for one method through a single-execution manager, so calling
 * execute again after a successful run throws instead of repeating the change. No preconditions
 * are checked before it.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.ExecutorManager;
import no.lorlalor.ifi.refaktor.change.SingleExecutionExecutorManager;
import no.lorlalor.ifi.refaktor.change.executors.SaferRefactoringExecutor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IMethod;

public class SaferRefactoringChanger implements RefaktorChanger {
	
	private final ExecutorManager executorManager;
	
	public SaferRefactoringChanger(IMethod method) {
		// The executor is fixed at construction and never replaced, so the manager's once-only
		// guard holds for the changer's whole lifetime.
		this.executorManager = new SingleExecutionExecutorManager(new SaferRefactoringExecutor(method));
	}

	@Override
	public void checkPreconditions() throws RefaktorAnalyzerException {
	    // No preconditions are checked.
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		this.executorManager.executeChange(monitor);
	}

}
