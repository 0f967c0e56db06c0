/*
 * Creates a guard constraint for the interaction operand that lies under a suggested location,
 * returning null when no operand is found or the operand already has a guard. Owner analysis
 * executes immediately while the commands are being built, because its result decides whether any
 * commands are returned at all. The returned sequence decides the guard bounds, converts them into
 * the enclosing combined fragment's coordinates, stores them as a bounds hint, creates the guard,
 * and selects it. Two glue commands carry results between these steps.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideGuardBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CreateGuardCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionOperand;

public class GuardCreateHandler {

	public final EditPolicy hostPolicy;

	public GuardCreateHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}

	/**
	 * suggestedLocation is expected in the interaction figure's local coordinates.
	 */
	public Command[] getCreateCommands(CreateRequest request, Point suggestedLocation) {
		GraphicalEditPart interactionEP = (GraphicalEditPart) hostPolicy.getHost();
		GraphicalElement<Interaction> interactionView =
			(GraphicalElement<Interaction>) interactionEP.getModel();
	
		Point suggestedLocAbs = suggestedLocation.getCopy();
		// The point is converted to absolute coordinates, the form in which it is given to owner
		// analysis and to the bounds hint.
		interactionEP.getFigure().translateToParent(suggestedLocAbs);
		interactionEP.getFigure().getParent().translateToAbsolute(suggestedLocAbs);

		final AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
		analyseOwnerCmd.setAnyEditPart(interactionEP);
		analyseOwnerCmd.setDiagram(interactionView.getDiagram());
		analyseOwnerCmd.setLocation(suggestedLocAbs);
		// Executed now rather than returned, so the owner check below can reject the request
		// before any command is built.
		analyseOwnerCmd.execute();
		if (analyseOwnerCmd.getOwner() instanceof InteractionOperand == false)
			return null;
		final InteractionOperand ownerOperand = (InteractionOperand) analyseOwnerCmd.getOwner();
		if (ownerOperand.getGuard() != null)
			return null; // guard already exists
		
		final DecideGuardBoundsCommand analyseBoundsCmd = 
			new DecideGuardBoundsCommand();
		analyseBoundsCmd.setAnyEditPart(interactionEP);
		analyseBoundsCmd.setDiagram(interactionView.getDiagram());
		// A zero-size hint at the location; the bounds command determines the extent.
		analyseBoundsCmd.setHint(new Rectangle(suggestedLocAbs.x, suggestedLocAbs.y, 0, 0));
		analyseBoundsCmd.setOperand((InteractionOperand)analyseOwnerCmd.getOwner());
		
		final SetBoundsHintCommand boundsHint = new SetBoundsHintCommand();		
		
		final CreateGuardCommand createCmd = new CreateGuardCommand();
		createCmd.setOperand(ownerOperand);
		
		final SelectPartCommand selectCmd = new SelectPartCommand();
		selectCmd.setAnyEditPart(hostPolicy.getHost());
		selectCmd.setSelectForEdit(true);
		
		Command glue1 = new Command() {
			@Override
			public void execute() {
				/*
				 * Make relative to owner EP
				 */
				CombinedFragment ownerCF = (CombinedFragment)ownerOperand.getOwner();
				GraphicalElement<CombinedFragment> cfView = (GraphicalElement<CombinedFragment>) 
					interactionView.getDiagram().getViewFor(ownerCF);
				GraphicalEditPart cfEP = (GraphicalEditPart)interactionEP.
				getViewer().getEditPartRegistry().get(cfView);
				
				Rectangle bounds = analyseBoundsCmd.getPreferredBounds();
				// Converts the preferred bounds in place into the combined fragment figure's
				// client coordinates, the frame the bounds hint is stored in.
				cfEP.getFigure().translateToRelative(bounds);
				cfEP.getFigure().translateFromParent(bounds);
				
				boundsHint.setHint(bounds);
			}
		};
		
		Command glue2 = new Command() {
			@Override
			public void execute() {
				// Runs after createCmd, because the constraint to select exists only once creation
				// has executed.
				selectCmd.setTarget(createCmd.getConstraint());
			}
		};

		return new Command[] { 
			analyseBoundsCmd, 
			glue1, 
			boundsHint, 
			createCmd, 
			glue2, 
			selectCmd };
	}
}
