/*
 * Turns connection creation and reconnection on a sequence-diagram node into commands, using the
 * SeDiAnchor under the pointer as the gate for each one. Each command records the anchor's tag in
 * a SetAnchorHintsCommand. The rest of the work comes from MessageHandler or SeparatorHandler,
 * depending on what the link is. Creation is a two-step exchange: the start command built on the
 * source node is reused and completed on the target node. LinkEndpointEditPolicy asks the node for
 * its reconnect command and reads these hint commands back to draw its feedback.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.edit.handlers.MessageHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.SeparatorHandler;
import no.lorlalor.ifi.uml.sedi.editor.LinkSpecification;
import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.editor.SeparatorSpecification;
import no.lorlalor.ifi.uml.sedi.figures.SeDiAnchor;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetAnchorHintsCommand;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Message;

/**
 * Every request performed on the host shall be valid provided that
 * the Anchor, on which it points/pointed, allows it at source or 
 * at target of the new Connection.
 */
public class SeDiNodeEditPolicy extends GraphicalNodeEditPolicy {

	/**
	 * A null return when the anchor refuses stops the connection from starting at this point.
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request)
	{
		SeDiSubpartEditPart hostEP = (SeDiSubpartEditPart)getHost();
		SeDiAnchor anchor = (SeDiAnchor)hostEP.getSourceConnectionAnchor(request);
		if (!anchor.acceptConnectionCreate(request))
			return null;
		
		SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
		hintCmd.setSourceHint(anchor.getTag());
		// The hint command becomes the request's start command, so getConnectionCompleteCommand
		// can add the target tag to this same object.
		request.setStartCommand(hintCmd);
		// Also keeps the source anchor in the request's extended data under the key
		// "SourceAnchor".
		request.getExtendedData().put("SourceAnchor", anchor);
		return hintCmd;
	}
	
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request)
	{
		SeDiSubpartEditPart hostEP = (SeDiSubpartEditPart)getHost();
		SeDiAnchor anchor = (SeDiAnchor)hostEP.getTargetConnectionAnchor(request);
		if (anchor.acceptConnectionComplete(request)) {
			CompoundCommand ccmd = new CompoundCommand();
			// The cast relies on the start command having been set by getConnectionCreateCommand.
			// After this step, one hint command carries both the source and the target tags.
			SetAnchorHintsCommand hintCmd = (SetAnchorHintsCommand)request.getStartCommand();
			hintCmd.setTargetHint(anchor.getTag());
			ccmd.add(hintCmd);
			
			Command[] cmds = null;
			// A specification that is neither a message nor a separator leaves cmds null, and
			// creation is then refused.
			LinkSpecification linkSpec = (LinkSpecification)request.getNewObject();
			if (linkSpec instanceof MessageSpecification) {
				cmds = new MessageHandler(this).getCreateCommands(request);
				ccmd.setLabel("Create message");
			}
			else if (linkSpec instanceof SeparatorSpecification) {
				cmds = new SeparatorHandler(this).getCreateCommands(request);
				ccmd.setLabel("Create Operator separator");
			}
			return buildCommand(ccmd, cmds);
		}
		else
			return null;
	}
	
	/**
	 * The command is returned as a CompoundCommand whose hint command holds only a source tag.
	 * LinkEndpointEditPolicy depends on that shape when it looks for the SetAnchorHintsCommand to
	 * place the feedback anchor.
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		SeDiSubpartEditPart host = (SeDiSubpartEditPart)getHost();
		SeDiAnchor anchor = (SeDiAnchor)host.getSourceConnectionAnchor(request);
		if (anchor.acceptReconnectSource(request)) {
			CompoundCommand ccmd = new CompoundCommand();
			SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
			hintCmd.setSourceHint(anchor.getTag());
			ccmd.add(hintCmd);
			
			Command[] cmds = null;
			// The kind of UML element behind the link decides which handler builds the move: a
			// Message or an InteractionOperand.
			LinkElement link = (LinkElement)request.getConnectionEditPart().getModel();
			if (link.getNamedElement() instanceof Message) {
	    		cmds = new MessageHandler(this).getReconnectSourceCommands(request);
	    		ccmd.setLabel("Move message");
			}
			else if (link.getNamedElement() instanceof InteractionOperand) {
				cmds = new SeparatorHandler(this).getReconnectSourceCommands(request);
				ccmd.setLabel("Move separator");
			}
    		
			return buildCommand(ccmd, cmds);
		}
		else
			return null;
	}

	/**
	 * Mirrors getReconnectSourceCommand, but records only a target tag.
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		SeDiSubpartEditPart host = (SeDiSubpartEditPart)getHost();
		SeDiAnchor anchor = (SeDiAnchor)host.getTargetConnectionAnchor(request);
		if (anchor.acceptReconnectTarget(request)) {
			CompoundCommand ccmd = new CompoundCommand();
			SetAnchorHintsCommand hintCmd = new SetAnchorHintsCommand();
			hintCmd.setTargetHint(anchor.getTag());
			ccmd.add(hintCmd);
			
			Command[] cmds = null;
			LinkElement link = (LinkElement)request.getConnectionEditPart().getModel();
			if (link.getNamedElement() instanceof Message) {
				cmds = new MessageHandler(this).getReconnectTargetCommands(request);
				ccmd.setLabel("Move message");
			}
			else if (link.getNamedElement() instanceof InteractionOperand) {
				cmds = new SeparatorHandler(this).getReconnectTargetCommands(request);
				ccmd.setLabel("Move separator");
			}
				
    		return buildCommand(ccmd, cmds);
		}
		else
			return null;
	}
	
	/**
	 * Shows no target connection feedback while only the connection's source
	 * anchor is being moved.
	 */
	protected void showTargetConnectionFeedback(DropRequest request) {
		// While a source end is moved, LinkEndpointEditPolicy draws the feedback itself, so the
		// default target feedback is skipped here.
		if ( ! RequestConstants.REQ_RECONNECT_SOURCE.equals(((Request)request).getType()))
			super.showTargetConnectionFeedback(request);
	}
	
	/*
	 * Private Helpers
	 */
	private Command buildCommand(CompoundCommand ccmd, Command[] cmds) {
    	// If the handler gives no commands, the hint command is discarded too, and the whole
    	// request has no command.
    	if (cmds != null) {
    		for (Command cmd : cmds)
    			ccmd.add(cmd);
    		return ccmd;
    	}
    	else
    		return null;
	}
}
