package no.lorlalor.ifi.refaktor.contributions;

import java.util.HashMap;
import java.util.Map;

import no.lorlalor.ifi.refaktor.descriptors.SaferRefactoringDescriptor;

import org.eclipse.jdt.core.IMethod;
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
public class SaferRefactoringContribution extends RefactoringContribution {
	
	/**
	 * Kept between calls; later descriptors reuse the last method set.
	 */
	private IMethod method;
	
	/*
	 * Sets the method and creates a descriptor for it.
	 */
	public RefactoringDescriptor createDescriptor(IMethod method) {
		// The method must be stored first, since the descriptor is built from this field.
		setMethod(method);
		return createDescriptor();
	}
	
	public void setMethod(IMethod method) {
		this.method = method;
	}
	
	/**
	 * Uses a fixed id and project with an empty argument map; the flags combine structural and
	 * multi change.
	 */
	@Override
	public RefactoringDescriptor createDescriptor() {
		// TODO Set arguments and parameters.
		return this.createDescriptor(
				"no.lorlalor.ifi.refaktor.SaferRefactoring",
				"examples",
				"This is a description",
				"This is a comment",
				new HashMap<String, String>(),
				RefactoringDescriptor.STRUCTURAL_CHANGE | RefactoringDescriptor.MULTI_CHANGE);
	}

	/*
	 * Requires the method to be set before use.
	 */
	@Override
	public RefactoringDescriptor createDescriptor(String id, String project,
			String description, String comment, Map arguments, int flags) throws IllegalArgumentException {
		// Enforced only when assertions are enabled; otherwise a null method is passed on to the
		// descriptor.
		assert method != null;
		return new SaferRefactoringDescriptor(id, project, description, comment, arguments, flags, method);
	}
}
