/*
 * Turns dropping a guard at rectangle r into a move-children request for the combined fragment
 * that owns the operand under r. The owner analysis runs first, on r's location, and decides
 * whether the drop is allowed. r is then converted into the fragment's coordinates, and the move
 * delta is measured from the guard's current bounds.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.NamedElement;

public class InteractionAddGuardHandler {


public final EditPolicy hostPolicy;

public InteractionAddGuardHandler(EditPolicy hostPolicy) {
	super();
	this.hostPolicy = hostPolicy;
}

public Command[] getAddCommands(
    GraphicalElement<?> interactionView, 
    GraphicalEditPart guardEP, final Rectangle r) {
    
    @SuppressWarnings("unchecked")
    GraphicalElement<InteractionConstraint> guardView = (GraphicalElement<InteractionConstraint>)
        guardEP.getModel();
    
    Diagram diagram = guardView.getDiagram();
        
    
    AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
    ownerCmd.setAnyEditPart(guardEP);
    ownerCmd.setDiagram(diagram);
    ownerCmd.setLocation(r.getLocation());
    ownerCmd.execute();
    
    // If the location is not inside an operand, no command is offered.
    if (!(ownerCmd.getOwner() instanceof InteractionOperand)) return null;
    InteractionOperand targetOperand = (InteractionOperand) ownerCmd.getOwner();
    
    @SuppressWarnings("unchecked")
    GraphicalElement<CombinedFragment> cfView =     
        (GraphicalElement<CombinedFragment>) diagram.getViewFor((NamedElement) targetOperand.getOwner());
    // The fragment's edit part is found through the registry from its view, because the request
    // must go to the fragment rather than to the host.
    GraphicalEditPart cfEP = (GraphicalEditPart) guardEP.getViewer().
    getEditPartRegistry().get(cfView);

    final Rectangle currentBounds = guardView.getBounds().getCopy();
                
    // This translates r in place, so the caller's rectangle is changed. From here on r is relative
    // to the fragment figure, and the delta below is computed in those coordinates.
    cfEP.getFigure().translateToRelative(r);
    cfEP.getFigure().translateFromParent(r);
    
   

    
    // For example, a guard at (30,10) with r now at (30,45) gives a delta of (0,35).
    org.eclipse.draw2d.geometry.Point moveDelta = new org.eclipse.draw2d.geometry.Point(
            r.x-currentBounds.x, r.y-currentBounds.y);
    ChangeBoundsRequest req = new ChangeBoundsRequest();
    req.setType(RequestConstants.REQ_MOVE_CHILDREN);
    req.setEditParts(guardEP);
    req.setLocation(r.getLocation());
    req.setMoveDelta(moveDelta);
    
    
    return new Command[] { cfEP.getCommand(req) }; 

}
}
