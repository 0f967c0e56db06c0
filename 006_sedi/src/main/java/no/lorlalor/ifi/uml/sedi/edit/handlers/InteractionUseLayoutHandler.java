/*
 * Computes default bounds for an interaction use and the commands that move one. layout stretches
 * the use across its covered lifelines in a fixed vertical slot. getMoveCommands finds the owner
 * at the new location, applies the figure's preferred bounds, and then works out and applies the
 * covered lifelines again. Glue steps pass each analysis result to its setter when they execute.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.figures.SeDiSubpartFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;

public class InteractionUseLayoutHandler implements LayoutHandler<InteractionUse> {
	@Override
	public Rectangle layout(Diagram d, InteractionUse iu) {
		// Starting values for the min/max scan. With no covered lifelines they are never replaced,
		// and right - left wraps around in int arithmetic to 1.
		int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
		for (Lifeline ll : iu.getCovereds()) {
			GraphicalElement<?> llview = (GraphicalElement<?>) d.getViewFor(ll);
			left = Math.min(left, llview.getBounds().x);
			right = Math.max(right, llview.getBounds().right());
		}
		// Example: lifelines at x 20 and x 160, each 100 wide, give left 20 and right 260, so the
		// use becomes (20, 100, 240, 50).
		return new Rectangle(left, 100, right - left, 50);
	}
	
	public Command[] getMoveCommands(EditPart fragmentPart, Rectangle suggestedBounds) {
		List<Command> cmds = new LinkedList<Command>();
		
		@SuppressWarnings("unchecked")
		GraphicalElement<InteractionFragment> fragmentView = (GraphicalElement<InteractionFragment>) fragmentPart.getModel();
		SeDiSubpartFigure fragmentFigure = (SeDiSubpartFigure) ((GraphicalEditPart) fragmentPart).getFigure();
		InteractionFragment fragment = fragmentView.getTypedElement();

		final Point locationAbs = suggestedBounds.getLocation();
		// Converted to absolute coordinates for the owner lookup, matching the absolute request
		// location used on creation.
		fragmentFigure.translateToAbsolute(locationAbs);

		final AnalyseOwnerCommand findOwnerCmd = new AnalyseOwnerCommand();
		findOwnerCmd.setDiagram(fragmentView.getDiagram());
		findOwnerCmd.setAnyEditPart(fragmentPart);
		findOwnerCmd.setLocation(locationAbs);
		
		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		setOwnerCmd.setFragment(fragment);
		
		Rectangle preferredBounds = fragmentFigure.getPreferredBounds(suggestedBounds);
		Command boundsCmd = new SetConstraintCommand(fragmentView, preferredBounds);

		final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
		analyseCoveredCmd.setEditPart(fragmentPart);
		analyseCoveredCmd.setFragmentView(fragmentView);

		final CoverCommand coverCmd = new CoverCommand();
		coverCmd.setFragment(fragment);
		
		Command glue1 = new Command() {
			@Override 
			public void execute() {
				setOwnerCmd.setOwner(findOwnerCmd.getOwner());
			}
		};
		Command glue2 = new Command() {
			@Override 
			public void execute() {
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
			}
		};
		
		cmds.add(findOwnerCmd);
		cmds.add(glue1);
		cmds.add(setOwnerCmd);
		cmds.add(boundsCmd);
		// Runs after boundsCmd, so the coverage analysis sees the view with its new constraint;
		// glue2 then passes the result to coverCmd.
		cmds.add(analyseCoveredCmd);
		cmds.add(glue2);
		cmds.add(coverCmd);
		
		// TODO move selection as well
		
		return cmds.toArray(new Command[cmds.size()]);
	}
}
