package no.lorlalor.ifi.uml.sedi.editor.message;

import no.lorlalor.ifi.uml.sedi.model.command.EventPosition;

import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Base for helpers whose message ends are gates. Gates carry no events, so the event hooks do
 * nothing and removeMessage returns null.
 */
abstract class GateMessageHelper extends MessageHelper {

	@Override
	public void sendMessage(final MessageEnd end, final NamedElement signature) {
		// Gates do not support sending
	}

	@Override
	public void receiveMessage(final MessageEnd end, final NamedElement signature) {
		// Gates do not support receiving
	}

	@Override
	public EventPosition removeMessage(MessageEnd end) {
		// Gates do not support sending/receiving
		return null;
	}
}
