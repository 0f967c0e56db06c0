/*
 * Builds the commands for elements inside an interaction frame: it adds combined fragments and
 * guards, moves or resizes the frame's children, and creates new elements. Each method picks a
 * handler by the child edit part's class or by the requested UML metaclass, wraps the handler's
 * command array in one CompoundCommand, and returns null when no handler applies. Creation first
 * records a bounds hint command. For element kinds that are placed by location alone, the size in
 * that hint is then cleared.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.CFEditPart;
import no.lorlalor.ifi.uml.sedi.edit.CommentEditPart;
import no.lorlalor.ifi.uml.sedi.edit.ContinuationEditPart;
import no.lorlalor.ifi.uml.sedi.edit.EOEditPart;
import no.lorlalor.ifi.uml.sedi.edit.GuardEditPart;
import no.lorlalor.ifi.uml.sedi.edit.IOEditPart;
import no.lorlalor.ifi.uml.sedi.edit.LifelineEditPart;
import no.lorlalor.ifi.uml.sedi.edit.StateInvariantEditPart;
import no.lorlalor.ifi.uml.sedi.edit.TerminateEditPart;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CombinedFragmentCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CommentCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.CommentLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ContinuationCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ContinuationLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ExecutionOccurrenceCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ExecutionOccurrenceLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.GuardCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionAddCFHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionAddGuardHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionUseCreationHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionUseLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineCreationHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StateInvariantCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StateInvariantLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StopCreateHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StopLayoutHandler;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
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
 * Layout Policy for the elements inside an Interaction frame.
 * This policy will dispatch Move and Resize Requests (<code>REQ_MOVE</code> and
 * <code>REQ_RESIZE_CHILDREN</code>) to their appropriate EditParts for processing,
 * and creates the elements that can be placed inside the frame.
 *
 */
public class FrameLayoutPolicy extends XYLayoutEditPolicy {

