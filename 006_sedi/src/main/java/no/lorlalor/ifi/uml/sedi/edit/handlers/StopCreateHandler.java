/*
 * Builds the command sequence that creates a stop in an interaction. The stop is created with the
 * interaction as owner, the lifelines it should cover are analysed, and its bounds are decided
 * from the first covered lifeline. Coverage is then set, the owner is analysed again at the
 * decided location and applied, and the stop is selected without entering edit mode. Four glue
 * commands carry results from one command to the next during execution, so the order of the
 * returned array is required.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseBestCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideStopBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateStopCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

public class StopCreateHandler {
	public final EditPolicy hostPolicy;

	public StopCreateHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	public Command[] getCreateCommands(CreateRequest request) {
		EditPart host = hostPolicy.getHost();
		final GraphicalElement<Interaction> interactionView = 
			(GraphicalElement<Interaction>) host.getModel();
		if (interactionView.getTypedElement().getLifelines().isEmpty())
			return null; // a stop cannot be placed without a lifeline
		
		/*
		 * We should now have a command invocation sequence of:
		 * - Create stop
		 * - Analyse covered
		 * - Set bounds hint (based on analyse covered)
		 * - Update covered (Cover, lifeline anchors should be updated)
		 * 
		 * For now we postpone analyse owner until some invocation producing bounds
		 */
		CreateStopCommand createCmd = new CreateStopCommand();
		// The initial owner is the interaction itself; setOwnerCmd later replaces it with the
		// owner found at the stop's decided location.
		createCmd.setOwner((InteractionFragment) interactionView.getTypedElement());
		final AnalyseBestCoveredCommand analyseCoveredCmd = new AnalyseBestCoveredCommand();
		analyseCoveredCmd.setAnyEditPart(host);
		
		final DecideStopBoundsCommand decideBoundsCmd = new DecideStopBoundsCommand();
		decideBoundsCmd.setAnyEditPart(host);
		
		final CoverCommand coverCmd = new CoverCommand();
		
		final AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setAnyEditPart(host);
		analyseOwnerCmd.setDiagram(interactionView.getDiagram());
		
		final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
		
		SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(false);
		
		// Glue code to tie the commands together
		Command glue1 = new Command() {
			// The stop and its view exist only after createCmd runs; this wires them into the
			// coverage analysis, the cover command and the owner change.
			@Override public void execute() {
				InteractionFragment stop = createCmd.getStop();
				coverCmd.setFragment(stop);
				setOwnerCmd.setFragment(stop);
				GraphicalElement<InteractionFragment> stopView = 
					(GraphicalElement<InteractionFragment>)interactionView.getDiagram().getViewFor(stop);
				analyseCoveredCmd.setFragmentView(stopView);
			}
		};
		
		Command glue2 = new Command() {
			@Override public void execute() {
				List<LifelinePosition> covered = analyseCoveredCmd.getCovered();
				coverCmd.setFragment(createCmd.getStop());
				coverCmd.setCovered(covered);
				// Checked only when assertions are enabled; with an empty list, get(0) below
				// throws IndexOutOfBoundsException.
				assert !covered.isEmpty();
				// Stop bounds are decided against the first covered lifeline only.
				decideBoundsCmd.setLifeline(covered.get(0).getLifeline());
				selectCmd.setTarget(createCmd.getStop());
			}
		};
		
		Command glue3 = new Command() {
			@Override public void execute() {
				// Owner analysis waits for decideBoundsCmd, because the stop has no location until
				// its preferred bounds are known.
				analyseOwnerCmd.setLocation(decideBoundsCmd.getPreferredBounds().getLocation());
			}
		};
		
		Command glue4 = new Command() {
			@Override public void execute() {
				// Runs after analyseOwnerCmd, so setOwnerCmd receives the owner found at the
				// decided location.
				setOwnerCmd.setOwner(analyseOwnerCmd.getOwner());
			}
		};
		
		return new Command[] {
			createCmd,
			glue1,
			analyseCoveredCmd,
			glue2, 
			decideBoundsCmd,
			coverCmd,
			glue3, 
			analyseOwnerCmd, 
			glue4, 
			setOwnerCmd,  
			selectCmd
		};
	}

}
