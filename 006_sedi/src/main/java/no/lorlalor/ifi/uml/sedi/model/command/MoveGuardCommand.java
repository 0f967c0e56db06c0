/*
 * Makes an interaction constraint the guard of a given operand. It records the operand's previous
 * guard and the operand that held the constraint, so undo can hand each one back. Guard and
 * operand must both be set before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;

public class MoveGuardCommand extends Command {

    private InteractionOperand operand;
    private InteractionOperand oldOperand;

    private InteractionConstraint guard;
    private InteractionConstraint oldGuard;

    public MoveGuardCommand() {
        super();
    }

    public void setGuard(InteractionConstraint guard) {
        this.guard = guard;
    }

    public void setOperand(InteractionOperand operand) {
        this.operand = operand;
    }

    @Override
	public void execute() {
        oldGuard = operand.getGuard();
        // The constraint's context is cast to an operand, so a non-null context of any other kind
        // fails here with a ClassCastException.
        oldOperand = (InteractionOperand) guard.getContext();

        operand.setGuard(guard);
    }

    @Override
	public void undo() {
        oldOperand.setGuard(guard);

        operand.setGuard(oldGuard);

        oldOperand = null;
        oldGuard = null;
    }

    @Override
    public void dispose() {
        guard = null;
        operand = null;
        oldGuard = null;
        oldOperand = null;
    }

}
