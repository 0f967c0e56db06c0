/*
 * Builds the commands that delete the execution specification shown by the host edit part. In
 * order, they clear what the fragment covers, delete its diagram view, delete it from the model,
 * and then run the hint command provided by the view-delete command.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteExecutionOccurrenceCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.InteractionFragment;

public class ExecutionOccurrenceDeleteHandler {

	public final EditPolicy hostPolicy;
	
	public ExecutionOccurrenceDeleteHandler(EditPolicy policy) {
		super();
		this.hostPolicy = policy;
	}

	public Command[] getDeleteCommands(GroupRequest request) {
		// Commands are collected in execution order.
		List<Command> cmd = new LinkedList<Command>();
		GraphicalElement<InteractionFragment> fragmentView = 
			(GraphicalElement<InteractionFragment>) hostPolicy.getHost().getModel();
		InteractionFragment fragment = fragmentView.getTypedElement();
		
		/*
		 * 1. Delete Graphical Element 
		 */
		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(fragmentView.getDiagram());
		// Only configured here; it is queued after the cover-clearing command.
		delCmd.setElement(fragment);
		
		/*
		 * 2. Clear covered
		 */
		List<LifelinePosition> coverNothing = Collections.emptyList();
		// An empty covered list detaches the fragment from every lifeline before it is removed.
		cmd.add(new CoverCommand(fragment, coverNothing));
		
		/*
		 * 3. Delete fragment from model
		 */
		cmd.add(delCmd);
		// The host model must wrap an ExecutionSpecification; otherwise this cast throws
		// ClassCastException.
		cmd.add(new DeleteExecutionOccurrenceCommand((ExecutionSpecification)fragment));

		// Requested after delCmd is fully configured and appended last, so it runs after both
		// deletions.
		cmd.add(delCmd.getHintCommand());
		
		return cmd.toArray(new Command[cmd.size()]);
	}
}
