/*
 * Builds a Message between two new message ends made from the send and receive positions held by
 * AbstractMessageCommand. It names the message uniquely in the interaction found at the send
 * position and adds it to that interaction's messages. An optional keyword is stored as an
 * annotation, and undo detaches the message and removes both ends.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateMessageCommand extends AbstractMessageCommand {
	private MessageSort messageSort;
	private String keyword;
	private Message message;
	
	public void setMessageSort(MessageSort sort) {
		messageSort = sort;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public Message getMessage() {
		return message;
	}
	
	public void execute() {
		MessageEnd sendEvent = createMessageEnd(sendPosition, true);
		MessageEnd receiveEvent = createMessageEnd(receivePosition, false);
		
		Interaction interaction = getInteraction(sendPosition);
		
		message = UMLFactory.eINSTANCE.createMessage();
		message.setName(ModelUtil.createUniqueName(interaction, "Message"));
		message.setMessageSort(messageSort);
		message.setSendEvent(sendEvent);
		message.setReceiveEvent(receiveEvent);
		
		if (keyword != null) {
			// The keyword becomes a detail key with a null value, in an annotation whose source is
			// "keywords". With no keyword set, no annotation is made.
			EAnnotation keywordAnnotation = message.createEAnnotation("keywords");
			keywordAnnotation.getDetails().put(keyword, null);
		}
		
		ModelUtil.getMessages(interaction).add(message);
	}
	
	public void undo() {
		message.setInteraction(null);
		
		// Each end is kept in a local before being unset, because removeMessageEnd still needs it
		// after the message has let go of it.
		MessageEnd sendEvent = message.getSendEvent();
		message.setSendEvent(null);
		
		MessageEnd receiveEvent = message.getReceiveEvent();
		message.setReceiveEvent(null);
		
		removeMessageEnd(sendEvent);
		removeMessageEnd(receiveEvent);
		message = null;
	}
	
	public void dispose() {
		message = null;
		messageSort = null;
		keyword = null;
		super.dispose();
	}
}
