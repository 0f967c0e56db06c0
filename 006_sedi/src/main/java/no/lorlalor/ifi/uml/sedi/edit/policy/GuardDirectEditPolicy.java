package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.SetGuardCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.InteractionConstraint;

/**
 * This is the DirectEditPolicy installed on the editpart for a InteractionConstraint 
 * (guard).
 * <p>
 * It creates a {@link SetGuardCommand}, with the model element in 
 * question (the InteractionConstraint) and the value from the {@link DirectEditRequest}, as
 * a String.
 * 
 *
 */
public class GuardDirectEditPolicy extends LabelDirectEditPolicy {

	/**
	 * @see LabelDirectEditPolicy#getDirectEditCommand(DirectEditRequest)
	 */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		// The host's model must be a NamedElementView over an InteractionConstraint; the cast is
		// not checked.
		@SuppressWarnings("unchecked")
		NamedElementView<InteractionConstraint> icView = 
			(NamedElementView<InteractionConstraint>) this.getHost().getModel();
		
		SetGuardCommand cmd = new SetGuardCommand();
		cmd.setLabel("Edit Interaction Constraint");
		cmd.setConstraint(icView.getTypedElement());
		// The cell editor's value must be a String, or the cast throws ClassCastException.
		cmd.setExpressionString((String)request.getCellEditor().getValue());
		return cmd;
	}
}
