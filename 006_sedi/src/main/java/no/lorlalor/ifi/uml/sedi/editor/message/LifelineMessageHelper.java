/*
 * Handles message ends that sit on lifelines as message occurrence specifications. addMessageEnd
 * puts an occurrence into the fragments of the owning interaction or operand and inserts it into
 * the lifeline's covered-by list just after a recorded predecessor. removeMessageEnd undoes both
 * steps and returns a LifelineMessageEndPosition holding the lifeline, predecessor and owner, in
 * the form addMessageEnd reads back. sendMessage and receiveMessage attach an operation or signal
 * event stored in the nearest package, and removeMessage detaches it again.
 */
package no.lorlalor.ifi.uml.sedi.editor.message;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.command.EventPosition;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineMessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.ReceiveSignalEvent;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.SendSignalEvent;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;

class LifelineMessageHelper extends MessageHelper {

	@Override
	public Interaction getInteraction(final MessageEndPosition position) {
		// Positions here must be LifelineMessageEndPosition; a plain MessageEndPosition fails the
		// cast.
		LifelineMessageEndPosition lpos = getLifelinePosition(position);
		return lpos.getLifeline().getInteraction();
	}

	@Override
	public MessageEnd createMessageEnd(final MessageEndPosition position, final boolean send) {
		MessageOccurrenceSpecification eo = UMLFactory.eINSTANCE.createMessageOccurrenceSpecification();
		addMessageEnd(position, eo, send);
		return eo;
	}

	@Override
	public void addMessageEnd(final MessageEndPosition position, final MessageEnd end, final boolean send) {						
		OccurrenceSpecification eo = (OccurrenceSpecification) end;
		
		List<InteractionFragment> frags = getFragmentsOf(position.getOwner());
		// The occurrence is named from the base "Send" or "Receive", chosen by the send flag,
		// against the fragments already in the owner.
		eo.setName(ModelUtil.createUniqueName(frags, send ? "Send" : "Receive"));

		frags.add(eo);						
		
		LifelineMessageEndPosition lpos = getLifelinePosition(position);
		
		Lifeline l = lpos.getLifeline();
		// The insert index is one past the predecessor: with coveredBys [a, b, c] and predecessor
		// b, indexOf gives 1, so the occurrence goes in at 2, giving [a, b, eo, c]. A null
		// predecessor puts it first, and a predecessor missing from the list gives -1 + 1 = 0,
		// also first.
		ModelUtil.getCoveredBys(l).add(lpos.getLifelinePosition() == null ? 0 : l.getCoveredBys().indexOf(lpos.getLifelinePosition())+ 1, eo);						
	}

	@Override
	public void sendMessage(final MessageEnd end, final NamedElement signature) {
		final org.eclipse.uml2.uml.Package owner = end.getNearestPackage();
		Object o = null;
		// The event kind follows the signature: an Operation gives a SendOperationEvent and a
		// Signal a SendSignalEvent. Any other signature, including null, creates nothing and
		// leaves the end's event unchanged.
		if (signature instanceof Operation) {
			SendOperationEvent sendEvent = UMLFactory.eINSTANCE.createSendOperationEvent();
			sendEvent.setOperation((Operation) signature);
			sendEvent.setName(ModelUtil.createUniqueName(owner, "SendOperationEvent"));		
			o = sendEvent;						
		} else if (signature instanceof Signal) {
			SendSignalEvent sendEvent = UMLFactory.eINSTANCE.createSendSignalEvent();
			sendEvent.setSignal((Signal) signature);
			sendEvent.setName(ModelUtil.createUniqueName(owner, "SendEvt"));		
			o = sendEvent;						
		} 			
		
		if (o != null) {
			// The event is owned by the end's nearest package, and the end must be an
			// OccurrenceSpecification for setEvent.
			ModelUtil.getPackagedElements(owner).add(o);		
			((OccurrenceSpecification)end).setEvent((Event) o);
		}		
	}

