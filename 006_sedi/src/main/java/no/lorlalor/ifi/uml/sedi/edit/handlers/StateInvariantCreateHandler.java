/*
 * Builds the command sequence that creates a state invariant at the clicked point of an
 * interaction. It finds the owning namespace at that point, creates the invariant there, and works
 * out which lifelines it should cover. It then sets coverage and preferred bounds and selects the
 * new element for editing. Glue commands pass each command's result to the next while the array
 * executes, so the order of the returned array must be kept.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SetPreferredBoundsHintCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateStateInvariantCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

public class StateInvariantCreateHandler implements CreationHandler {
	public final EditPolicy hostPolicy;

	public StateInvariantCreateHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	public Command[] getCreateCommands(CreateRequest request) {
		GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
		final GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) host.getModel();
		// With no lifelines there is nothing to cover, so no commands are offered.
		if (interactionView.getTypedElement().getLifelines().isEmpty())
			return null;
		
		// Copied so that the translations below do not change the request's own point.
		Point location = request.getLocation().getCopy();

		/*
		 * We should now have a command invocation sequence of:
		 * - Analyse owner
		 * - Create state invariant
		 * - Analyse covered
		 */
		
		final AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(interactionView.getDiagram());
		ownerCmd.setAnyEditPart(host);
		ownerCmd.setLocation(location);
		
		Point locationLoc = location.getCopy(); 
		// Converts the absolute point into the host figure's local coordinates; ownerCmd keeps the
		// absolute copy.
		host.getFigure().translateToRelative(locationLoc);
		host.getFigure().translateFromParent(locationLoc);
		
		SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
		// A zero-size bounds hint at the local point; it is listed first in the returned array,
		// ahead of createCmd.
		hintCmd.setHint(new Rectangle(locationLoc.x, locationLoc.y, 0, 0));
		
		final CreateStateInvariantCommand createCmd = new CreateStateInvariantCommand();
		
		final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
		analyseCoveredCmd.setAnyEditPart(host);
		
		final SetPreferredBoundsHintCommand coverHint = new SetPreferredBoundsHintCommand();

		final CoverCommand coverCmd = new CoverCommand();
		
		SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);
		
		Command glue0 = new Command() {
			@Override public void execute() {
				createCmd.setNamespace(ownerCmd.getOwner());
			}
		};
		
		// Needs the invariant's view, which exists only after createCmd has run, so it sits
		// between createCmd and analyseCoveredCmd.
		Command glue1 = new Command() {
			@Override public void execute() {
				InteractionFragment fragment = createCmd.getStateInvariant();
				GraphicalElement<InteractionFragment> fragmentView = 
					(GraphicalElement<InteractionFragment>) interactionView.getDiagram().getViewFor(fragment);
				analyseCoveredCmd.setFragmentView(fragmentView);
			}
		};
		
		// Hands the created invariant and the analysed lifelines to the bounds hint, the cover
		// command and the selection, all of which run after it.
		Command glue2 = new Command() {
			@Override public void execute() {
				coverHint.setEditPart(host);
				coverHint.setFragment(createCmd.getStateInvariant());
				coverHint.setCovered(analyseCoveredCmd.getCovered());
				
				coverCmd.setFragment(createCmd.getStateInvariant());
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
				selectCmd.setTarget(createCmd.getStateInvariant());
			}
		};

		
		return new Command[] {
			hintCmd,
			ownerCmd, glue0, createCmd, 
			glue1, analyseCoveredCmd, 
			glue2, coverHint, coverCmd,
			selectCmd
		};
	}

}
