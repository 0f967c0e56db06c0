/*
 * Builds the command chain that creates an interaction use at the clicked point inside an
 * interaction. It first finds the owner at that point and creates the use in that owner. It then
 * looks up the new use's view, works out which lifelines it covers, and records them as covered.
 * Last, it selects the new use for editing. Glue commands pass each result on when they execute,
 * so the array order is required.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateInteractionUseCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

public class InteractionUseCreationHandler implements CreationHandler {

	public InteractionUseCreationHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}
	public final EditPolicy hostPolicy;

	@Override
	public Command[] getCreateCommands(CreateRequest request) {
		GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
		@SuppressWarnings("unchecked")
		GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) host.getModel();
		
		// Find location
		Point locationAbs = request.getLocation().getCopy();
		
		AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(interactionView.getDiagram());
		ownerCmd.setAnyEditPart(host);
		ownerCmd.setLocation(locationAbs);
		
		final CreateInteractionUseCommand createCmd = new CreateInteractionUseCommand();
		
		final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
		analyseCoveredCmd.setEditPart(host);
		
		final CoverCommand coverCmd = new CoverCommand();
		// coverCmd is configured in glue2

		
		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);
		
		Command glue0 = new Command() {
			@Override 
			public void execute() {
				createCmd.setNamespace(ownerCmd.getOwner());
			}
		};
		Command glue1 = new Command() {
			@Override 
			public void execute() {
				// Runs after createCmd, so the new use and its view in the diagram already exist;
				// the coverage analysis needs that view.
				InteractionFragment fragment = createCmd.getInteractionUse();
				@SuppressWarnings("unchecked")
				GraphicalElement<InteractionFragment> fragmentView = 
					(GraphicalElement<InteractionFragment>) interactionView.getDiagram().getViewFor(fragment);
				analyseCoveredCmd.setFragmentView(fragmentView);
			}
		};
		Command glue2 = new Command() {
			@Override 
			public void execute() {
				coverCmd.setFragment(createCmd.getInteractionUse());
				coverCmd.setCovered(analyseCoveredCmd.getCovered());
				
				selectCmd.setTarget(createCmd.getInteractionUse());
			}
		};
		// Each glue command sits between the command whose result it reads and the command it
		// configures.
		Command[] c = { ownerCmd, glue0, createCmd, glue1, analyseCoveredCmd, glue2, coverCmd, selectCmd };
		return c;
	}
	
}
