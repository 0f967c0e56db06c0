/*
 * The common base of the view interfaces: an EMF object with a container reference to its diagram.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.emf.ecore.EObject;

public interface ModelElement extends EObject {
    public abstract Diagram getDiagram();
    public abstract void setDiagram(Diagram diagram);
}
