/*
 * Edit domain that also creates and loads EMF resources through a resource set fetched from the
 * provider on each call. Both methods return null when no resource set is available, and a failed
 * load is logged as a warning instead of thrown.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import no.lorlalor.ifi.uml.sedi.SeDiPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.ui.IEditorPart;

public class SeDiEditDomain extends DefaultEditDomain {

	private final IResourceSetProvider resourceSetProvider;
	
	public SeDiEditDomain(IEditorPart editor, IResourceSetProvider resourceSetProvider) {
		super(editor);
		// The provider is required, since getResourceSet calls it without a check.
		if( resourceSetProvider == null )
		  throw new IllegalArgumentException("null");
		this.resourceSetProvider = resourceSetProvider;
	}

	public Resource createResource(URI fileNameURI) {
		ResourceSet resourceSet = getResourceSet();
		if( resourceSet != null )
			return resourceSet.createResource(fileNameURI);
		return null;
	}
	
	public Resource loadResource(URI fileNameURI) {
		try {
			ResourceSet resourceSet = getResourceSet();
			if( resourceSet != null )
				return resourceSet.getResource(fileNameURI, true);
		}
		catch( Exception e ) {
			// Logs with status code 100 and the URI, then falls through to return null.
			SeDiPlugin.getDefault().getLog().log(new Status(IStatus.WARNING, SeDiPlugin.getDefault().getBundle().getSymbolicName(), 100, "Error loading resource: " + fileNameURI, e));
		}
		return null;
	}

	public ResourceSet getResourceSet() {
		return resourceSetProvider.getResourceSet();
	}
	
}
