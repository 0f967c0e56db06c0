package no.lorlalor.ifi.modeling;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * The models of a modelling project: its UML files, and one resource set in which they and the
 * diagrams on them are loaded.
 */
public class ProjectConfiguration {

	private final IContainer project;
	private ResourceSet resourceSet;

	public ProjectConfiguration(IContainer project) {
		this.project = project;
	}

	/**
	 * @return the workspace paths of the project's UML models (files ending in ".uml")
	 */
	public List<String> getModels() {
		List<String> models = new ArrayList<String>();
		try {
			collectModels(project, models);
		} catch (CoreException e) {
			// a closed or missing folder holds no models
		}
		return models;
	}

	private void collectModels(IContainer container, List<String> models) throws CoreException {
		for (IResource member : container.members()) {
			if (member instanceof IContainer) {
				collectModels((IContainer) member, models);
			} else if (member instanceof IFile && UMLResource.FILE_EXTENSION.equals(member.getFileExtension())) {
				models.add(member.getFullPath().toString());
			}
		}
	}

	/**
	 * @return the project's resource set, made on the first call
	 */
	public ResourceSet getResourceSet() {
		if (resourceSet == null) {
			resourceSet = new ResourceSetImpl();
			resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
					.put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		}
		return resourceSet;
	}
}
