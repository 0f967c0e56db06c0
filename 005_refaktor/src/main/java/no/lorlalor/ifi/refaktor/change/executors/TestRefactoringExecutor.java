package no.lorlalor.ifi.refaktor.change.executors;

import no.lorlalor.ifi.refaktor.change.performers.SimpleRefactoringPerformer;
import no.lorlalor.ifi.refaktor.contributions.TestRefactoringContribution;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringDescriptor;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/*
 * Use this class to implement a new executor that need to be passed on to the
 * worker.
 * 
 * All executors implement the same interface.
 * 
 * It's also recommended to create a new refactoring performer for this class
 * to use to ensure that all refactoring use the same refactoring procedure.
 */
public class TestRefactoringExecutor implements Executor {

	/**
	 * Builds the test refactoring from its contribution and runs it through the standard check,
	 * create and perform steps.
	 */
	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		Refactoring refactoring = createRefactoring();
		
		// The monitor is handed to the performer, which reports progress on it while the change
		// runs.
		SimpleRefactoringPerformer performer = new SimpleRefactoringPerformer(monitor);
		performer.performRefactoring(refactoring);
	}

	/**
	 * The new status receives any problems reported while the descriptor creates the refactoring.
	 */
	private Refactoring createRefactoring() throws CoreException {
		return createDescriptor().createRefactoring(new RefactoringStatus());
	}

	private RefactoringDescriptor createDescriptor() {
		// TODO Fill in id, inputs
		return new TestRefactoringContribution().createDescriptor();
	}

}
