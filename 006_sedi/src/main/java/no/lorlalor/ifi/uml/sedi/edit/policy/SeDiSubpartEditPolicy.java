/*
 * Builds the delete command for a diagram element. The element's edit-part class picks the
 * matching delete handler, and that handler's commands are gathered into a single compound
 * command.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.CFEditPart;
import no.lorlalor.ifi.uml.sedi.edit.CommentEditPart;
import no.lorlalor.ifi.uml.sedi.edit.ContinuationEditPart;
import no.lorlalor.ifi.uml.sedi.edit.EOEditPart;
import no.lorlalor.ifi.uml.sedi.edit.FrameEditPart;
import no.lorlalor.ifi.uml.sedi.edit.GuardEditPart;
import no.lorlalor.ifi.uml.sedi.edit.IOEditPart;
import no.lorlalor.ifi.uml.sedi.edit.LifelineEditPart;
import no.lorlalor.ifi.uml.sedi.edit.StateInvariantEditPart;
import no.lorlalor.ifi.uml.sedi.edit.TerminateEditPart;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CombinedFragmentDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CommentDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ContinuationDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ExecutionOccurrenceDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.GuardDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionDeletionHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionUseDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineDeletionHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StateInvariantDeleteHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StopDeleteHandler;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class SeDiSubpartEditPolicy extends ComponentEditPolicy {
	
	/**
	 * The instanceof checks are tried in order and the first match picks the handler. A host that
	 * matches none of them leaves cmds null.
	 */
	protected Command createDeleteCommand(GroupRequest request) {
		EditPart toDeleteEP = getHost();
		Command[] cmds = null;
		
		if (toDeleteEP instanceof LifelineEditPart) 
		{
			// Each handler is given this policy and returns the commands for the request, or null.
			cmds = new LifelineDeletionHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof FrameEditPart) 
		{
			cmds = new InteractionDeletionHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof IOEditPart) 
		{
			cmds = new InteractionUseDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof StateInvariantEditPart) 
		{
			cmds = new StateInvariantDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof TerminateEditPart) 
		{
			cmds = new StopDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof CFEditPart) 
		{
			cmds = new CombinedFragmentDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof GuardEditPart) 
		{
			cmds = new GuardDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof EOEditPart) 
		{
			cmds = new ExecutionOccurrenceDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof ContinuationEditPart) 
		{
			cmds = new ContinuationDeleteHandler(this).getDeleteCommands(request);
		}
		else if (toDeleteEP instanceof CommentEditPart) 
		{
			cmds = new CommentDeleteHandler(this).getDeleteCommands(request);
		}
		
		// A null array gives a null command, which means this policy adds no deletion for the
		// host. Otherwise the compound runs the handler's commands in the order the array gives
		// them.
		CompoundCommand ccmd = new CompoundCommand();
		if (cmds != null) {
    		for (Command cmd : cmds)
    			ccmd.add(cmd);
    		return ccmd;
    	}
    	else
    		return null;
	}
}
