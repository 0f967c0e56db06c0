/*
 * Undoable command that replaces a comment's body and saves the previous body for undo; a null
 * comment makes both execute and undo do nothing.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Comment;

public class SetCommentBodyCommand extends Command {

    private Comment comment;

    private String newBody;
    private String oldBody;

    public SetCommentBodyCommand() {
        super();
    }

    public SetCommentBodyCommand(Comment comment, String body) {
        super();
        setComment(comment);
        setBody(body);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setBody(String body) {
        // Each carriage return directly followed by a line feed is dropped, so "a\r\nb" becomes
        // "a\nb", while a lone or trailing "\r" stays. A null body is kept as null.
        if (body != null) {
            StringBuffer tmp = new StringBuffer(body.length());
            for (int i = 0; i < body.length(); i++) {
                if (body.charAt(i) == '\r' && (i + 1) < body.length() && body.charAt(i + 1) == '\n') {
                    continue;
                }
                tmp.append(body.charAt(i));
            }
            newBody = tmp.toString();
        } else {
            newBody = null;
        }
    }

    @Override
	public void execute() {
        if (comment != null) {
            // Saved here rather than at construction, so undo restores the body as it was just
            // before this execute.
            oldBody = comment.getBody();
            comment.setBody(newBody);
        }
    }

    @Override
	public void undo() {
        if (comment != null) {
            comment.setBody(oldBody);
            oldBody = null;
        }
    }

    @Override
    public void dispose() {
        comment = null;
        newBody = null;
        oldBody = null;
    }

}
