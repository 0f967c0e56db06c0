/*
 * Gives an interaction operand a new guard: an interaction constraint whose specification is an
 * opaque expression with body "ExpressionBody". undo removes the guard from the operand, detaches
 * the specification and clears its name.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

public class CreateGuardCommand extends Command {
    private InteractionOperand operand;
    private InteractionConstraint constraint;

    public void setOperand(InteractionOperand operand) {
        this.operand = operand;
    }

    public InteractionConstraint getConstraint() {
        return constraint;
    }

    public void execute() {
        constraint = UMLFactory.eINSTANCE.createInteractionConstraint();
        constraint.setName(ModelUtil.createUniqueName(operand.getOwnedElements(), "Constraint"));
        // With a null name and type, createSpecification creates an instance of the given
        // OpaqueExpression class and sets it as the constraint's specification, so the cast holds.
        final OpaqueExpression valueSpec = (OpaqueExpression) constraint
                .createSpecification(null, null, UMLPackage.eINSTANCE.getOpaqueExpression());
        // The name is made unique among the constraint's owned elements, which now include the new
        // expression.
        valueSpec.setName(ModelUtil.createUniqueName(constraint.getOwnedElements(), "ValueSpecification"));
        ModelUtil.setBody(valueSpec, "ExpressionBody");
        operand.setGuard(constraint);
    }

    public void undo() {
        operand.setGuard(null);
        // The specification is read before it is detached, so its name can still be cleared
        // afterwards.
        final ValueSpecification valueSpec = constraint.getSpecification();
        constraint.setSpecification(null);
        valueSpec.setName(null);
        constraint.setSpecification(null);
        constraint = null;
    }

    public void dispose() {
        constraint = null;
        operand = null;
    }
}