	@Override
	public void receiveMessage(final MessageEnd end, final NamedElement signature) {
		final Namespace owner = end.getNearestPackage();
		Object o = null;
		// Mirrors sendMessage with receive events; the name is made unique within the end's
		// nearest package.
		if (signature instanceof Operation) {
			ReceiveOperationEvent recEvent = UMLFactory.eINSTANCE.createReceiveOperationEvent();
			recEvent.setOperation((Operation) signature);
			recEvent.setName(ModelUtil.createUniqueName(owner, "ReceiveOperationEvent"));		
			o = recEvent;						
		} else if (signature instanceof Signal) {
			ReceiveSignalEvent recEvent = UMLFactory.eINSTANCE.createReceiveSignalEvent();
			recEvent.setSignal((Signal) signature);
			recEvent.setName(ModelUtil.createUniqueName(owner, "RecvEvt"));		
			o = recEvent;						
		}
		
		if (o != null) {
			ModelUtil.getPackagedElements(end.getNearestPackage()).add(o);		
			((OccurrenceSpecification)end).setEvent((Event) o);			
		}
	}

	@Override
	public MessageEndPosition removeMessageEnd(MessageEnd end) {
		OccurrenceSpecification eo = (OccurrenceSpecification)end;				
		// Only the first covered lifeline is recorded; an occurrence covering none yields a null
		// lifeline and index -1.
		Lifeline lifeline = ModelUtil.getCovereds(eo).isEmpty() ? null : ModelUtil.getCovereds(eo).get(0);
		int index = lifeline != null ? lifeline.getCoveredBys().indexOf(eo) : -1;		
		
		LifelineMessageEndPosition lpos = new LifelineMessageEndPosition();
		lpos.setLifeline(lifeline);
		// The predecessor is the element just before the occurrence, or null when it was first
		// (index 0) or not found (-1). With [a, eo, c] it is a, and re-adding inserts at
		// indexOf(a) + 1 = 1, the old slot.
		lpos.setLifelinePosition(index > 0 ? ModelUtil.getCoveredBys(lifeline).get(index - 1) : null);
		lpos.setOwner((NamedElement) eo.getOwner());
		
		// Remove all traces of the event occurrence from the lifeline and interaction
		eo.getCovereds().clear();
				
		// The lifeline and predecessor are read above because they come from the covered link that
		// is cleared just before this check. An owner other than an interaction or operand throws,
		// and by then the covereds are already cleared.
		if (eo.getOwner() instanceof Interaction) {
			final Interaction i = (Interaction) eo.getOwner();
			i.getFragments().remove(eo);
		} else if (eo.getOwner() instanceof InteractionOperand) {
			final InteractionOperand io = (InteractionOperand) eo.getOwner();
			io.getFragments().remove(eo);
		} else {
			throw new IllegalArgumentException("Owner not supported: " + eo.getOwner());
		}
		
		return lpos;
	}
	
	@Override
	public EventPosition removeMessage(final MessageEnd end) {
		final OccurrenceSpecification occ = (OccurrenceSpecification) end;
		
		EventPosition pos;
		
		// An end without an event has nothing to remove and yields null. Otherwise the event is
		// wrapped in an EventPosition, removed through it and unset on the occurrence.
		if (occ.getEvent() == null) {
			pos = null;
		} else {
			pos = new EventPosition(occ.getEvent());
			pos.removeEvent();
			occ.setEvent(null);
		}
		
		return pos;
	}
	
	
	private LifelineMessageEndPosition getLifelinePosition(final MessageEndPosition position) {
		return (LifelineMessageEndPosition) position;
	}
	
	private List<InteractionFragment> getFragmentsOf(final NamedElement namespace) {
		// Only interactions and interaction operands hold fragments here; any other owner,
		// including null, throws IllegalArgumentException.
		if (namespace instanceof  Interaction) {			
			return ModelUtil.getFragments((Interaction)namespace);
		} else if (namespace instanceof  InteractionOperand) {
			return ModelUtil.getFragments((InteractionOperand)namespace);
		} 
		
		throw new IllegalArgumentException("Owner not supported: " + namespace);
	}
}
