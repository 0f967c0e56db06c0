/*
 * Runs its executor at most once. executeChange fails if no executor is set or if it has already
 * run; otherwise it runs the executor and records that. Setting a new executor clears the record,
 * so each newly set executor may run once.
 */
package no.lorlalor.ifi.refaktor.change;

import no.lorlalor.ifi.refaktor.change.exceptions.ExecutorManagerInitializationException;
import no.lorlalor.ifi.refaktor.change.exceptions.SingleExecutionViolationException;
import no.lorlalor.ifi.refaktor.change.executors.Executor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class SingleExecutionExecutorManager implements ExecutorManager {
	
	private Executor executor;
	private boolean isExecuted;
	
	public SingleExecutionExecutorManager() {
		// Starts with no executor, so executeChange throws until setExecutor is called.
		this(null);
	}
	
	public SingleExecutionExecutorManager(Executor executor) {
		setExecutor(executor);
	}

	@Override
	public void setExecutor(Executor executor) {
		this.executor = executor;
		this.isExecuted = false;
	}

	@Override
	public void executeChange(IProgressMonitor monitor) throws CoreException {
		if (this.executor == null) {
			throw new ExecutorManagerInitializationException(this.getClass().getSimpleName() + ": No executor set!");
		}
		
		if (this.isExecuted) {
			throw new SingleExecutionViolationException("The change can only be executed once!");
		}
		
		executor.execute(monitor);
		
		// Marked only after execute returns normally, so an executor that throws leaves the
		// manager free to try again.
		markAsExecuted();
	}

	private void markAsExecuted() {
		this.isExecuted = true;
	}

}
