package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Map;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class Utils {

	private Utils() {
	}

	public static Map<Object, EditPart> getEditPartRegistry(EditPart part) {
		return part.getViewer().getEditPartRegistry();
	}

	// tbd: located into edit.util.EditPartUtil?
	public static GraphicalEditPart getEditPartFor(EditPart part, ModelElement o) {
		// Yields null when no edit part is registered for o. The cast assumes any registered part
		// is graphical.
		return (GraphicalEditPart) getEditPartRegistry(part).get(o);
	}

	/**
	 * @FIXME this should go in some more generic package (visitor pattern?)
	 */
	public static <T extends NamedElement> GraphicalElement<T> getViewFor(Diagram diagram, T t) {
		// Only the raw type is checked at runtime, so T itself is never verified. A null view
		// passes through.
		return (GraphicalElement<T>) diagram.getViewFor(t);
	}

	/**
	 * @FIXME this should go in some more generic package (visitor pattern?)
	 */
	public static <T extends NamedElement> LinkElement<T> getLinkViewFor(Diagram diagram, T t) {
		return (LinkElement<T>) diagram.getViewFor(t);
	}
}
