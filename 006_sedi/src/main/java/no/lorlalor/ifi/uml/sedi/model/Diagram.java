/*
 * A diagram as an EMF object, holding a containment list of view elements and a list of referenced
 * UML interactions, with lookup of the view for a given UML element.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

public interface Diagram extends EObject {
    public abstract EList<ModelElement> getContents();
    public abstract EList<Interaction> getInteractions();
    public abstract ModelElement getViewFor(Element element);
}
