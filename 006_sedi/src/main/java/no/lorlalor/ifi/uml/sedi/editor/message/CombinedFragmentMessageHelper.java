/*
 * Manages gates on a combined fragment as message ends. A position may name either the fragment
 * itself or one of its operands, and getCombinedFragment resolves both to the fragment. That
 * fragment then owns the gate and supplies the interaction. Gates are created and attached through
 * addMessageEnd, and removing one returns a position that names the fragment itself.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.UMLFactory;

class CombinedFragmentMessageHelper extends GateMessageHelper {

	@Override
	public Interaction getInteraction(final MessageEndPosition position) {
		return ModelUtil.getInteractionFor(getCombinedFragment(position));
	}
	

	@Override
	public MessageEnd createMessageEnd(final MessageEndPosition position, final boolean send) {
		MessageEnd end = UMLFactory.eINSTANCE.createGate();
		addMessageEnd(position, end, send);
		return end;
	}

	@Override
	public void addMessageEnd(final MessageEndPosition position, final MessageEnd end, final boolean send) {						
		// The end must be a Gate; any other MessageEnd fails here with ClassCastException.
		Gate gate = (Gate) end;
		
		CombinedFragment cf = getCombinedFragment(position);
		// The name is computed from the gates already on the fragment, before the new gate joins
		// them.
		gate.setName(ModelUtil.createUniqueName(ModelUtil.getGates(cf), "Gate"));

		ModelUtil.getGates(cf).add(gate);
	}

	@Override
	public MessageEndPosition removeMessageEnd(MessageEnd end) {
		CombinedFragment cf = (CombinedFragment)end.getOwner();
		cf.getCfragmentGates().remove(end);
				
		return new MessageEndPosition(cf);
	}
	
	private CombinedFragment getCombinedFragment(final MessageEndPosition position) {
		// An operand's owner is cast to CombinedFragment; any other owner must itself be a
		// combined fragment or the cast throws.
		if (position.getOwner() instanceof InteractionOperand) {
			InteractionOperand operand = (InteractionOperand) position.getOwner();
		
			return (CombinedFragment) operand.getOwner();
		}
		
		return (CombinedFragment) position.getOwner();

	}
}
