/*
 * Undoable command that moves an interaction fragment into a new owner, either an interaction or
 * an interaction operand. On undo it returns the fragment to its former owner at its former index.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public class SetOwnerCommand extends Command {

	private InteractionFragment fragment;

	private InteractionFragment owner;

	private InteractionFragment oldOwner;

	private int oldIndex;

	public SetOwnerCommand() {
		super();
	}

	public void setFragment(InteractionFragment fragment) {
		this.fragment = fragment;
	}

	public void setOwner(InteractionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		oldOwner = (InteractionFragment) fragment.getOwner();
		// The index is recorded before the move so that undo can restore the original order.
		oldIndex = ownedFragments(oldOwner).indexOf(fragment);
		doSetOwner(owner);
	}

	@Override
	public void undo() {
		doSetOwner(oldOwner);
		List<InteractionFragment> fragments = ownedFragments(oldOwner);
		fragments.remove(fragment);
		// Adding the fragment back appends it, so it is removed and reinserted at the saved index.
		// For example, [a, b, f, c] with f at index 2 becomes [a, b, c, f], then [a, b, c], then
		// [a, b, f, c].
		fragments.add(oldIndex, fragment);
		oldOwner = null;
	}

	/**
	 * Any owner that is not an interaction is cast to an operand, so an owner of another kind
	 * fails with a ClassCastException.
	 */
	private List<InteractionFragment> ownedFragments(InteractionFragment owner) {
		if (owner instanceof Interaction) {
			return ((Interaction) owner).getFragments();
		}
		return ((InteractionOperand) owner).getFragments();
	}

	private void doSetOwner(InteractionFragment owner) {
		if (owner instanceof Interaction) {
			ModelUtil.getFragments((Interaction) owner).add(fragment);
		} else {
			ModelUtil.getFragments((InteractionOperand) owner).add(fragment);
		}
	}

	@Override
    public void dispose() {
		fragment = null;
		owner = null;
	}

}
