package no.lorlalor.ifi.uml.sedi.edit.policy;

import no.lorlalor.ifi.uml.sedi.edit.GuardEditPart;
import no.lorlalor.ifi.uml.sedi.edit.handlers.GuardLayoutHandler;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout Policy for Combined Fragments.
 * Only moves of guards (<code>GuardEditPart</code>) are handled; adding,
 * creation and deletion requests yield no command.
 *
 */
public class CFLayoutPolicy extends XYLayoutEditPolicy {

	/**
	 * Guards dragged in from another container are refused, since no add command is built.
	 */
	protected Command createAddCommand(EditPart child, Object constraint) {
		return null;
	}

	/**
	 * Only guards can be moved or resized here; any other child gets null, so the request is not
	 * allowed.
	 */
	protected Command createChangeConstraintCommand(EditPart childEP,
			Object constraint) {
		CompoundCommand ccmd = new CompoundCommand();
		Command[] cmds = null;
		if (childEP instanceof GuardEditPart) {
			cmds = new GuardLayoutHandler().getMoveCommands(getHost(), 
					childEP, (Rectangle)constraint);
			ccmd.setLabel("Move Guard");
		}
		
		// An empty array still yields an empty CompoundCommand, which GEF reports as not
		// executable.
		if (cmds != null) {
			for (Command c: cmds) {
				ccmd.add(c);
			}
			return ccmd;
		} else {
			return null;
		}
	}

	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	protected void decorateChild(EditPart child) {
		// Children that already have a primary drag policy are left undecorated.
		if (child.getEditPolicy("PrimaryDrag Policy") == null)
			super.decorateChild(child);
	}
	
	/**
	 * Deleting a child produces no dependent command from this policy.
	 */
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}

}
