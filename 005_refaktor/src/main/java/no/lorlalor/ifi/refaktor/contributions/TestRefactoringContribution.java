package no.lorlalor.ifi.refaktor.contributions;

import java.util.HashMap;
import java.util.Map;

import no.lorlalor.ifi.refaktor.descriptors.TestRefactoringDescriptor;

import org.eclipse.ltk.core.refactoring.RefactoringContribution;
import org.eclipse.ltk.core.refactoring.RefactoringDescriptor;

/*
 * For using a Refactoring that is contributed to the Eclipse environment it is
 * necessary to create a contribution to a Refactoring ID.
 * 
 * Follow the order of these class contribution files (e.g. the order in this 
 * class):
 * RefactoringCOntribution.java
 * RefactoringDescriptor.java
 * Refactoring.java
 * Do note that processor, conditions, participants and changes should be omitted.
 */
public class TestRefactoringContribution extends RefactoringContribution {

	/*
	 * Should be overridden
	 */
	@Override
	public RefactoringDescriptor createDescriptor() {
		// TODO Fill in id, inputs
		return this.createDescriptor(
				"no.lorlalor.ifi.refaktor.TestRefactoring",
				"examples",
				"This is a description",
				"This is a comment",
				new HashMap<String, String>(),
				RefactoringDescriptor.STRUCTURAL_CHANGE | RefactoringDescriptor.MULTI_CHANGE);
	}

	/**
	 * Every descriptor from this contribution is a TestRefactoringDescriptor, including the one
	 * built by the no-argument overload.
	 */
	@Override
	public RefactoringDescriptor createDescriptor(String id, String project,
			String description, String comment, @SuppressWarnings("rawtypes") Map arguments, int flags) throws IllegalArgumentException {
		return new TestRefactoringDescriptor(id, project, description, comment, arguments, flags);
	}

}
