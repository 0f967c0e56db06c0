/*
 * A view bound to a UML named element, offering both an untyped getter and a getter narrowed to
 * the type parameter.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.uml2.uml.NamedElement;

public interface NamedElementView<T extends NamedElement> extends ModelElement {
    public abstract NamedElement getNamedElement();
    public abstract T getTypedElement();
    public abstract void setNamedElement(NamedElement namedElement);
}
