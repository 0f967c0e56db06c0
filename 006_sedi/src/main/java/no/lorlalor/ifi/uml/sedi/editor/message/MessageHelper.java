/*
 * Defines the operations on message ends, namely create, attach, detach and binding send or
 * receive events, and picks an implementation from a position or an existing end. select sends
 * lifeline positions and message occurrence specifications to the lifeline helper. Other positions
 * and gates are routed by their owner: an interaction, an interaction use, or a combined fragment
 * or one of its operands. Each call returns a new helper instance.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import no.lorlalor.ifi.uml.sedi.model.command.EventPosition;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineMessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.NamedElement;

public abstract class MessageHelper {

	
	public abstract Interaction getInteraction(final MessageEndPosition position);
	
	public abstract MessageEnd createMessageEnd(final MessageEndPosition position, final boolean send);
	
	public abstract void addMessageEnd(final MessageEndPosition position, final MessageEnd end, final boolean send);

	public abstract void sendMessage(final MessageEnd end, NamedElement signature);

	public abstract void receiveMessage(final MessageEnd end, NamedElement signature);
	
	public abstract EventPosition removeMessage(final MessageEnd end);
	
	public abstract MessageEndPosition removeMessageEnd(final MessageEnd end);
		
	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	MessageHelper() {
		
	}
	
	public static MessageHelper select(final Object element) {
		// LifelineMessageEndPosition is tested before MessageEndPosition because it is a subtype;
		// in the reverse order, lifeline positions would be routed by their owner instead.
		if (element instanceof LifelineMessageEndPosition) {
			return new LifelineMessageHelper();
		} else if (element instanceof MessageEndPosition) {
			MessageEndPosition pos = (MessageEndPosition) element;
			return selectFromFragment(pos.getOwner());
						
		} else if (element instanceof MessageOccurrenceSpecification) {
			return new LifelineMessageHelper();				
		} else if (element instanceof Gate) {
			Gate gate = (Gate) element;
			return selectFromFragment(gate.getOwner());
		}
		
		throw new IllegalArgumentException("Unsupported selector: " + element);
	}
	
	private static MessageHelper selectFromFragment(final Object o) {
		if (o instanceof Interaction) {
			return new InteractionMessageHelper();
		} else if (o instanceof InteractionUse) {
			return new InteractionUseMessageHelper();
		} else if (o instanceof InteractionOperand || o instanceof CombinedFragment) {
			return new CombinedFragmentMessageHelper();
		}
		
		throw new IllegalArgumentException("Unsupported selector: " + o);
	}
}
