/*
 * A view bound to any UML element, offering both an untyped getter and a getter narrowed to the
 * type parameter.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.uml2.uml.Element;

public interface ElementView<T extends Element> extends ModelElement {
    public abstract Element getElement();
    public abstract T getTypedElement();
    public abstract void setElement(Element namedElement);
}
