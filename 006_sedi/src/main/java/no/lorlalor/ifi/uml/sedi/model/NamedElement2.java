/*
 * An EMF object that exposes a single read-write text property.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.emf.ecore.EObject;

public interface NamedElement2 extends EObject {

    public abstract String getText();

    public abstract void setText(String text);

}
