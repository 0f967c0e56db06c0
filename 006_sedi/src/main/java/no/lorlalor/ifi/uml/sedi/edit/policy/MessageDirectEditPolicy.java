/*
 * Builds the command that applies a direct edit to a message label, and echoes the typed text onto
 * the label while editing. For synchronous-call and asynchronous-signal messages, the parsed name
 * also selects a signal or operation from the message's namespace, and that becomes the message
 * signature. The chosen element is picked when the command runs, not when it is built.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.DirectEditCommand;
import no.lorlalor.ifi.uml.sedi.model.command.FindOperationCommand;
import no.lorlalor.ifi.uml.sedi.model.command.FindSignalCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetSignatureCommand;
import no.lorlalor.ifi.uml.sedi.model.util.MessageParser;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;

public class MessageDirectEditPolicy extends LabelDirectEditPolicy {
	
	/**
	 * Concatenates commands for setting into the Message the direct edit value
	 * and to set the Message's signature when the message sort demands it.
	 */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		LinkElement<Message> messageView = (LinkElement<Message>)getHost().getModel();
		final Message message = messageView.getTypedElement();
		// The raw text from the cell editor; it is parsed below only for the two message sorts
		// that carry a signature.
		String usertext = (String)request.getCellEditor().getValue();
		
		final CompoundCommand cmd = new CompoundCommand();
		cmd.setLabel("Edit Message");
		// Starts out holding the full typed text; for parsed sorts its name is replaced with the
		// parsed signal or operation name.
		DirectEditCommand renameCmd = new DirectEditCommand(message, usertext);
		cmd.add(renameCmd);
		
		// Only synchronous and asynchronous-signal sorts parse the text; other sorts hand the raw text to DirectEditCommand.
		if (message.getMessageSort() == MessageSort.SYNCH_CALL_LITERAL || 
		    message.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL) 
		{
			MessageParser.Result parseResult = MessageParser.parse(usertext);
			renameCmd.setName(parseResult.signalOrOperationName);
			
			// Both finders search the same namespace for the same parsed name, so either a signal
			// or an operation of that name can be found.
			final FindSignalCommand findSignalCmd = new FindSignalCommand();
			findSignalCmd.setContext(message.getNamespace());
			findSignalCmd.setName(parseResult.signalOrOperationName);
			
			final FindOperationCommand findOperationCmd = new FindOperationCommand();
			findOperationCmd.setContext(message.getNamespace());
			findOperationCmd.setName(parseResult.signalOrOperationName);
			
			final SetSignatureCommand setSignatureCmd = new SetSignatureCommand();
			setSignatureCmd.setMessage(message);
			setSignatureCmd.setArgumentValues(parseResult.argumentValue);
			
			// The signature must be chosen at execution time, because the finders only have their
			// results after they have run. A found signal takes precedence over an operation.
			Command glue = new Command() {
				@Override
				public void execute() {
					if (findSignalCmd.getSignal() != null)
						setSignatureCmd.setSignature(findSignalCmd.getSignal());
					else
						setSignatureCmd.setSignature(findOperationCmd.getOperation());
				}
			};
			
			// The compound runs its children in the order they are added. The finders must run
			// before the glue command, and the glue before the signature command reads its
			// signature.
			cmd.add(findSignalCmd);
			cmd.add(findOperationCmd);
			cmd.add(glue);
			cmd.add(setSignatureCmd);
		}
		
		return cmd;
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		String text = (String)request.getCellEditor().getValue();
		GraphicalEditPart host = (GraphicalEditPart)getHost();
		IFigure figure = host.getFigure();
		// The label is expected to be the figure's first child.
		Label label = (Label)figure.getChildren().get(0);
		label.setText(text);
		// Repaints at once so the label follows each keystroke, rather than waiting for the next
		// queued update.
		figure.getUpdateManager().performUpdate();
	}
	
}
