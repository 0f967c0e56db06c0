package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.DirectEditCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.NamedElement;

/**
 * {@link DirectEditPolicy} that renames the named element behind the host.
 * <p>
 * The new name is taken from the cell editor passed along
 * with the {@link DirectEditRequest}.
 */
public class LabelDirectEditPolicy extends DirectEditPolicy {

	/**
	 * This method must return the direct edit command for the given request.
	 * <p>
	 * This method can be overridden by subclasses to add other notation-specific
	 * changes to a particular implementation.
	 * @param request the direct edit request
	 * @return the command that will rename the element
	 */
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		// The host model is either a NamedElement itself or a NamedElementView around one. Any
		// other type makes the cast below throw ClassCastException.
		Object object = getHost().getModel();
		NamedElement named;
		if (object instanceof NamedElement)
			named = (NamedElement) object;
		else
			named = ((NamedElementView<?>) object).getNamedElement();
		String text = (String) request.getCellEditor().getValue();

		
		// The rename only happens when the command is executed, so it can be undone.
		DirectEditCommand cmd = new DirectEditCommand(named, text);
		cmd.setLabel("Rename element");
		
		return cmd;
	}

	/**
	 * This method must show feedback to the user based on the value
	 * of the direct edit request.
	 * This is called whenever the cell editor changes.
	 * <p>
	 * This method can be overridden by subclasses to add other notation-specific
	 * changes to a particular implementation.
	 * @param request The direct edit request for this interaction
	 */
	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
		// The figure is updated directly and the model is left untouched. If the edit is
		// cancelled, the model keeps its old name.
		String text = (String) request.getCellEditor().getValue();
		// Reflect the change in the UI by temporarily changing the label
		GraphicalEditPart host = (GraphicalEditPart) this.getHost();
		// The host figure must implement ILabeledFigure, or the cast throws ClassCastException.
		IFigure figure = host.getFigure();
		((ILabeledFigure) figure).setLabel(text);
		// Make sure the text is updated immediately
		figure.getUpdateManager().performUpdate();

	}
}
