/*
 * Manages actual gates on an interaction use as message ends. The position's owner is the
 * interaction use, and its interaction comes from ModelUtil.getInteractionFor. New gates are named
 * from the use's existing gates and added to it, and removal detaches the gate from the use's
 * actual gates and returns a position naming the use.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.UMLFactory;

class InteractionUseMessageHelper extends GateMessageHelper {

	@Override
	public Interaction getInteraction(final MessageEndPosition position) {
		// Only an InteractionUse owner is accepted; any other owner fails the cast.
		InteractionUse iu = (InteractionUse) position.getOwner();		
		return ModelUtil.getInteractionFor(iu);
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
		
		
		InteractionUse iu = (InteractionUse) position.getOwner();
		gate.setName(ModelUtil.createUniqueName(ModelUtil.getGates(iu), "Gate"));

		ModelUtil.getGates(iu).add(gate);
	}

	@Override
	public MessageEndPosition removeMessageEnd(MessageEnd end) {
		InteractionUse iu = (InteractionUse) end.getOwner();
		iu.getActualGates().remove(end);		
		
		return new MessageEndPosition(iu);
	}
}
