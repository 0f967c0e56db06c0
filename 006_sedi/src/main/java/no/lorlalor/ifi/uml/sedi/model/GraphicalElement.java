/*
 * A named-element view that also carries draw2d bounds and two untyped reference lists, one for
 * source connections and one for target connections.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.NamedElement;

public interface GraphicalElement<T extends NamedElement> extends NamedElementView<T> {
	public abstract Rectangle getBounds();
	public abstract void setBounds(Rectangle bounds);
	public abstract EList getSourceConnections();
	public abstract EList getTargetConnections();
}
