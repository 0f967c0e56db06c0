/*
 * Removes a Comment from its owner's comment list, and on undo puts it back at the same index so
 * the order of comments is kept.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;

public class DeleteCommentCommand extends Command {
	private Comment comment;
	private Element oldOwner;
	private int oldCommentIndex;
	
	public DeleteCommentCommand() {
		super();
		this.oldCommentIndex = -1;
	}
	
	public DeleteCommentCommand(Comment comment) {
		this();
		setComment(comment);
	}
	
	public void setComment (Comment comment) {
		this.comment = comment;
	}
	
	public void execute() {
		oldOwner = comment.getOwner();
		// For example, with comments [a, b, c] and b deleted, index 1 is stored, and undo inserts
		// b at 1 to give [a, b, c] again.
		oldCommentIndex = oldOwner.getOwnedComments().indexOf(comment);
		oldOwner.getOwnedComments().remove(oldCommentIndex);
	}
	
	public void undo() {
		oldOwner.getOwnedComments().add(oldCommentIndex, comment);
		oldOwner = null;
	}
	
	public void dispose() {
		comment = null;
		oldOwner = null;
	}
}
