/*
 * Turns a finished direct edit into a "Rename" DirectEditCommand that applies the cell editor's
 * value, which must be a String, to the host's SeDiSubpart model.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;
import no.lorlalor.ifi.uml.sedi.model.command.DirectEditCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class SeDiSubpartDirectEditPolicy extends DirectEditPolicy {
	protected Command getDirectEditCommand(DirectEditRequest request) {
		DirectEditCommand cmd = new DirectEditCommand();
		SeDiSubpart model = (SeDiSubpart) getHost().getModel();
		cmd.setModel(model);
		cmd.setText((String) request.getCellEditor().getValue());
		cmd.setLabel("Rename");
		return cmd;
	}

	/**
	 * Does nothing while typing; the model changes only when the returned command executes.
	 */
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
