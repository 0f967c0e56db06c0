/*
 * Positions state invariants and builds the command sequence that moves one. layout places an
 * invariant at the horizontal centre of the first lifeline it covers, keeping its current y.
 * getMoveCommands applies the figure's preferred bounds, then works out again which fragment owns
 * the new location and which lifelines the invariant should cover. Glue commands pass these
 * results along in execution order.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.figures.SeDiSubpartFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.StateInvariant;

public class StateInvariantLayoutHandler {
	
	public Rectangle layout(Diagram diagram, StateInvariant si) {
		GraphicalElement siView = (GraphicalElement) diagram.getViewFor(si);
		if (!si.getCovereds().isEmpty()) {
			Lifeline lifeline = si.getCovereds().get(0);
			GraphicalElement lifelineView = (GraphicalElement) diagram.getViewFor(lifeline);
			Rectangle lifeBounds = lifelineView.getBounds();
			// Example: lifeline bounds with x=40 and width=60, and an invariant at y=200, give
			// (70, 200, 1, 1); only the first covered lifeline counts.
			return new Rectangle(lifeBounds.getCenter().x, siView.getBounds().y, 1, 1);
		}
		// Fallback for an invariant that covers no lifeline.
		return new Rectangle(100, 100, 1, 1);
	}

	
	@SuppressWarnings("unchecked")
	public Command[] getMoveCommands(EditPart fragmentPart, Rectangle suggestedBounds) {
		List<Command> cmds = new LinkedList<Command>();

		final GraphicalElement<InteractionFragment> fragmentView = 
			(GraphicalElement<InteractionFragment>) fragmentPart.getModel();
		final SeDiSubpartFigure fragmentFigure = 
			(SeDiSubpartFigure) ((GraphicalEditPart) fragmentPart).getFigure();
		final InteractionFragment fragment = fragmentView.getTypedElement();
		
		// The figure adjusts the suggested bounds; the same Rectangle instance is then held by
		// both boundsCmd and hintCmd.
		final Rectangle preferredBounds = fragmentFigure.getPreferredBounds(suggestedBounds);
		Command boundsCmd = new SetConstraintCommand(fragmentView, preferredBounds);
		
		SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
		hintCmd.setHint(preferredBounds);
		
		// Copied before translating so that the shared preferredBounds stays in relative
		// coordinates while owner analysis gets an absolute point.
		final Point locationAbs = preferredBounds.getLocation().getCopy();
		fragmentFigure.translateToAbsolute(locationAbs);
		
		final AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(fragmentView.getDiagram());
		ownerCmd.setAnyEditPart(fragmentPart);
		ownerCmd.setLocation(locationAbs);

		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		setOwnerCmd.setFragment(fragment);
		
		final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
		analyseCoveredCmd.setAnyEditPart(fragmentPart);
		analyseCoveredCmd.setFragmentView(fragmentView);
		
		final CoverCommand coverCmd = new CoverCommand();
		coverCmd.setFragment(fragment);
		
		// The owner is known only after ownerCmd executes, so this must run between ownerCmd and
		// setOwnerCmd.
		Command glue1 = new Command() {
			@Override public void execute() {
				setOwnerCmd.setOwner(ownerCmd.getOwner());
			}
		};
		
		// Same pattern for coverage: it must run after analyseCoveredCmd and before coverCmd.
		Command glue2 = new Command() {
			@Override public void execute() {
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
			}
		};
		
		cmds.add(ownerCmd);
		cmds.add(glue1);
		cmds.add(setOwnerCmd);
		cmds.add(boundsCmd);
		cmds.add(hintCmd);
		cmds.add(analyseCoveredCmd);
		cmds.add(glue2);
		cmds.add(coverCmd);
		
		return cmds.toArray(new Command[cmds.size()]);
	}

}
