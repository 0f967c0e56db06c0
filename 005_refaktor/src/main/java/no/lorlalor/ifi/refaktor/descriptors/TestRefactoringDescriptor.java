/*
 * A descriptor whose createRefactoring returns a new TestRefactoring on each call and keeps no
 * state beyond what the base descriptor holds.
 */
package no.lorlalor.ifi.refaktor.descriptors;

import java.util.Map;

import no.lorlalor.ifi.refaktor.refactorings.TestRefactoring;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringDescriptor;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * Describes the test refactoring; it takes no arguments.
 */
public class TestRefactoringDescriptor extends RefactoringDescriptor {

	public TestRefactoringDescriptor(String id, String project, String description, String comment,
			@SuppressWarnings("rawtypes") Map arguments, int flags) {
		// The arguments map is neither stored nor passed to the base class.
		super(id, project, description, comment, flags);
	}

	@Override
	public Refactoring createRefactoring(RefactoringStatus status) throws CoreException {
		// The status is not written to.
		return new TestRefactoring();
	}
}
