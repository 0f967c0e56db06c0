package no.lorlalor.ifi.uml.sedi.edit.command;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;

/**
 * When the user creates an Interaction we try to give the created object a
 * decent size and position. We base this on a fixed margin and the current
 * size of the view-port.
 * 
 *
 */
public class DecideInteractionBoundsCommand
    extends Command
{
	private static final int MARGIN = 15;

	private GraphicalEditPart anyEditPart;
	private Rectangle bounds;
	
	public void setAnyEditPart(GraphicalEditPart editpart) {
		this.anyEditPart = editpart;
	}
	
	public Rectangle getPreferredBounds() {
		return bounds;
	}

	@Override
	public void execute() {
		// we traverse outwards until we hit a ViewPort.
		IFigure figure = anyEditPart.getFigure(); 
		// The figure must have a Viewport ancestor, or the walk reaches a null parent.
		while (!(figure instanceof Viewport)) {
			figure = figure.getParent();
		}
		Viewport viewport = (Viewport) figure;
		// The extent is the visible size, so the Interaction fills the visible area less MARGIN on
		// each side. An extent of 800 gives x=15 and width=770.
		int width = viewport.getHorizontalRangeModel().getExtent()-2*MARGIN;
		int height = viewport.getVerticalRangeModel().getExtent()-2*MARGIN;
		bounds = new Rectangle(MARGIN, MARGIN, width, height);
	}

	@Override
	public void dispose() {
		this.bounds = null;
		this.anyEditPart = null;
	}
}
