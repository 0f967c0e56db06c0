package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.figures.InteractionFragmentFigure1;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.HintRegister;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;

/**
 * Registers the bounds that a fragment should take on the first lifeline it is about to cover, as
 * the "bounds" hint that its edit part consumes when the covering is set.
 */
public class SetPreferredBoundsHintCommand extends Command {

	private EditPart anyEditPart;
	private InteractionFragment fragment;
	private List<LifelinePosition> covered;

	public void setEditPart(EditPart editPart) {
		this.anyEditPart = editPart;
	}

	public void setFragment(InteractionFragment fragment) {
		this.fragment = fragment;
	}

	public void setCovered(List<LifelinePosition> covered) {
		this.covered = covered;
	}

	@Override
	public void execute() {
		Diagram diagram = ((ModelElement) anyEditPart.getModel()).getDiagram();
		GraphicalElement fragmentView = (GraphicalElement) diagram.getViewFor(fragment);
		Rectangle hint = fragmentView.getBounds().getCopy();
		GraphicalEditPart fragmentPart = (GraphicalEditPart) anyEditPart.getViewer().getEditPartRegistry().get(fragmentView);
		IFigure figure = fragmentPart == null ? null : fragmentPart.getFigure();
		if (covered != null && !covered.isEmpty() && figure instanceof InteractionFragmentFigure1) {
			GraphicalElement lifelineView = (GraphicalElement) diagram.getViewFor(covered.get(0).getLifeline());
			hint = ((InteractionFragmentFigure1) figure).getPreferredModelBounds(hint, lifelineView.getBounds());
		}
		HintRegister.setHint("bounds", hint);
	}

	@Override
	public void undo() {
		HintRegister.removeHint("bounds");
	}

	@Override
	public void dispose() {
		anyEditPart = null;
		fragment = null;
		covered = null;
	}
}
