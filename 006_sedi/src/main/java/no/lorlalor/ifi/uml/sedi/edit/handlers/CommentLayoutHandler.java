/*
 * Places comment views. Every new comment gets the same fixed box, whatever the diagram or the
 * comment holds. A move becomes a single command that writes the suggested bounds onto the
 * comment's view. The Element overload casts to Comment, so any other element type throws
 * ClassCastException.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraint2Command;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;

/**
 * Finds default location and dimensions for new comments. Also calculates the Command which will move an existing comment.
 */
public class CommentLayoutHandler implements LayoutHandler{

	public Rectangle layout(Diagram diagram, Comment comment){
		// Fixed default with its top-left at (50, 50), 100 wide and 50 high; neither argument is
		// consulted.
		return new Rectangle(50, 50, 100, 50);
	}

	@Override
	public Command[] getMoveCommands(EditPart commentPart, Rectangle suggestedBounds){
		GraphicalElement2<Comment> commentView = (GraphicalElement2<Comment>) commentPart.getModel();

		SetConstraint2Command boundsCmd = new SetConstraint2Command();
		boundsCmd.setElement(commentView);
		// The bounds are applied as given, with no snapping and no change of coordinates.
		boundsCmd.setBounds(suggestedBounds);
		
		return new Command[]{boundsCmd};
	}

	@Override
	public Rectangle layout(Diagram diagram, Element element){
		return layout(diagram, (Comment)element);
	}
}
