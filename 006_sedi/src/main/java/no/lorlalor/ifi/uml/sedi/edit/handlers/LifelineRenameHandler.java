/*
 * Turns the text typed into a lifeline's direct editor into a compound command labelled "Edit
 * Lifeline". The command sets a name and a selector, both parsed from the text. When the lifeline
 * belongs to an interaction, it also searches the interaction's context for a connectable element
 * with that name and makes the lifeline represent it. The search result reaches
 * SetRepresentsCommand through an anonymous command added between them, so the add order matters.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.policy.LifelineLabelFormat;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.DirectEditCommand;
import no.lorlalor.ifi.uml.sedi.model.command.FindConnectableElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetRepresentsCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetSelectorCommand;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.Lifeline;

public class LifelineRenameHandler {
    /**
     * The host's model is expected to be a NamedElementView of a Lifeline.
     */
    public final EditPolicy hostPolicy;

    public LifelineRenameHandler(EditPolicy hostPolicy) {
	this.hostPolicy = hostPolicy;
    }
	public Command getRenameCommands(DirectEditRequest request) {
		Lifeline lifeline = getLifeline();
		String label = getEditorValue(request);
		CompoundCommand cmd = new CompoundCommand();
		cmd.setLabel("Edit Lifeline");

		String propertyName = LifelineLabelFormat.parseConnectableElementName(label);
		// Only the parsed connectable-element name is given to the edit command, not the full
		// label.
		cmd.add(new DirectEditCommand(lifeline, propertyName));
		String selector = LifelineLabelFormat.parseSelector(label);
		cmd.add(new SetSelectorCommand(lifeline, selector));
		if( lifeline.getInteraction() != null ) {
			final FindConnectableElementCommand findPropCmd = new FindConnectableElementCommand();
			findPropCmd.setContext(lifeline.getInteraction().getContext());
			findPropCmd.setName(propertyName);
			cmd.add(findPropCmd);
		
			final SetRepresentsCommand setPropCmd = new SetRepresentsCommand();
			setPropCmd.setLifeline(lifeline);
			
			// Reads the search result at execution time, after the find command has run, and hands
			// it to the represents command.
			Command assignProperty = new Command() {
				public void execute() {
					setPropCmd.setRepresents(findPropCmd.getConnectableElement());
				}
			};
			cmd.add(assignProperty);
			cmd.add(setPropCmd);
		}
		return cmd;
	}
	
	protected Lifeline getLifeline() {
	    NamedElementView<Lifeline> lifelineView = (NamedElementView<Lifeline>)hostPolicy.getHost().getModel();
		return lifelineView.getTypedElement();
	}

	protected String getEditorValue(DirectEditRequest request) {
		// The editor value is cast to String and trimmed, so leading or trailing whitespace never
		// reaches the label parsers.
		return ((String) request.getCellEditor().getValue()).trim();
	}
}
