/*
 * Turns placing a combined fragment at rectangle r into a move-children request. The request goes
 * to the edit part of the fragment's diagram, which builds the actual command.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.uml2.uml.CombinedFragment;

public class InteractionAddCFHandler {
	
	public final EditPolicy hostPolicy;

	public InteractionAddCFHandler(EditPolicy hostPolicy) {
		super();
		this.hostPolicy = hostPolicy;
	}
	
	
	public Command[] getAddCommands(
			final GraphicalEditPart cfragmentEP,  final Rectangle r) {

       
        @SuppressWarnings("unchecked")
        GraphicalElement<CombinedFragment> cfragmentView = (GraphicalElement<CombinedFragment>)
            cfragmentEP.getModel();
        
        Diagram diagram = cfragmentView.getDiagram();
        Rectangle currentBounds = cfragmentView.getBounds();
        
        ChangeBoundsRequest req = new ChangeBoundsRequest();
        req.setType(RequestConstants.REQ_MOVE_CHILDREN);
        req.setEditParts(cfragmentEP);
        req.setLocation(r.getLocation());
        // The delta is the target location minus the current bounds. A current (50,80) and r at
        // (70,60) give (20,-20).
        req.setMoveDelta(new org.eclipse.draw2d.geometry.Point(r.x-currentBounds.x, r.y-currentBounds.y));
                
        
        // This is looked up in the viewer's registry by the diagram model, so the request reaches
        // the diagram's edit part rather than the host. The array holds whatever that part
        // returns.
        GraphicalEditPart diagramEP = (GraphicalEditPart) hostPolicy.getHost().getViewer().
            getEditPartRegistry().get(diagram);
        
        return new Command[] { 
                diagramEP.getCommand(req)
         };

	}
}
