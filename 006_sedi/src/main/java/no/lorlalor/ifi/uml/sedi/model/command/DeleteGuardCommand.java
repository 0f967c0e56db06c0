/*
 * Removes the guard constraint from the interaction operand that owns it, and puts it back on
 * undo. execute saves that owner before clearing its guard, so undo works only after execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;

public class DeleteGuardCommand extends Command {
	private InteractionConstraint guard;
	// undo state
	private InteractionOperand operand;

	public DeleteGuardCommand() {
		super();
	}

	public DeleteGuardCommand(InteractionConstraint guard) {
		super();
		this.guard = guard;
	}

	public void setGuard(InteractionConstraint guard) {
		this.guard = guard;
	}

	public void execute() {
		// owner is always expected to be an InteractionOperand
		operand = (InteractionOperand) guard.getOwner();
		operand.setGuard(null);
	}
	
	public void undo() {
		operand.setGuard(guard);
		operand = null;
	}

	public void dispose() {
		guard = null;
		operand = null;
	}
}
