/*
 * Finds the element a message end sits on: for an occurrence specification, the first lifeline it
 * covers; for a gate, its owner. getSender and getReceiver apply this to a message's send and
 * receive events.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;

public class MessageUtil {
	
	public static NamedElement getSender(final Message message) {
		return getOwner(message.getSendEvent());		
	}
	
	public static NamedElement getReceiver(final Message message) {
		return getOwner(message.getReceiveEvent());		
	}
	
	public static NamedElement getOwner(final MessageEnd end) {
		// A null end, such as an unset send or receive event, gives null; an end of any other kind
		// throws IllegalArgumentException.
		if (end == null) {
			return null;
		}
		
		if (end instanceof OccurrenceSpecification) {
			OccurrenceSpecification event = (OccurrenceSpecification) end;
			// An occurrence that covers no lifeline yields null.
			return event.getCovereds().isEmpty() ? null : event.getCovereds().get(0);
		} else if (end instanceof Gate) {
			return (NamedElement) end.getOwner();
		}
		
		throw new IllegalArgumentException("Unsupported send event: " + end);				
	}
}
