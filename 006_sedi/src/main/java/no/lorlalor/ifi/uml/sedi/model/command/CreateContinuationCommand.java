/*
 * Adds a uniquely named continuation to an interaction operand's fragments and removes it on undo.
 * setOperand must be called before execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateContinuationCommand extends Command {
    private InteractionOperand operand;
    private Continuation continuation;

    public void setOperand(InteractionOperand operand) {
        this.operand = operand;
    }

    public Continuation getContinuation() {
        return continuation;
    }

    public void execute() {
        continuation = UMLFactory.eINSTANCE.createContinuation();
        // The name uses "Continuation" as its base and is made unique against the operand's
        // current fragments.
        continuation.setName(ModelUtil.createUniqueName(operand.getFragments(), "Continuation"));
        ModelUtil.getFragments(operand).add(continuation);
    }

    public void undo() {
        ModelUtil.getFragments(operand).remove(continuation);
        // The name is cleared and the reference dropped, so getContinuation returns null after
        // undo. A redo, which GEF performs through execute, builds a new continuation.
        continuation.setName(null);
        continuation = null;
    }

    public void dispose() {
        this.continuation = null;
        this.operand = null;
    }

}
