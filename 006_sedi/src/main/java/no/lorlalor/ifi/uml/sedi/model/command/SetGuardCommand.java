/*
 * Undoable command that sets the text of an interaction constraint's guard expression. When the
 * constraint has no specification, execute first creates an opaque expression and remembers that
 * it did so. The new expression's name is made unique among the constraint's owned elements from
 * the base "Expression". Undo restores the previous body and then removes any expression it
 * created. A specification of any other kind is left unchanged.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;

public class SetGuardCommand extends Command {

    private InteractionConstraint constraint;
    private String expressionString;

    private String oldExpressionString;

    /**
     * True only between an execute that created the specification and the matching undo.
     */
    private boolean createdExpression;

    public SetGuardCommand() {
        super();
    }

    public void setConstraint(InteractionConstraint constraint) {
        this.constraint = constraint;
    }

    public void setExpressionString(String expressionString) {
        this.expressionString = expressionString;
    }

    @Override
	public void execute() {
        if (constraint.getSpecification() == null) {
            oldExpressionString = null;
            OpaqueExpression expr = UMLFactory.eINSTANCE.createOpaqueExpression();
            expr.setName(ModelUtil.createUniqueName(constraint.getOwnedElements(), "Expression"));
            constraint.setSpecification(expr);
            createdExpression = true;
        }

        // Runs after the creation step, so a freshly made expression also receives the new text
        // here.
        if (constraint.getSpecification() instanceof OpaqueExpression) {
            OpaqueExpression expr = (OpaqueExpression) constraint.getSpecification();
            oldExpressionString = ModelUtil.getBody(expr);
            ModelUtil.setBody(expr, expressionString);
        }
    }

    @Override
	public void undo() {
        if (constraint.getSpecification() instanceof OpaqueExpression) {
            OpaqueExpression expr = (OpaqueExpression) constraint.getSpecification();
            ModelUtil.setBody(expr, oldExpressionString);
        }
        if (createdExpression) {
            constraint.setSpecification(null);
            createdExpression = false;
        }
        oldExpressionString = null;
    }

    @Override
    public void dispose() {
        expressionString = null;
        oldExpressionString = null;
    }

}
