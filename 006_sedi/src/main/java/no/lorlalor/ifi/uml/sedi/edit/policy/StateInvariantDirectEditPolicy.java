/*
 * Turns a direct edit of a state-invariant label into a command that sets the invariant's
 * constraint from the typed text.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.SetStateInvariantCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.StateInvariant;

public class StateInvariantDirectEditPolicy extends LabelDirectEditPolicy {

	protected Command getDirectEditCommand(DirectEditRequest request) {
		NamedElementView<StateInvariant> siView = (NamedElementView<StateInvariant>)getHost().getModel();
		
		SetStateInvariantCommand cmd = new SetStateInvariantCommand();
		cmd.setLabel("Edit StateInvariant Constraint");
		cmd.setStateInvariant(siView.getTypedElement());
		// The typed text is passed on unparsed, and SetStateInvariantCommand turns it into the
		// constraint expression.
		cmd.setExpressionString((String)request.getCellEditor().getValue());

		return cmd;
	}

}
