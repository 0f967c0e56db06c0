/*
 * A counterpart of GraphicalElement built on ElementView, so it can show any UML element, not only
 * named ones, with draw2d bounds.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.uml2.uml.Element;

public interface GraphicalElement2<T extends Element> extends ElementView<T> {
    public abstract Rectangle getBounds();
    public abstract void setBounds(Rectangle bounds);
}
