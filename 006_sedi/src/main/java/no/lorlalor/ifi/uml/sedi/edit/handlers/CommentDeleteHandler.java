/*
 * Builds the commands that remove a Comment from both the diagram and the model, taking the
 * comment from the view that is the host edit part's model. The array runs in order: the view
 * deletion first, then the model deletion, then the hint command that the view deletion supplies.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteCommentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElement2Command;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.Comment;

/**
 * Deletes diagram and model elements of a Comment. Ignores attached links.
 */
public class CommentDeleteHandler implements DeletionHandler{
	/**
	 * The edit policy whose host edit part holds, as its model, the comment view to delete.
	 */
	public final EditPolicy hostPolicy;
	
	public CommentDeleteHandler(EditPolicy hostPolicy){
		this.hostPolicy = hostPolicy;
	}

	@Override
	public Command[] getDeleteCommands(GroupRequest request){
		List<Command> cmd = new LinkedList<Command>();

		GraphicalElement2<Comment> viewToDelete = (GraphicalElement2<Comment>) hostPolicy.getHost().getModel();
		final Comment elementToDelete = viewToDelete.getTypedElement();

		DeleteGraphicalElement2Command delCmd = new DeleteGraphicalElement2Command();
		delCmd.setDiagram(viewToDelete.getDiagram());
		delCmd.setElement(elementToDelete);
		cmd.add(delCmd);

		// The model Comment is removed after its view. The hint command taken from delCmd goes
		// last, so it runs after both deletions.
		cmd.add(new DeleteCommentCommand(elementToDelete));
		cmd.add(delCmd.getHintCommand());

		return cmd.toArray(new Command[cmd.size()]);		
	}

}
