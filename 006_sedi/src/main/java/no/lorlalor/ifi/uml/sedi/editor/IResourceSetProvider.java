/*
 * Supplies the EMF resource set that SeDiEditDomain resolves resources through.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.emf.ecore.resource.ResourceSet;

interface IResourceSetProvider {
	
	ResourceSet getResourceSet();

}
