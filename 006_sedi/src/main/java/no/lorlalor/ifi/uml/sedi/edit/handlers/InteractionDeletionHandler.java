/*
 * Produces the ordered commands that remove an interaction from its diagram. They delete its
 * graphical view, detach it from the diagram's interactions, delete the UML interaction itself,
 * and finally run the hint command that the view deletion provides.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteInteractionCommand;
import no.lorlalor.ifi.uml.sedi.model.command.RemoveInteractionFromDiagramCommand;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.Interaction;

public class InteractionDeletionHandler implements DeletionHandler {
	public final EditPolicy hostPolicy;
	
	public InteractionDeletionHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}
	
	@Override
	public Command[] getDeleteCommands(GroupRequest r) {
		List<Command> cmd = new LinkedList<Command>();
		
		@SuppressWarnings("unchecked")
		GraphicalElement<Interaction> ie = (GraphicalElement<Interaction>) hostPolicy.getHost().getModel();
		final Interaction i = ie.getTypedElement();
		
		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(ie.getDiagram());
		delCmd.setElement(i);
		cmd.add(delCmd);
		
		cmd.add(new RemoveInteractionFromDiagramCommand(ie.getDiagram(), i));
		
		cmd.add(new DeleteInteractionCommand(i));
		
		// Taken from delCmd after its diagram and element are set, and added last so it runs after
		// the model deletion.
		cmd.add(delCmd.getHintCommand());

		return cmd.toArray(new Command[cmd.size()]);
	}
	
}
