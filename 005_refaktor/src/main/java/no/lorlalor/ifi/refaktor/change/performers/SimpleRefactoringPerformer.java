package no.lorlalor.ifi.refaktor.change.performers;

import no.lorlalor.ifi.refaktor.change.exceptions.RefactoringNotExecutedException;
import no.lorlalor.ifi.refaktor.debugging.RefaktorDebug;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.CheckConditionsOperation;
import org.eclipse.ltk.core.refactoring.CreateChangeOperation;
import org.eclipse.ltk.core.refactoring.PerformChangeOperation;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/*
 * A refactoring performer class that will execute the refactoring just like
 * if it was executed using the UI provided in Eclipse. 
 */
public class SimpleRefactoringPerformer implements RefactoringPerformer {

	/**
	 * These operations are rebuilt on every call and wrap each other, so one instance should run
	 * only one refactoring at a time.
	 */
	private IProgressMonitor monitor;
	private CheckConditionsOperation checkConditionsOperation;
	private CreateChangeOperation createChangeOperation;
	private PerformChangeOperation performChangeOperation;
	
	public SimpleRefactoringPerformer(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public void performRefactoring(Refactoring refactoring)
			throws CoreException {
		//TODO Force waiting until all builds is complete

		createCheckConditionsOperationForRefactoring(refactoring);
		// Order matters: the change operation wraps the check operation and the perform operation
		// wraps the change operation, so each must exist before the next is built.
		createCreateChangeOperation();
		createPerformChangeOperation();
		// The undo entry is named after the refactoring class, e.g. "ExtractMethodRefactoring".
		setUndoManager(refactoring.getClass().getSimpleName());
		
		try {
			runPerformChangeOperation();
		} catch (IllegalArgumentException e) {
			/*
			 * Eclipse may throw this when performing automatic refactorings.
			 * The exception is rethrown so that it can be handled by the UI.
			 */
			throw e;
		} catch (OutOfMemoryError e) {
			/*
			 * Rethrown after a heap dump has had the chance to be made.
			 */
			throw e;
		}
	}

	private void createCheckConditionsOperationForRefactoring(Refactoring refactoring) {
		this.checkConditionsOperation = createCheckConditionsOperation(refactoring,
				CheckConditionsOperation.ALL_CONDITIONS);
	}
	
	/**
	 * Hook for subclasses that need extra work around condition checking.
	 */
	protected CheckConditionsOperation createCheckConditionsOperation(Refactoring refactoring, int style) {
		return new CheckConditionsOperation(refactoring, style);
	}
	
	private void createCreateChangeOperation() throws CoreException {
		// Change creation stops when condition checking reports ERROR severity or worse.
		createChangeOperation = new CreateChangeOperation(checkConditionsOperation,
				RefactoringStatus.ERROR);
	}
	
	private void createPerformChangeOperation() {
		performChangeOperation = new PerformChangeOperation(createChangeOperation);
	}
	
	private void setUndoManager(String undoName) {
		performChangeOperation.setUndoManager(RefactoringCore.getUndoManager(), undoName);
	}
	
	private void runPerformChangeOperation() throws CoreException {
		try {
			performChangeOperation.run(this.monitor);
		} catch (NullPointerException noException) {
			/*
			 * Eclipse itself may fail with a NullPointerException while
			 * performing the change; report it as a refactoring that was not executed.
			 */
			throw new RefactoringNotExecutedException(checkConditionsOperation.getRefactoring(), "Possibly due to an Error in Eclipse");
		}
		
		// A null status means the change was never validated, for instance when condition checking
		// failed, so nothing was executed.
		RefactoringStatus validationStatus = performChangeOperation.getValidationStatus();
		if (null == validationStatus || validationStatus.hasFatalError()) {
			throw new RefactoringNotExecutedException(checkConditionsOperation.getRefactoring());
		}

		/*
		 * Debugging output
		 */
		RefaktorDebug.println("Change operation validation status: " + validationStatus.toString().replace("\n", ""));
	}
}
