package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.figures.SeDiSubpartFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

public class InteractionLayoutHandler implements LayoutHandler<Interaction> {

	@Override
	public Rectangle layout(Diagram d, Interaction i) {
		// bottom starts at 10 and becomes the lowest bottom edge of any interaction view with
		// bounds in the diagram, including i's own view.
		int bottom = 10;
		for (Interaction ii : d.getInteractions()) {
			GraphicalElement<?> view = 
					(GraphicalElement<?>) d.getViewFor(ii);
			if (view != null && view.getBounds() != null) {
				bottom = Math.max(view.getBounds().getBottom().y, bottom);
			}
		}
		
		// 140 pixels per lifeline
		int width = i.getLifelines().size() * 140 + 40;
		
		// The position is always (10,10), with a minimum size of 450x250. For example, 3 lifelines
		// give 3*140+40 = 460 wide. With no bounded views, bottom stays 10, so the height is
		// max(40,250) = 250.
		return new Rectangle(10, 10, Math.max(width, 450), Math.max(bottom + 30, 250));
	}

	/**
	 * Get commands to move an interaction.
	 * 
	 * Adjusts bounds of interaction to align with given suggested bounds.
	 * Moves the combined fragments of the diagram along with it.
	 */
	public Command[] getMoveCommands(EditPart interactionEP, Rectangle suggestedBounds) {
		List<Command> cmds = new LinkedList<Command>();
		
		@SuppressWarnings("unchecked")
		GraphicalElement<InteractionFragment> interactionView = (GraphicalElement<InteractionFragment>) interactionEP.getModel();
		SeDiSubpartFigure interactionFigure = (SeDiSubpartFigure) ((GraphicalEditPart) interactionEP).getFigure();

		Rectangle preferredBounds = interactionFigure.getPreferredBounds(suggestedBounds);
		cmds.add(new SetConstraintCommand(interactionView, preferredBounds));
		
		// These are the current figure bounds, read before the constraint command runs, so the
		// deltas measure the move from the old position.
		Rectangle interactionBounds = interactionFigure.getBounds(); // needed to move fragments along
		int deltax = preferredBounds.x - interactionBounds.x;
		int deltay = preferredBounds.y - interactionBounds.y;
		
		int deltawidth = preferredBounds.width - interactionBounds.width;
		
		Diagram d = interactionView.getDiagram();
		// search diagram for all (top-level) CombinedFragments
		for (ModelElement me : d.getContents()) {
			// Each fragment's bounds are copied so its view is unchanged until its own
			// SetConstraintCommand executes.
			if (ModelUtil.neIsInstance(me, CombinedFragment.class)) {
				@SuppressWarnings("unchecked")
				GraphicalElement<CombinedFragment> fragmentView = 
						(GraphicalElement<CombinedFragment>) me;
				
				Rectangle fragmentBounds = fragmentView.getBounds().getCopy();
				fragmentBounds.translate(deltax, deltay);
				// Moves the fragment along and additionally widens it if it extends beyond the left border
				// and is wider than the interaction.
				if (fragmentBounds.x < preferredBounds.x
						&& fragmentBounds.width > interactionBounds.width) {
					// The fragment grows by the same width change as the interaction. For example,
					// an interaction going from 400 to 500 wide widens such a fragment by 100.
					fragmentBounds.resize(deltawidth, 0);
				}
				
				cmds.add(new SetConstraintCommand(fragmentView, fragmentBounds));
				
				
				continue;
			}
			if (ModelUtil.neIsInstance(me, Lifeline.class)) {
				@SuppressWarnings("unchecked")
				GraphicalElement<Lifeline> lifelineView = 
						(GraphicalElement<Lifeline>) me;
				Lifeline ll = lifelineView.getTypedElement();
				
				// TODO Update bounds for messages on this lifeline
				ll.getCoveredBys();
				
			}
		}
		
		// TODO figure out a way where other figures may add commands as well
		
		return cmds.toArray(new Command[cmds.size()]);
	}
	
}
