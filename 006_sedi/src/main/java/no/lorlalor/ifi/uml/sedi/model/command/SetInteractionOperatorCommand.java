/*
 * Undoable command that sets a combined fragment's interaction operator from text and saves the
 * previous operator for undo.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperatorKind;

public class SetInteractionOperatorCommand extends Command {

    private CombinedFragment cfragment;
    private String operatorString;

    private InteractionOperatorKind oldOperator;

    public SetInteractionOperatorCommand() {
        super();
    }

    public void setCombinedFragment(CombinedFragment cfragment) {
        this.cfragment = cfragment;
    }

    public void setOperatorString(String operatorString) {
        this.operatorString = operatorString;
    }

    @Override
	public void execute() {
        oldOperator = cfragment.getInteractionOperator();
        // A null string leaves the operator as it was. The old value is still saved, so undo
        // writes back that same value.
        if (operatorString != null) {
            // The text is lower-cased before the lookup, so "ALT" and "alt" resolve to the same
            // literal.
            cfragment.setInteractionOperator(InteractionOperatorKind.get(operatorString.toLowerCase()));
        }
    }

    @Override
	public void undo() {
        cfragment.setInteractionOperator(oldOperator);
        oldOperator = null;
    }

    @Override
    public void dispose() {
        cfragment = null;
        operatorString = null;
        oldOperator = null;
    }

}