	@Override
	protected Command createAddCommand(EditPart child, Object constraint) {
		Command[] cmds = null;
		// The constraint is relative to the frame figure, and it is translated in place into the
		// coordinates of the frame's parent before the handler gets it.
		if (child instanceof CFEditPart) {
			Rectangle r = (Rectangle)constraint;
			((GraphicalEditPart)getHost()).getFigure().translateToParent(r);
			cmds = new InteractionAddCFHandler(this).getAddCommands(
					(GraphicalEditPart) child, r);
		} else if (child instanceof GuardEditPart) {
			// For a guard, the frame figure translates the rectangle twice: first into its
			// parent's coordinates, then into absolute coordinates. The handler also gets the
			// frame's model, which must be a GraphicalElement.
			Rectangle r = (Rectangle)constraint;
			((GraphicalEditPart)getHost()).getFigure().translateToParent(r);
			((GraphicalEditPart)getHost()).getFigure().translateToAbsolute(r);
			cmds = new InteractionAddGuardHandler(this).getAddCommands(
					(GraphicalElement)getHost().getModel(),
					(GraphicalEditPart) child, r);
		}

		// A child of any other class, or a handler that returns null, gives no command.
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
		// The first instanceof test that matches picks both the handler and the undo label.
		// Combined fragments and guards are not dispatched here, so changing their constraint
		// through this policy gives null.
		if (childEP instanceof LifelineEditPart) {
			cmds = new LifelineLayoutHandler().getMoveCommands(childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Lifeline");
		} else if (childEP instanceof IOEditPart) {
			cmds = new InteractionUseLayoutHandler().getMoveCommands(childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Interaction Use");
		} else if (childEP instanceof StateInvariantEditPart) {
			cmds = new StateInvariantLayoutHandler().getMoveCommands(
					childEP, (Rectangle)constraint);
			ccmd.setLabel("Move State Invariant");
		} else if (childEP instanceof TerminateEditPart) {
			cmds = new StopLayoutHandler().getMoveCommands(childEP, (Rectangle)constraint);
			ccmd.setLabel("Move Stop");
		} else if (childEP instanceof ContinuationEditPart) {
			cmds = new ContinuationLayoutHandler().getMoveCommands(
					childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Continuation");
		} else if (childEP instanceof EOEditPart) {
			cmds = new ExecutionOccurrenceLayoutHandler().getMoveCommands(
					childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Execution Occurrence");
		} else if (childEP instanceof CommentEditPart) {
			cmds = new CommentLayoutHandler().getMoveCommands(
					childEP, (Rectangle)constraint);
			ccmd.setLabel("Move/resize Comment");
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

		// The new object must be an EClass, and each branch below compares it by identity with a
		// UML metaclass.
		EClass umlClass = (EClass) request.getNewObject();

		CompoundCommand ccmd = new CompoundCommand();
		ccmd.setLabel("Create");

		// The constraint is relative to the frame and includes whatever size the request carries.
		Rectangle constraint = (Rectangle)getConstraintFor(request);

		// The hint is added first, so it runs before the creation commands. It starts with the
		// full constraint and may be reset below once the size has been cleared.
		SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
		hintCmd.setHint(constraint);
		ccmd.add(hintCmd);


		// The size is ignored by default. Interaction uses, combined fragments, continuations and
		// comments clear this flag and keep the dragged size, while lifelines, state invariants,
		// stops, guards and execution occurrences keep only the location.
		boolean ignoreSizeHint = true;
		Command[] cmds = null;

		if (umlClass == UMLPackage.eINSTANCE.getLifeline()) {
			cmds = new LifelineCreationHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getInteractionUse()) {
			ignoreSizeHint = false;
			cmds = new InteractionUseCreationHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getStateInvariant()) {
			cmds = new StateInvariantCreateHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getDestructionEvent()) {
			cmds = new StopCreateHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getCombinedFragment()) {
			ignoreSizeHint = false;
			// Combined fragments, and guards further down, also receive the constraint's top-left
			// point; this happens before any size clearing.
			cmds = new CombinedFragmentCreateHandler(this).getCreateCommands(request, constraint.getLocation());
		} else if (umlClass == UMLPackage.eINSTANCE.getContinuation()) {
			ignoreSizeHint = false;
			cmds = new ContinuationCreateHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getInteractionConstraint()) {
			cmds = new GuardCreateHandler(this).getCreateCommands(request, constraint.getLocation());
		} else if (umlClass == UMLPackage.eINSTANCE.getExecutionSpecification()) {
			cmds = new ExecutionOccurrenceCreateHandler(this).getCreateCommands(request);
		} else if (umlClass == UMLPackage.eINSTANCE.getComment()) {
			ignoreSizeHint = false;
			cmds = new CommentCreateHandler(this).getCreateCommands(request);
		}
		
		// Drop the size from the hint, so that only the location matters.
		if (ignoreSizeHint) {
			// Example: a lifeline dragged out at (50, 10) with size 120×300 ends with the hint
			// (50, 10, 0, 0), while a comment keeps (50, 10, 120, 300). The hint is set again
			// after the size is changed.
			constraint.setSize(0, 0);
			hintCmd.setHint(constraint);
		}

		// For a metaclass that no branch matched, the compound holding the hint is dropped and
		// null is returned.
		if (cmds != null) {
			for (Command cmd: cmds) {
				ccmd.add(cmd);
			};
			return ccmd;
		} else {
			return null;
		}

	}

	/**
	 * When a child has no primary drag policy yet, the superclass installs the one from
	 * createChildEditPolicy.
	 */
	@Override
	protected void decorateChild(EditPart child) {
		// Children that already have a primary drag policy are left undecorated.
		if (child.getEditPolicy("PrimaryDrag Policy") == null)
			super.decorateChild(child);
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// Removing a dependant child gives no layout command from this policy.
		return null;
	}
	
}
