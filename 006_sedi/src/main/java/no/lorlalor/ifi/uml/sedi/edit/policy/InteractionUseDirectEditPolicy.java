/*
 * Passes each finished in-place edit of an interaction use to InteractionUseRenameHandler, which
 * builds the resulting command.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionUseRenameHandler;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;

public class InteractionUseDirectEditPolicy extends LabelDirectEditPolicy {
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		return new InteractionUseRenameHandler(this).getRenameCommand(request);
	}

}
