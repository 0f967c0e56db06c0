/*
 * Builds the delete command for a message connection from the commands supplied by the message
 * handler.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.handlers.MessageHandler;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class MessageEditPolicy extends ConnectionEditPolicy {
	
	protected Command getDeleteCommand(GroupRequest request) {
		Command[] cmds = new MessageHandler(this).getDeleteCommands(request);
		
		CompoundCommand ccmd = new CompoundCommand();
		// A null array from the handler gives a null command, so this policy adds nothing to the
		// delete.
		if (cmds != null) {
			for (Command cmd : cmds)
				ccmd.add(cmd);
			return ccmd;
		}
		else
			return null;
	}
}
