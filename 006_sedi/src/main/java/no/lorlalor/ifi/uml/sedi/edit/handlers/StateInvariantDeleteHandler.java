/*
 * Builds the commands that remove a state invariant. Its coverage is emptied, then its diagram
 * view and its model fragment are deleted, and the hint command from the view deletion is appended
 * last.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteFragmentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.InteractionFragment;

public class StateInvariantDeleteHandler implements DeletionHandler {
	public final EditPolicy hostPolicy;

	public StateInvariantDeleteHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	public Command[] getDeleteCommands(GroupRequest request) {
		List<Command> cmd = new LinkedList<Command>();
		
		// Get the InteractionFragment and the diagram
		
		GraphicalElement<InteractionFragment> fragmentToDeleteView = 
			(GraphicalElement<InteractionFragment>) hostPolicy.getHost().getModel();
		// The host's model is cast to a graphical element typed by InteractionFragment, and that
		// fragment is the subject of the cover, view-deletion and fragment-deletion commands
		// below.
		InteractionFragment fragmentToDelete = fragmentToDeleteView.getTypedElement();
		
		// First uncover, i.e. set it to cover nothing
		
		List<LifelinePosition> coverNothing = Collections.emptyList();
		// Coverage is cleared while the fragment still exists, ahead of DeleteFragmentCommand,
		// which removes it.
		cmd.add(new CoverCommand(fragmentToDelete, coverNothing));
		
		// Delete the view
		
		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(fragmentToDeleteView.getDiagram());
		delCmd.setElement(fragmentToDelete);
		cmd.add(delCmd);
		
		// Delete the element
		
		cmd.add(new DeleteFragmentCommand(fragmentToDelete));
		
		// Restore positioning
		
		cmd.add(delCmd.getHintCommand());
		
		return cmd.toArray(new Command[cmd.size()]);
	}

}
