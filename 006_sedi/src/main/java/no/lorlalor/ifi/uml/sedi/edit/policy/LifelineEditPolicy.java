/*
 * Routes edits of a lifeline to either its own name or the name of its decomposition, and handles
 * a custom request that turns decomposition on or off. The "target" integer in a direct edit
 * request's extended data picks which name both the final command and the live preview use. The
 * "decompose" boolean decides whether a unique Interaction name is generated and the decomposition
 * is then selected for editing. The host's model must be a NamedElementView of a Lifeline.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import java.util.Collection;

import no.lorlalor.ifi.uml.sedi.edit.command.SelectLifelinePartCommand;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineRenameHandler;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineDecomposeCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Handles requests to edit the Lifeline or its decomposition name.
 * <p>
 * The extended data in the request must specify a <code>target</code> key. A value
 * of <code>2</code> edits the decomposition; any other value edits the Lifeline.
 * 
 *
 */
public class LifelineEditPolicy extends LabelDirectEditPolicy {

	@Override
	public Command getCommand(Request request) {
		// Decompose requests are recognised by their type string and diverted here; all other
		// requests, direct edits included, use the inherited handling.
		if ("no.lorlalor.ifi.uml.sedi.DecomposeLifelineRequest" == request.getType()) {
			return getLifelineDecomposeCommand(request);	
		}
		return super.getCommand(request);
	}

	private Lifeline getLifeline() {
		@SuppressWarnings("unchecked")
		NamedElementView<Lifeline> lifelineView = 
			(NamedElementView<Lifeline>) this.getHost().getModel();
	
		return lifelineView.getTypedElement();
	}

	/**
	 * @see LabelDirectEditPolicy#getDirectEditCommand(DirectEditRequest)
	 */
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		int target = this.getEditTarget(request);
		
		if (target == LifelineFigure.TARGET_REF) {
			
			return getRenameDecompositionCommand(request);
		} else {
			return getRenameLifelineCommand(request);
		}
	}

	protected Command getLifelineDecomposeCommand(Request request) {
		Lifeline lifeline = getLifeline();
		
		// If the "decompose" key is missing, unboxing it throws a NullPointerException.
		boolean decompose = (Boolean) request.getExtendedData().get("decompose");
		String newText = null;
		if (decompose) {
			// When decomposing, a name unique among the behaviours owned by the context of the
			// lifeline's interaction is built from the base "Interaction". When decompose is
			// false, newText stays null and is passed to the command as it is.
			newText = ModelUtil.createUniqueName(
					(Collection) ModelUtil.getOwnedBehaviors(
						lifeline.getInteraction().getContext()), "Interaction");
		}
		
		CompoundCommand cmd = new CompoundCommand();
		
		cmd.add(new LifelineDecomposeCommand(lifeline,newText));
		
		if (decompose) {
			// This command is added after the decompose command, so it runs afterwards. It is set
			// up with the host, the lifeline, and both the select-for-edit and
			// select-decomposition flags.
			SelectLifelinePartCommand selCmd = new SelectLifelinePartCommand();
			selCmd.setAnyEditPart(this.getHost());
			selCmd.setTarget(lifeline);
			selCmd.setSelectForEdit(true);
			selCmd.setSelectDecomposition(true);
			cmd.add(selCmd);
		}
		
		return cmd;
	}

	protected Command getRenameDecompositionCommand(DirectEditRequest request) {
		String text = (String) request.getCellEditor().getValue();
		// The typed text becomes the decomposition name, through the same command that the
		// decompose request uses.
		return new LifelineDecomposeCommand(getLifeline(), text);
	}

	protected Command getRenameLifelineCommand(DirectEditRequest request) {
		// Renaming the lifeline itself is left entirely to LifelineRenameHandler.
		return new LifelineRenameHandler(this).getRenameCommands(request);
	}

	/**
	 * @see LabelDirectEditPolicy#showCurrentEditValue(DirectEditRequest)
	 * @param request the direct edit request
	 */
	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
		String text = (String) request.getCellEditor().getValue();
		GraphicalEditPart host = (GraphicalEditPart) this.getHost();
		LifelineFigure figure = (LifelineFigure)host.getFigure();
		
		int target = this.getEditTarget(request);
		
		// The preview follows the same target rule as getDirectEditCommand, and the host figure
		// must be a LifelineFigure.
		if (target == LifelineFigure.TARGET_REF) {
			
			figure.setRefText(text);
		} else {
			figure.setLabel(text);
		}
		// Make sure the text is updated immediately
		figure.getUpdateManager().performUpdate();
	}

	private int getEditTarget(DirectEditRequest request) {
		// A missing "target" key throws a NullPointerException on unboxing, and a value that is
		// not an Integer throws a ClassCastException.
		return (Integer) request.getExtendedData().get("target");
	}
}
