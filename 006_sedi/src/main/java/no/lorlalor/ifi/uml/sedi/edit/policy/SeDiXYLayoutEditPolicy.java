/*
 * Decides which elements may be created, moved or resized inside a container laid out with XY
 * coordinates. Moves and resizes become SetConstraintCommands carrying the new rectangle, and
 * creations become CreateCommands after containment checks. Adding parts from elsewhere and
 * deleting dependants return no command, which GEF treats as not allowed. Each child gets a
 * resizable edit policy.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.model.Frame;
import no.lorlalor.ifi.uml.sedi.model.Lifeline;
import no.lorlalor.ifi.uml.sedi.model.SeDi;
import no.lorlalor.ifi.uml.sedi.model.SeDiElement;
import no.lorlalor.ifi.uml.sedi.model.SeDiSubpart;
import no.lorlalor.ifi.uml.sedi.model.Terminate;
import no.lorlalor.ifi.uml.sedi.model.command.CreateCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class SeDiXYLayoutEditPolicy extends XYLayoutEditPolicy {
	
	protected Command createAddCommand(EditPart child, Object constraint) {
		return null;
	}
	
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		SetConstraintCommand locationCommand = new SetConstraintCommand();
		locationCommand.setModel((SeDiSubpart) child.getModel());
		locationCommand.setLocation((Rectangle) constraint);
		locationCommand.setLabel("Move/resize");
		return locationCommand;
	}
	
	protected Command getCreateCommand(CreateRequest request) {
		CreateCommand create = new CreateCommand();
		SeDiElement parent = (SeDiElement) getHost().getModel();
		create.setParent(parent);
		SeDiSubpart newBox = (SeDiSubpart) request.getNewObject();
		create.setChild(newBox);

		// On the top-level diagram only a Frame may be created, and only while the diagram has no
		// children.
		if (parent instanceof SeDi) {
			if (!(newBox instanceof Frame))
				return null;
			if (parent.getAllChildren().size() > 0)
				return null;
		}

		// Inside a Frame, anything except another Frame is placed at the requested rectangle.
		// Elsewhere, a Terminate needs a Lifeline parent and gets no location, while other
		// elements get the requested rectangle. A Frame on an empty diagram falls through to that
		// last branch.
		if (parent instanceof Frame) {
			if (newBox instanceof Frame)
				return null;
			Rectangle constraint = (Rectangle) getConstraintFor(request);
			create.setLocation(constraint);
		} else if (newBox instanceof Terminate) {
			if (!(parent instanceof Lifeline))
				return null;
		} else {
			Rectangle constraint = (Rectangle) getConstraintFor(request);
			create.setLocation(constraint);
		}
		create.setLabel("Create");
		return create;
	}
	
	protected EditPolicy createChildEditPolicy(EditPart child) {
		ResizableEditPolicy policy = new ResizableEditPolicy();
		return policy;
	}
	
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}
}
