/*
 * Manages formal gates on an interaction as message ends. The position's owner is the interaction
 * itself, new gates are named from the base "Gate" and attached to it, and removal detaches the
 * gate and returns a position naming that interaction.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.UMLFactory;

class InteractionMessageHelper extends GateMessageHelper {

	@Override
	public Interaction getInteraction(final MessageEndPosition position) {
		// The owner must be an Interaction, otherwise the cast throws ClassCastException.
		return (Interaction) position.getOwner();
	}

	@Override
	public MessageEnd createMessageEnd(final MessageEndPosition position, final boolean send) {
		MessageEnd end = UMLFactory.eINSTANCE.createGate();
		addMessageEnd(position, end, send);
		return end;
	}

	@Override
	public void addMessageEnd(final MessageEndPosition position, final MessageEnd end, final boolean send) {						
		Gate gate = (Gate) end;
		
		Interaction ia = getInteraction(position);
		// The name is derived from the interaction's current gates before the new one is added.
		gate.setName(ModelUtil.createUniqueName(ModelUtil.getGates(ia), "Gate"));

		ModelUtil.getGates(ia).add(gate);
	}

	@Override
	public MessageEndPosition removeMessageEnd(MessageEnd end) {
		Interaction ia = (Interaction) end.getOwner();
		ia.getFormalGates().remove(end);
				
		return new MessageEndPosition(ia);
	}
}
