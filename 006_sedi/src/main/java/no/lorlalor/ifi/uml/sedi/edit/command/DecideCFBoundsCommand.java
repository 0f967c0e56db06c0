package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.NamedElement;

/**
 * When an InteractionOperand or a CombinedFragment are created by the user we
 * must choose from the toolbar entry a proper bounding rectangle for the newly
 * created object. This command will decide proper bounds given the mouse
 * location and size drag event from the GraphicalEditTool.
 * 
 *
 */
public class DecideCFBoundsCommand 
    extends Command
{
	private static final int MIN_WIDTH = 100;
	private static final int MIN_HEIGHT = 50;
	private static final int DEFAULT_WIDTH = 250;
	private static final int DEFAULT_HEIGHT = 130;
	
	
	private EditPart anyEditPart;
	private Diagram diagram;
	private Rectangle hint;
	private NamedElement owner;
	private Rectangle preferred;
	
	public void setAnyEditPart(EditPart editPart) {
		this.anyEditPart = editPart;
	}
	
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}
	
	public void setHint(Rectangle hint) {
		// The copy stops later changes to the caller's rectangle from altering the result.
		this.hint = hint.getCopy();
	}

	/**
	 * Set the element that owns the new element.
	 * 
	 * @param owner
	 *            either the Interaction or the InteractionOperand that owns
	 *            the new element.
	 */
	public void setOwner(NamedElement owner) {
		this.owner = owner;
	}
	
	/**
	 * Should the caller of this command seek the real values from here.
	 * 
	 * @return bounds to use.
	 */
	public Rectangle getPreferredBounds() {
		return preferred;
	}
	
	@Override
	public void execute() {
		Rectangle ownerBounds;
		// Let's start by finding absolute bounds for owner
		if (owner instanceof Interaction) {
			// Interaction bounds are copied before being translated to absolute coordinates, so
			// the view's stored bounds stay unchanged.
			GraphicalElement ownerView = (GraphicalElement)diagram.getViewFor(owner);
			ownerBounds = ownerView.getBounds().getCopy();
			getEditPartFor(ownerView).
				getFigure().translateToAbsolute(ownerBounds);
		} else {
			ownerBounds = OperandUtils.getOperandBounds(diagram, (InteractionOperand)owner, anyEditPart);
		}
		
		// Now we will try to find a nice place to place the object.
		
		int left;
		int width;
		if (owner instanceof Interaction) {
			left = Math.max(ownerBounds.x - 10, hint.x);
			// rather then over-flip the left border or vice verse we
			// should make sensible effort to deal with left/width interaction.
			if (left <= ownerBounds.x) { // need to prevent left<->width flip
				// This sets left to exactly ownerBounds.x-10. For x=100 and hint.x=95,
				// left=max(90,95)=95, which becomes 90, placing the fragment 10 px outside the
				// left border.
				left -= left-(ownerBounds.x-10);
			} else if (left < ownerBounds.x+2) {
				left = ownerBounds.x+2;
			} else if (left >= ownerBounds.right()-MIN_WIDTH) {
				left = Math.max(ownerBounds.x+2, ownerBounds.right() + 10 - MIN_WIDTH);
			} else if (left > ownerBounds.right()-2) {
				left = Math.max(ownerBounds.x+2, ownerBounds.right() - 2 - MIN_WIDTH);
			}
			width = Math.min(ownerBounds.width + 20, hint.width);
			// A width of zero from a click without a drag falls back to the room up to 10 px past
			// right(), clamped to 100 to 250.
			if (width == 0) {
				width = between(MIN_WIDTH, ownerBounds.right() + 10 - left, DEFAULT_WIDTH);
			}
			// The right edge snaps either to 10 px past the border or to 2 px inside it. For
			// right()=400 and left=310, a width of 95 ends at 405 and becomes 100.
			if (left + width >= ownerBounds.right()) {
				width = ownerBounds.right() + 10 - left;
			} else if (left + width > ownerBounds.right() - 2) {
				width = ownerBounds.right() - 2 - left;
			}

		} else {
			left = Math.max(ownerBounds.x + 2, hint.x); // small inset
			width = Math.min(ownerBounds.width - 2, hint.width);
			if (width == 0) {
				width = between(MIN_WIDTH, ownerBounds.right() - 2 - left, DEFAULT_WIDTH);
			}
			if (left + width > ownerBounds.right() - 2) {
				width = ownerBounds.right() - 2 - left;
			}
		}
		
		
		// The top is kept at least 23 px below the owner's top to leave room for its header.
		int top = Math.max(ownerBounds.y + 23, hint.y); // allow place for header.
		// The top is raised so a MIN_HEIGHT box still ends 2 px above the bottom, but never into
		// the header band.
		if (top > ownerBounds.bottom()-2-MIN_HEIGHT) {
			top = Math.max(ownerBounds.y + 23, ownerBounds.bottom()-2-MIN_HEIGHT);
		}
		int height = Math.min(ownerBounds.height - 25, hint.height );
		// A zero-height hint uses the remaining room down to bottom()-2, clamped to 50 to 130.
		if (height == 0) {
			height = between(MIN_HEIGHT, ownerBounds.bottom()-2-top, DEFAULT_HEIGHT);
		}
		if (top + height >= ownerBounds.bottom()) {
			height = ownerBounds.bottom()-2-top;
		}
		
		preferred = new Rectangle(left, top, width, height);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		this.owner = null;
		this.diagram = null;
		this.hint = null;
		this.preferred = null;
	}

	/**
	 * Clamps value into [min, max]. If min exceeds max, min is returned.
	 */
	private int between(int min, int value, int max) {
		return (value < min) ? min : (value < max) ? value : max;
	}
	
	private GraphicalEditPart getEditPartFor(Object view) {
		return (GraphicalEditPart) anyEditPart
				.getViewer()
				.getEditPartRegistry()
				.get(view);
	}


}
