package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public class SetOwnerCommand extends Command {

	private InteractionFragment fragment;

	private InteractionFragment owner;

	private InteractionFragment oldOwner;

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
		// The current owner must be an InteractionFragment; undo re-adds the fragment to it.
		oldOwner = (InteractionFragment) fragment.getOwner();
		doSetOwner(owner);
	}

	@Override
	public void undo() {
		doSetOwner(oldOwner);
		oldOwner = null;
	}

	/**
	 * Any owner that is not an Interaction is cast to InteractionOperand.
	 */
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
