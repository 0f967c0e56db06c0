/*
 * Builds the ordered commands that delete the guard (an InteractionConstraint) behind the host
 * policy's edit part. The guard's diagram view is removed first, then the guard itself, then the
 * hint command that the view-deletion command supplies.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGraphicalElementCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DeleteGuardCommand;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.uml2.uml.InteractionConstraint;

public class GuardDeleteHandler {

public final EditPolicy hostPolicy;

public GuardDeleteHandler(EditPolicy hostPolicy) {
	super();
	this.hostPolicy = hostPolicy;
}
	
public Command[] getDeleteCommands(GroupRequest request) {
	List<Command> cmd = new LinkedList<Command>();
	@SuppressWarnings("unchecked")
	GraphicalElement<InteractionConstraint> guardView = (GraphicalElement<InteractionConstraint>)
		hostPolicy.getHost().getModel();
	
	InteractionConstraint guard = guardView.getTypedElement();
	
	DeleteGraphicalElementCommand delCmd = new DeleteGraphicalElementCommand();
	delCmd.setDiagram(guardView.getDiagram());
	delCmd.setElement(guard);
	cmd.add(delCmd);
	cmd.add(new DeleteGuardCommand(guard));
	// This goes last, so the returned order is view removal, guard removal, then hint.
	cmd.add(delCmd.getHintCommand());		        	
    	
    return cmd.toArray(new Command[cmd.size()]);
    
}
}
