/*
 * Adds a stop to the fragments of an Interaction or InteractionOperand. The stop is an
 * OccurrenceSpecification whose event is a new DestructionEvent. Undo removes both the stop and
 * the event. setOwner admits only those two owner kinds, so execute and undo only branch between
 * them. The event lives in the owner's nearest package, which undo looks up again, so the owner
 * must stay in that package between the two calls.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateStopCommand extends Command {
	private InteractionFragment owner;
	private OccurrenceSpecification stop;
	
	public void setOwner (InteractionFragment owner) {
		// Any other fragment, null included, is refused with an IllegalArgumentException carrying
		// its string form, such as "null".
		if (owner instanceof Interaction || owner instanceof InteractionOperand)
			this.owner = owner;
		else
			throw new IllegalArgumentException(String.valueOf(owner));
	}
	
	public OccurrenceSpecification getStop() {
		return stop;
	}
	
	public void execute() {
		stop = UMLFactory.eINSTANCE.createOccurrenceSpecification();
		stop.setName(ModelUtil.createUniqueName(ModelUtil.getOwnedElements(owner), "Stop"));
		// A stop is the occurrence of a destruction event, which the nearest package owns. The
		// event is set first, so the stop is one when it joins the owner's fragments.
		DestructionEvent event = UMLFactory.eINSTANCE.createDestructionEvent();
		event.setName(ModelUtil.createUniqueName(owner.getNearestPackage(), "DestructionEvent"));
		ModelUtil.getPackagedElements(owner.getNearestPackage()).add(event);
		stop.setEvent(event);
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).add(stop);
		else
			ModelUtil.getFragments((InteractionOperand)owner).add(stop);
	}
	
	public void undo() {
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).remove(stop);
		else
			ModelUtil.getFragments((InteractionOperand)owner).remove(stop);
		// The event is fetched through the stop, so it must be removed before setEvent(null) below
		// drops that link.
		ModelUtil.getPackagedElements(owner.getNearestPackage()).remove(stop.getEvent());
		stop.setEvent(null);
		stop.setName(null);
		stop = null;
	}
	
	public void dispose() {
		stop = null;
		owner = null;
	}
}
