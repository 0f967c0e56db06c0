/*
 * Builds the chain of commands that adds a lifeline to the interaction shown by the host edit
 * part. The returned array is meant to run in order: the lifeline is created, a first glue command
 * hands the new lifeline's view to the covered-by analysis and the lifeline to the selection, the
 * analysis runs, a second glue command passes the lifeline and the analysis result to the cover
 * command, and finally the lifeline is selected for editing.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredByCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoveredByCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateLifelineCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Utility class for creating Lifelines.
 */
public class LifelineCreationHandler implements CreationHandler {

	/**
	 * The policy, used to retrieve host editpart.
	 */
	public final EditPolicy hostPolicy;

	/**
	 * Create a handler, reviewing commands for a given edit policy.
	 * @param hostPolicy the edit policy of the interaction to construct commands for.
	 */
	public LifelineCreationHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}

	@Override
	public Command[] getCreateCommands(CreateRequest request) {
		final EditPart host = hostPolicy.getHost();
		// The host's model is taken to be a graphical element wrapping an Interaction; the cast is
		// unchecked, so any other model type fails only when the element is used.
		final GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>)host.getModel();
		final CreateLifelineCommand createCmd = new CreateLifelineCommand();
		
		createCmd.setInteraction(interactionView.getTypedElement());
		
		AnalyseCoveredByCommand analyseCoveredCmd = new AnalyseCoveredByCommand();
		analyseCoveredCmd.setEditPart(hostPolicy.getHost());
		
		final CoveredByCommand coverCmd = new CoveredByCommand();
		
		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);
		
		// Looks up the lifeline only when executed, because it comes from createCmd, which
		// precedes this glue in the array; the analysis and selection commands after it depend on
		// the values set here.
		Command glue1 = new Command() {
			@Override
			public void execute() {
		        Diagram diagram = interactionView.getDiagram();
		        Lifeline lifeline = createCmd.getLifeline();
				analyseCoveredCmd.setLifelineView((GraphicalElement<Lifeline>)diagram.getViewFor(lifeline));
				selectCmd.setTarget(lifeline);
			}
		};
		
		// Must execute after analyseCoveredCmd so that getCoveredBy returns the analysis result
		// rather than an unset value.
		Command glue2 = new Command() {
			@Override
			public void execute() {
				coverCmd.setLifeline(createCmd.getLifeline());
				coverCmd.setCoveredBy(analyseCoveredCmd.getCoveredBy());
			}
		};

		// Order matters here: each glue command sits between the command that produces a value and
		// the command that consumes it.
		return new Command[]{createCmd, glue1, analyseCoveredCmd, glue2, coverCmd, selectCmd};
	}
}
