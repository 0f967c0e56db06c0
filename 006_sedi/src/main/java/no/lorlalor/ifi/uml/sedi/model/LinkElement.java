/*
 * A connection view between two graphical elements. It keeps source and target both as object
 * references and as separate string references, and it exposes each pair through its own getters
 * and setters.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.uml2.uml.NamedElement;

public interface LinkElement<T extends NamedElement> extends NamedElementView<T> {
    public abstract GraphicalElement getSource();
    public abstract void setSource(GraphicalElement source);
    public abstract GraphicalElement getTarget();
    public abstract void setTarget(GraphicalElement target);
    public abstract String getSourceRef();
    public abstract void setSourceRef(String fId);
    public abstract String getTargetRef();
    public abstract void setTargetRef(String tId);
}
