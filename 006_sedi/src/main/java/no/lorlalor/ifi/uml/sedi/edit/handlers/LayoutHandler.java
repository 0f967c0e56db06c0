package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Element;

/**
 * Computes default layout, based on diagram and element argument
 */
public interface LayoutHandler<T extends Element> {

	/**
	 * Returns suggested bounds for the element within the contents of the given diagram.
	 */
	public Rectangle layout(Diagram d, T e);

	/**
	 * Returns the commands that move the element's part to (about) the suggested bounds.
	 */
	public Command[] getMoveCommands(EditPart part, Rectangle suggestedBounds);
	
	
}
