/*
 * Produces the ordered commands that delete an interaction use. First come the delete commands for
 * every message attached to its gates, each obtained from that message's own edit part. Then the
 * use is uncovered from its lifelines, its view and UML fragment are removed, and the hint command
 * from the view deletion runs last.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.command.RequestUtils;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteFragmentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Message;

public class InteractionUseDeleteHandler implements DeletionHandler {
	public final EditPolicy hostPolicy;
	public InteractionUseDeleteHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}
	
	@Override
	public Command[] getDeleteCommands(GroupRequest r) {
		List<Command> cmd = new LinkedList<Command>();
		
		@SuppressWarnings("unchecked")
		GraphicalElement<InteractionUse> fragmentView = (GraphicalElement<InteractionUse>) hostPolicy.getHost().getModel();
		InteractionUse fragment = fragmentView.getTypedElement();
		Diagram diagram = fragmentView.getDiagram();
		
		@SuppressWarnings("unchecked")
		Map<Object, EditPart> editPartRegistry = hostPolicy.getHost().getViewer().getEditPartRegistry();
		
		// remove messages connecting to fragment gates
		for (int i = fragment.getActualGates().size() - 1; i >= 0; i--) {
			Gate gate = ModelUtil.getGates(fragment).get(i);
			Message message = 
					gate.getMessage() != null ? 
							gate.getMessage() : 
								gate.getMessage() != null ?
										gate.getMessage() : 
											null;
			if (message != null) {
				
				ModelElement messageView = 
						diagram.getViewFor(message);
				
				// The viewer's registry is keyed by model objects, here the message's view
				// element.
				EditPart editPart = editPartRegistry.get(messageView);
				Request delRequest = RequestUtils.createDeleteRequest(editPart);
				cmd.add(editPart.getCommand(delRequest));
			}
		}
		
		
		// remove view & model
		DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
		delCmd.setDiagram(fragmentView.getDiagram());
		delCmd.setElement(fragment);
		
		List<LifelinePosition> coverNothing = Collections.emptyList();
		// Covering an empty list detaches the use from every lifeline before its view and model
		// are deleted.
		cmd.add(new CoverCommand(fragment, coverNothing));
		
		cmd.add(delCmd);
		cmd.add(new DeleteFragmentCommand(fragment));
		
		// Added after DeleteFragmentCommand so it runs last.
		cmd.add(delCmd.getHintCommand());
		

		return cmd.toArray(new Command[cmd.size()]);
	}
	
}
