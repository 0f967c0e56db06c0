package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Decides where a stop goes: the bottom centre of the lifeline it ends, as the 1 x 1 point that
 * the stop's view keeps (see TerminateFigure.getPreferredModelBounds).
 */
public class DecideStopBoundsCommand extends Command {

	private EditPart anyEditPart;
	private Lifeline lifeline;
	private Rectangle preferred;

	public void setAnyEditPart(EditPart part) {
		this.anyEditPart = part;
	}

	public void setLifeline(Lifeline lifeline) {
		this.lifeline = lifeline;
	}

	public Rectangle getPreferredBounds() {
		return preferred;
	}

	@Override
	public void execute() {
		ModelElement viewElement = (ModelElement) anyEditPart.getModel();
		GraphicalElement<Lifeline> lifelineView =
				(GraphicalElement) viewElement.getDiagram().getViewFor(lifeline);
		Rectangle lifelineBounds = lifelineView.getBounds();
		preferred = new Rectangle(lifelineBounds.x + lifelineBounds.width / 2, lifelineBounds.bottom(), 1, 1);
	}

	@Override
	public void undo() {
		// Nothing in the model changed; only the result is dropped.
		preferred = null;
	}

	@Override
	public void dispose() {
		anyEditPart = null;
		lifeline = null;
		preferred = null;
	}
}
