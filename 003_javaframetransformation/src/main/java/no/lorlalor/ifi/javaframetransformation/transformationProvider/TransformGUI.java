package no.lorlalor.ifi.javaframetransformation.transformationProvider;

import no.lorlalor.ifi.uml.transform.AbstractTransformGUI;
import no.lorlalor.ifi.uml.transform.ITransformationDescriptor;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public class TransformGUI extends AbstractTransformGUI {

	public TransformGUI() {
		super();
	}

	public boolean showInTargetContainerTree(ITransformationDescriptor td,Object node) {
		// If target element selected is a project, return true
		// only if it is a Java project
		if (node instanceof Project) {
			Project proj = (Project) node;
			// Only Java projects are offered as targets; exists() is false for a project without
			// the Java nature.
			IJavaProject jp = JavaCore.create(proj);
			return jp.exists();
		}
		return false;
	}
}
