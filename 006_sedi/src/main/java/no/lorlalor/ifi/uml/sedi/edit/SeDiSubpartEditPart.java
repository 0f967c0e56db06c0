/*
 * Base for node edit parts that can end connections. It keeps the connection edit parts in step
 * with the view's source and target link lists, and it resolves anchors through a figure that must
 * be an AnchoringFigure. Existing links find their anchor by the reference string stored on the
 * LinkElement, while requests still being built find it by the pointer location.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.uml2.uml.NamedElement;

public abstract class SeDiSubpartEditPart<T extends NamedElement> 
	extends AbstractGraphicalEditPart<T>
	implements NodeEditPart {

	public SeDiSubpartEditPart(NamedElementView model) {
		super(model);
	}
	
	@Override
	protected void graphicalModelChanged(Notification evt) {
		
		// Only changes to the two connection lists trigger a connection refresh here; every
		// notification, these included, is then passed on to the superclass.
		switch (evt.getFeatureID(ModelPackage.class)) {
		case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
			refreshSourceConnections();
			break;
		case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
			refreshTargetConnections();
			break;
		}
		
		super.graphicalModelChanged(evt);
	}

	@SuppressWarnings("rawtypes")
	protected List getModelSourceConnections() {
		// The model must be a GraphicalElement for this cast to succeed; the same holds for the
		// target list below.
		return ((GraphicalElement) getModel()).getSourceConnections();
	}

	@SuppressWarnings("rawtypes")
	protected List getModelTargetConnections() {
		return ((GraphicalElement) getModel()).getTargetConnections();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart conn) {
		
		LinkElement msg = (LinkElement) conn.getModel();
		return getConnectionAnchor(msg.getSourceRef());
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart conn) {
		
		LinkElement msg = (LinkElement) conn.getModel();
		return getConnectionAnchor(msg.getTargetRef());
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		
		// The request must be a DropRequest or the cast fails; its location is copied into a new
		// Point before the figure looks up the anchor there.
		Point pt = new Point(((DropRequest)request).getLocation());
		return ((AnchoringFigure) getFigure()).getAnchorAt(pt);
	}
	
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		
		Point pt = new Point(((DropRequest)request).getLocation());
		return ((AnchoringFigure) getFigure()).getAnchorAt(pt);
	}
	
	public ConnectionAnchor getConnectionAnchor(String ref) {
		return ((AnchoringFigure) getFigure()).getAnchor(ref);
	}
	
	/**
	 * Ignores the anchor and the direction and builds the position from the owner alone; being
	 * public and non-final, it can be overridden by subclasses.
	 */
	public MessageEndPosition getMessagePosition(ConnectionAnchor anchor, boolean send, NamedElement owner) {		
		return new MessageEndPosition(owner);
	}
}
