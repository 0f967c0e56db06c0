package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.StateInvariant;

/**
 * Change the expression of a StateInvariant
 */
public class SetStateInvariantCommand extends Command {

	//Member variables
	private StateInvariant stateInvariant;
	private String         expressionString;
	private String         oldExpressionString;
	

	/**
	 *  Set the StateInvariant to be modified
	 *  @param stateInvariant the modified stateinvariant
	 */
	public void setStateInvariant(StateInvariant stateInvariant){
		this.stateInvariant = stateInvariant;
	}

	/**
	 * Set the invariant to a given String
	 * @param expressionString The new value for the Constraint's specification
	 */
	public void setExpressionString(String expressionString) {
		this.expressionString = expressionString;
	}

	/**
	 *  Replace the string data on the constraint specification with the new string
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		Constraint constraint = stateInvariant.getInvariant();
		// If there is no constraint or its specification is not an OpaqueExpression, nothing
		// changes and oldExpressionString stays null.
		if (constraint != null &&
			constraint.getSpecification() instanceof OpaqueExpression){
			OpaqueExpression expr = (OpaqueExpression) constraint.getSpecification();
			oldExpressionString = ModelUtil.getBody(expr);
			ModelUtil.setBody(expr, expressionString);
		}		
	}

	/**
	 *  Restore the old string value on the constraint
	 *  @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		Constraint constraint = stateInvariant.getInvariant();
		// Undo makes the same check as execute, so it only touches the kind of expression execute
		// could have changed.
		if (constraint != null &&
			constraint.getSpecification() instanceof OpaqueExpression){
			OpaqueExpression expr = (OpaqueExpression) constraint.getSpecification();
			ModelUtil.setBody(expr, oldExpressionString);
		}		
		// Dropped after undo; a redo goes through execute, which records the current body again.
		oldExpressionString = null;
	}

	/**
	 *  Sets command internal data to null (so referenced elements can be garbage collected)
	 *  @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		stateInvariant = null;
		expressionString = null;
		oldExpressionString = null;
	}

}
