/*
 * Builds the commands for adding, moving, resizing and creating interactions and combined
 * fragments placed directly on the diagram. Each method picks a handler by the child edit part's
 * class or by the requested UML metaclass, and wraps the handler's command array in one
 * CompoundCommand. When no handler applies, the method returns null, so the policy gives no
 * command for that request.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.CFEditPart;
import no.lorlalor.ifi.uml.sedi.edit.FrameEditPart;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CombinedFragmentCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CombinedFragmentLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionAddCFHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionCreationHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionLayoutHandler;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Layout Policy for the diagram.
 * This policy will dispatch Move and Resize Requests (<code>REQ_MOVE</code> and
 * <code>REQ_RESIZE_CHILDREN</code>) to their appropriate EditParts for processing.
 * It also creates Interactions and Combined Fragments on the diagram.
 *
 */
public class DiagramLayoutPolicy extends XYLayoutEditPolicy {
	@Override
	protected Command createAddCommand(EditPart child, Object constraint) {

		Command[] cmds = null;
		// Only combined fragments can be added here, and the constraint goes to the handler
		// unchanged.
		if (child instanceof CFEditPart) {
			cmds = new InteractionAddCFHandler(this).getAddCommands(
					(GraphicalEditPart) child, (Rectangle)constraint);
		}

		if (cmds != null) {
			CompoundCommand ccmd = new CompoundCommand();
			for (Command c: cmds) {
				ccmd.add(c);
			};
			return ccmd;
		} else {
			return null;
		}
	}

	@Override
	protected Command createChangeConstraintCommand(EditPart childEP,
			Object constraint) {
		CompoundCommand ccmd = new CompoundCommand();
		Command[] cmds = null;
		// Interaction frames and combined fragments each get their own handler and undo label; any
		// other child gives null.
		if (childEP instanceof FrameEditPart) {
			cmds = new InteractionLayoutHandler().getMoveCommands(childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Interaction");
		} else if (childEP instanceof CFEditPart) {
			cmds = new CombinedFragmentLayoutHandler().getMoveCommands(childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize CombinedFragment");
		} 

		if (cmds != null) {
			for (Command c: cmds) {
				ccmd.add(c);
			}
			return ccmd;
		} else {
			return null;
		}
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {

		// The request's new object must be an EClass, which is matched by identity against the UML
		// metaclasses below.
		EClass umlClass = (EClass) request.getNewObject();
		
		CompoundCommand ccmd = new CompoundCommand();
		ccmd.setLabel("Create");
		
		// Example: a drop at (40, 60) with a dragged size of 100×80 gives the hint (40, 60, 0, 0),
		// and the combined fragment handler also gets the point (40, 60).
		Rectangle constraint = (Rectangle)getConstraintFor(request);
		// Only the location is passed on as a hint, without size.
		Rectangle bounds = new Rectangle(constraint.x, constraint.y, 0, 0);

		// The hint command is added first, so it runs before the handler's commands in the
		// compound.
		SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
		hintCmd.setHint(bounds);
		ccmd.add(hintCmd);
		
		Command[] cmds = null;
		if (umlClass == UMLPackage.eINSTANCE.getInteraction()) {
			cmds = new InteractionCreationHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getCombinedFragment()) {
			cmds = new CombinedFragmentCreateHandler(this).getCreateCommands(request, constraint.getLocation());
		} 
		
		// For any class other than Interaction or CombinedFragment, the compound that holds the
		// hint is dropped and null is returned.
		if (cmds != null) {
			for (Command cmd: cmds) {
				ccmd.add(cmd);
			};
			return ccmd;
		} else {
			return null;
		}

	}

	@Override
	protected void decorateChild(EditPart child) {
		// Children that already have a primary drag policy are left undecorated.
		if (child.getEditPolicy("PrimaryDrag Policy") == null) {
			// The superclass installs the policy returned by createChildEditPolicy under the
			// primary drag role.
			super.decorateChild(child);
		}
	}
	
	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// Removing a dependant child gives no layout command from this policy.
		return null;
	}
	
}
