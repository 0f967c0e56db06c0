/*
 * Turns a finished in-place edit of a comment into an undoable command that stores the cell
 * editor's text as the body of the host's comment.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.CommentEditPart;
import no.lorlalor.ifi.uml.sedi.model.command.SetCommentBodyCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.Comment;

public class CommentDirectEditPolicy extends LabelDirectEditPolicy {

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		// The host must be a CommentEditPart, or this cast fails.
		Comment comment = ((CommentEditPart) this.getHost()).getUMLModel_2();
		String text = (String) request.getCellEditor().getValue();
		SetCommentBodyCommand cmd = new SetCommentBodyCommand(comment,text);
		cmd.setLabel("Modify comment");
		return cmd;
	}

}
