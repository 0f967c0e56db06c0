/*
 * Produces the delete chain for the interaction fragment whose view is the host edit part's model.
 * The fragment is first set to cover an empty list of lifelines. Its view is then deleted from the
 * diagram, then the model fragment, and last the hint command supplied by the view deletion.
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

/**
 * Delete commands of continuations
 */
public class ContinuationDeleteHandler implements DeletionHandler {
	/**
	 * The edit policy whose host edit part's model is the view of the fragment being deleted.
	 */
	public final EditPolicy hostPolicy;

	public ContinuationDeleteHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}

	@Override
	public Command[] getDeleteCommands(GroupRequest request) {
		List<Command> cmd = new LinkedList<Command>();

		GraphicalElement<InteractionFragment> fragmentToDeleteView = (GraphicalElement<InteractionFragment>) hostPolicy
				.getHost().getModel();
		final InteractionFragment fragmentToDelete = fragmentToDeleteView
				.getTypedElement();

		// Passing an empty lifeline list makes the first step clear the fragment's coverage,
		// before its view or its model element is removed.
		List<LifelinePosition> coverNothing = Collections.EMPTY_LIST;
		cmd.add(new CoverCommand(fragmentToDelete, coverNothing));

		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(fragmentToDeleteView.getDiagram());
		delCmd.setElement(fragmentToDelete);
		cmd.add(delCmd);

		cmd.add(new DeleteFragmentCommand(fragmentToDelete));
		cmd.add(delCmd.getHintCommand());

		return cmd.toArray(new Command[cmd.size()]);
	}

	

}
