package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.SetInteractionOperatorCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.CombinedFragment;

/**
 * This is the DirectEditPolicy installed on the editpart for a CombinedFragment.
 * <p>
 * It creates a {@link SetInteractionOperatorCommand}, with the model element in 
 * question (the CombinedFragment) and the value from the {@link DirectEditRequest}, as
 * an operator String.
 * 
 *
 */
public class CombinedFragmentDirectEditPolicy extends LabelDirectEditPolicy {

	/**
	 * @see LabelDirectEditPolicy#getDirectEditCommand(DirectEditRequest)
	 */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		// The host's model must be a NamedElementView over a CombinedFragment; the cast is not
		// checked.
		@SuppressWarnings("unchecked")
		NamedElementView<CombinedFragment> cfView = 
			(NamedElementView<CombinedFragment>) this.getHost().getModel();
		
		SetInteractionOperatorCommand cmd = new SetInteractionOperatorCommand();
		cmd.setLabel("Edit Combined Fragment Operator");
		cmd.setCombinedFragment(cfView.getTypedElement());
		// The cell editor's value must be a String, or the cast throws ClassCastException.
		cmd.setOperatorString((String)request.getCellEditor().getValue());
		return cmd;
	}
}
