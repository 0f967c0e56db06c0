/*
 * Turns a delete request on a stop into two commands, both built from the fragment behind the host
 * policy's edit part. The first sets the stop's covered lifelines to an empty list and the second
 * deletes the stop. The returned array holds them in that order, so coverage is cleared before
 * deletion runs.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteStopCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.InteractionFragment;

/**
 * StopDeleteHandler ... supports deletion of a stop.
 *
 */
public class StopDeleteHandler implements DeletionHandler {

	/**
	 * The policy whose host edit part supplies the stop to delete. It is read again on each call,
	 * so the policy must have a host by then.
	 */
	public final EditPolicy hostPolicy;
	
	public StopDeleteHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}

	public Command[] getDeleteCommands(GroupRequest request) {
		
		List<Command> cmd = new LinkedList<Command>();
		
		GraphicalElement<InteractionFragment> fragmentToDeleteView = 
			(GraphicalElement<InteractionFragment>) hostPolicy.getHost().getModel();
		// The request itself is never read. Only the host's model decides what gets deleted, so
		// every request on this host yields the same two commands.
		InteractionFragment fragmentToDelete = fragmentToDeleteView.getTypedElement();
		
		// Hint: ensure a sensible order: cover-/unregister before removing/ deleting
		// cover/uncover
		List<LifelinePosition> coverNothing = Collections.emptyList();
		cmd.add(new CoverCommand(fragmentToDelete, coverNothing));
		
		// remove view and/or delete model
		cmd.add(new DeleteStopCommand(fragmentToDelete));

		return cmd.toArray(new Command[cmd.size()]);
	}
}
