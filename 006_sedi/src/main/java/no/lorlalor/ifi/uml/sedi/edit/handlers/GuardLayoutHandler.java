/*
 * Positions guard labels inside combined fragments. layout gives a default guard box placed at its
 * operand's top, relative to the owning fragment. getMoveCommands first checks that a dragged
 * guard may land on the operand under the suggested spot. If it may, it returns a chain that
 * computes preferred bounds, feeds them to a bounds hint and the view's constraint, and moves the
 * guard to that operand.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideGuardBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.OperandUtils;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.MoveGuardCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;

public class GuardLayoutHandler  {

public Rectangle layout(Diagram diagram, InteractionConstraint c, EditPart anyEditPart) {
	
	InteractionOperand operand = (InteractionOperand) c.getOwner();
	Rectangle operandBounds = OperandUtils.getOperandBounds(diagram, operand, anyEditPart);
	CombinedFragment cfragment = (CombinedFragment) operand.getOwner();
	GraphicalElement<CombinedFragment> cfragmentView = (GraphicalElement) diagram.getViewFor(cfragment);
	Rectangle cfragmentBounds = cfragmentView.getBounds();
		
	// Y is the operand top minus the fragment top. An operand at y=140 in a fragment at y=100
	// gives a 1x1 box at (30, 40).
	return new Rectangle(
	        30,
	        operandBounds.y - cfragmentBounds.y, 
	        1, 1);
}

@SuppressWarnings("unchecked")
public Command[] getMoveCommands(EditPart cfEditPart, EditPart host, Rectangle suggestedBounds) {
	final GraphicalEditPart cfragmentEP = (GraphicalEditPart) cfEditPart;
	final GraphicalEditPart guardEP = (GraphicalEditPart) host;
	
	final GraphicalElement<InteractionConstraint> guardView = 
		(GraphicalElement<InteractionConstraint>)guardEP.getModel();
	
	org.eclipse.draw2d.geometry.Point suggestedLocation = suggestedBounds.getLocation();
		
	// The suggested location is copied so the caller's bounds stay unchanged. It starts relative
	// to the fragment figure and is raised to the parent, then to absolute coordinates, for the
	// owner analysis.
	Point suggestedLocAbs = suggestedLocation.getCopy() ;
	cfragmentEP.getFigure().translateToParent(suggestedLocAbs);
	cfragmentEP.getFigure().translateToAbsolute(suggestedLocAbs);
	
	// analyse if we can put a guard here
	AnalyseOwnerCommand analyseOwnerCmd = new AnalyseOwnerCommand();
	analyseOwnerCmd.setAnyEditPart(guardEP);
	analyseOwnerCmd.setDiagram(guardView.getDiagram());
	analyseOwnerCmd.setLocation(suggestedLocAbs);
	// It runs now rather than being returned, because its result decides whether any move is
	// possible.
	analyseOwnerCmd.execute();
	
	if (!(analyseOwnerCmd.getOwner() instanceof InteractionOperand)) return null;
	InteractionOperand ownerOperand = (InteractionOperand) analyseOwnerCmd.getOwner();
	// A target operand holding a different guard is refused, so an operand never gets a second
	// guard. Moving within the guard's own operand is allowed.
	if (ownerOperand.getGuard() != null && ownerOperand.getGuard() != guardView.getTypedElement()) return null; 
	
	
	final DecideGuardBoundsCommand analyseBoundsCmd = new DecideGuardBoundsCommand();
	analyseBoundsCmd.setAnyEditPart(guardEP);
	analyseBoundsCmd.setDiagram(guardView.getDiagram());
	analyseBoundsCmd.setHint(new Rectangle(suggestedLocAbs.x, suggestedLocAbs.y, 0, 0));
	analyseBoundsCmd.setOperand(ownerOperand);
	
	final SetBoundsHintCommand boundsHint = new SetBoundsHintCommand();
	
	final SetConstraintCommand boundsCmd = new SetConstraintCommand();
	boundsCmd.setElement(guardView);
		
	final MoveGuardCommand moveCmd = new MoveGuardCommand();
	moveCmd.setGuard(guardView.getTypedElement());
	moveCmd.setOperand(ownerOperand);
	
	// This runs after analyseBoundsCmd. It turns the absolute preferred bounds back into
	// fragment-relative ones and hands them to boundsHint and boundsCmd, which must follow it in
	// the array.
	Command glue1 = new Command() {
        public void execute() {
            Rectangle bounds = analyseBoundsCmd.getPreferredBounds();
            cfragmentEP.getFigure().translateToRelative(bounds);
            cfragmentEP.getFigure().translateFromParent(bounds);

            boundsHint.setHint(bounds);
            boundsCmd.setBounds(bounds);
        }
    };
    
	return new Command[] { analyseBoundsCmd,
		                   glue1,
		                   boundsHint,
		                   boundsCmd,
	                       moveCmd };
}
}
