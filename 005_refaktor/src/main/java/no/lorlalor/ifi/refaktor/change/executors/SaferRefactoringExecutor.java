/*
 * Builds a safer refactoring for one method from a contribution's descriptor and performs it with
 * the simple performer. A new refactoring is created on each execute call.
 */
package no.lorlalor.ifi.refaktor.change.executors;

import no.lorlalor.ifi.refaktor.change.performers.SimpleRefactoringPerformer;
import no.lorlalor.ifi.refaktor.contributions.SaferRefactoringContribution;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * Builds the safer refactoring of a method from its contribution and performs it.
 */
public class SaferRefactoringExecutor implements Executor {

	private final IMethod method;

	public SaferRefactoringExecutor(IMethod method) {
		this.method = method;
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		// The descriptor is made for the stored method, and createRefactoring turns it into the
		// refactoring to perform.
		Refactoring refactoring = new SaferRefactoringContribution().createDescriptor(method)
				.createRefactoring(new RefactoringStatus());
		// Runs under the caller's monitor, and any CoreException propagates to the caller.
		new SimpleRefactoringPerformer(monitor).performRefactoring(refactoring);
	}
}
