/*
 * Deletes a message from its interaction. First it detaches each message end that is present,
 * through the inherited removeMessageEnd, and stores the returned positions in sendPosition and
 * receivePosition. Undo re-adds the ends at those positions, send end first, then reattaches the
 * message to the saved interaction.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;

public class DeleteMessageCommand extends AbstractMessageCommand {
	private Message message;
	// undo stuff
	private Interaction interaction;
	private MessageEnd sendEvent;
	private MessageEnd receiveEvent;

	/**
	 * Constructor for the DeleteMessageCommand.
	 */
	public DeleteMessageCommand() {
		super();
	}

	/**
	 * Constructor for the DeleteMessageCommand.
	 */
	public DeleteMessageCommand(Message message) {
		super();
		setMessage(message);
	}
	
	public void setMessage(Message message) {
		this.message = message;
	}

	public void execute() {
		interaction = message.getInteraction();
		// disconnect send from fragment
		sendEvent = message.getSendEvent();
		// Either end may be null, so each is handled only when present; undo tests the same saved
		// fields.
		if (sendEvent != null)
			sendPosition = removeMessageEnd(sendEvent);
		// disconnect receive from fragment
		receiveEvent = message.getReceiveEvent();
		if (receiveEvent != null)
			receivePosition = removeMessageEnd(receiveEvent);
		// delete message itself ...
		message.setInteraction(null);
	}
	
	public void undo() {
		// The ends are restored before the message rejoins the interaction. The flag passed is
		// true for the send end and false for the receive end.
		if (sendEvent != null)
			addMessageEnd(sendPosition, sendEvent, true);
		if (receiveEvent != null)
			addMessageEnd(receivePosition, receiveEvent, false);
		// enable message
		message.setInteraction(interaction);
		interaction = null;
		// remove our reference to containment
		sendEvent = null;
		receiveEvent = null;
	}

	public void dispose() {
		interaction = null;
		sendEvent = null;
		receiveEvent = null;
		message = null;
		// Clears this command's own references, then lets the superclass release the state it
		// holds.
		super.dispose();
	}
}
