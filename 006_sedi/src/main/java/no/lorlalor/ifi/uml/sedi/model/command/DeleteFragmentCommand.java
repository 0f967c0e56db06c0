/*
 * Detaches an InteractionFragment from the Interaction or InteractionOperand that encloses it, and
 * on undo puts it back at its old index in that owner's fragment list.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public class DeleteFragmentCommand extends Command {
	private InteractionFragment fragment;
	private InteractionFragment owner;
	private int fragmentIndex;
	
	public DeleteFragmentCommand() {
		super();
		this.fragmentIndex = -1;
	}
	
	public DeleteFragmentCommand(InteractionFragment fragment) {
		this();
		setFragment(fragment);
	}
	
	public void setFragment (InteractionFragment fragment) {
		this.fragment = fragment;
	}

	public InteractionFragment getFragment() {
		return fragment;
	}
	
	public void execute() {
		// Any owner that is not an Interaction is treated as an InteractionOperand below, so
		// another kind of owner makes that cast fail.
		owner = (InteractionFragment)fragment.getOwner();
		
		if (owner instanceof Interaction) {
			// The index is read first, because clearing the enclosing link also takes the fragment
			// out of this list.
			fragmentIndex = ModelUtil.getFragments((Interaction)owner).indexOf(fragment);
			fragment.setEnclosingInteraction(null);
		} else {
			fragmentIndex = ModelUtil.getFragments((InteractionOperand)owner).indexOf(fragment);
			fragment.setEnclosingOperand(null);
		}
	}
	
	public void undo() {
		if (owner instanceof Interaction)
			ModelUtil.getFragments((Interaction)owner).add(fragmentIndex, fragment);
		else
			ModelUtil.getFragments((InteractionOperand)owner).add(fragmentIndex, fragment);
		owner = null;
	}
	
	public void dispose() {
		fragment = null;
		owner = null;
	}
}
