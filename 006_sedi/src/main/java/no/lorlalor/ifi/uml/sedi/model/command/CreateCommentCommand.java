/*
 * Adds a new comment with body "Note" to an owner element's owned comments and removes it on undo.
 * setOwner must be called before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateCommentCommand extends Command {
    private static final String DEFAULT_COMMENT = "Note";
    private Element owner;
    private Comment comment;

    public void setOwner(Element owner) {
        this.owner = owner;
    }

    /**
     * Null until execute runs, and null again after undo or dispose.
     */
    public Comment getComment() {
        return comment;
    }

    public void execute() {
        this.comment = UMLFactory.eINSTANCE.createComment();
        comment.setBody(DEFAULT_COMMENT);
        owner.getOwnedComments().add(comment);
    }

    public void undo() {
        owner.getOwnedComments().remove(comment);
        comment.setBody(null);
        comment = null;
    }

    public void dispose() {
        comment = null;
        owner = null;
    }
}
