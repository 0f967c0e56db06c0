/*
 * A refactoring descriptor for one method; createRefactoring does not read or write the status and
 * returns a new SaferRefactoring of that method on each call.
 */
package no.lorlalor.ifi.refaktor.descriptors;

import java.util.Map;

import no.lorlalor.ifi.refaktor.refactorings.SaferRefactoring;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringDescriptor;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * Describes the safer refactoring of one method.
 */
public class SaferRefactoringDescriptor extends RefactoringDescriptor {

	private final IMethod method;

	public SaferRefactoringDescriptor(String id, String project, String description, String comment,
			@SuppressWarnings("rawtypes") Map arguments, int flags, IMethod method) {
		// The arguments map is neither stored nor passed to the base class; the method alone
		// decides the refactoring that is made.
		super(id, project, description, comment, flags);
		this.method = method;
	}

	@Override
	public Refactoring createRefactoring(RefactoringStatus status) throws CoreException {
		return new SaferRefactoring(method);
	}
}
