/*
 * Runs a test refactoring executor through a single-execution manager without checking any
 * preconditions. The executor is created once and also kept in a field, and calling execute again
 * after a successful run throws.
 */
package no.lorlalor.ifi.refaktor.change.changers;

import no.lorlalor.ifi.refaktor.analyze.exceptions.RefaktorAnalyzerException;
import no.lorlalor.ifi.refaktor.change.ExecutorManager;
import no.lorlalor.ifi.refaktor.change.SingleExecutionExecutorManager;
import no.lorlalor.ifi.refaktor.change.executors.TestRefactoringExecutor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class TestRefactoringChanger implements RefaktorChanger {
	
	private final TestRefactoringExecutor executor;
	private final ExecutorManager executorManager;
	
	public TestRefactoringChanger() {
		this.executor = new TestRefactoringExecutor();
		this.executorManager = new SingleExecutionExecutorManager(this.executor);
	}

	@Override
	public void checkPreconditions() throws RefaktorAnalyzerException {
		// Should work every time:
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		executorManager.executeChange(monitor);
	}

}
