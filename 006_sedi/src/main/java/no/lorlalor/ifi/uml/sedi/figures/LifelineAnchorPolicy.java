/*
 * Decides which lifeline anchors may take part in message connections, for creation, completion
 * and reconnection of either end. An anchor counts as the head when its vertical offset is at most
 * LifelineFigure.HEAD_HEIGHT. Ordinary messages must start and end below the head, while messages
 * marked as create must end on the head. Connections that are not messages, and messages whose two
 * ends would be the same edit part, are refused.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import no.lorlalor.ifi.uml.sedi.editor.MessageSpecification;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.uml2.uml.Message;

public class LifelineAnchorPolicy implements AnchorPolicy {

	public boolean acceptConnectionCreate(ConnectionAnchor anchor,
			CreateConnectionRequest request) {
		if (!isMessage(request.getNewObject())) {
			return false;
		}
		return !isHeadAnchor(anchor);
	}

	public boolean acceptConnectionComplete(ConnectionAnchor anchor, CreateConnectionRequest request) {
		if (!isMessage(request.getNewObject())) {
			return false;
		}
		if (request.getSourceEditPart() == request.getTargetEditPart()) {
			return false;
		}
		// A create message must end on the head of the lifeline it creates; every other message
		// ends on the stem.
		if (isCreateMessage(request.getNewObject())) {
			return isHeadAnchor(anchor);
		} else {
			return !isHeadAnchor(anchor);
		}
	}

	public boolean acceptReconnectSource(ConnectionAnchor anchor,
			ReconnectRequest request) {
		Object element = ((LinkElement)request.getConnectionEditPart().getModel()).getNamedElement();
		if (!isMessage(element)) {
			return false;
		}
		// The moved end may not land on the edit part that holds the other end.
		Object newSource = request.getTarget();
		Object oldTarget = request.getConnectionEditPart().getTarget();
		if (newSource == oldTarget) {
			return false;
		}
		return !isHeadAnchor(anchor);
	}

	public boolean acceptReconnectTarget(ConnectionAnchor anchor,
			ReconnectRequest request) {
		Object element = ((LinkElement)request.getConnectionEditPart().getModel()).getNamedElement();
		if (!isMessage(element)) {
			return false;
		}
		Object oldSource = request.getConnectionEditPart().getSource();
		Object newTarget = request.getTarget();
		if(oldSource == newTarget){
			return false;
		}
		if (isCreateMessage(element)) {
			return isHeadAnchor(anchor);
		} else {
			return !isHeadAnchor(anchor);
		}
	}

	private boolean isMessage(Object connection) {
		if (connection instanceof Message || connection instanceof MessageSpecification)
			return true;
		else
			return false;
	}

	/**
	 * A Message counts as create when its "keywords" annotation has a "create" detail key, and a
	 * MessageSpecification counts when its keyword equals "create".
	 */
	private boolean isCreateMessage(Object connection) {
		if (connection instanceof Message) {
			return containsKeyword((Message) connection, "create");
		} else if(connection instanceof MessageSpecification){
			return "create".equals(((MessageSpecification)connection).getKeyword());
		} else {
			return false;
		}
	}

	private boolean containsKeyword(Message message, String key) {
		EAnnotation keywordsAnn = message.getEAnnotation("keywords");
		if (keywordsAnn == null) {
			return false;
		}
		return keywordsAnn.getDetails().containsKey(key);
	}

	private boolean isHeadAnchor(ConnectionAnchor anchor) {
		if (!(anchor instanceof SeDiAnchor)) {
			return false;
		}
		SeDiAnchor sediAnchor = (SeDiAnchor) anchor;
		// Example: with HEAD_HEIGHT 53, offsets up to 53 are head and 54 onward are stem; while
		// HEAD_HEIGHT is still 0, only offsets of 0 or less count as head.
		if (sediAnchor.getOffsetY() <= LifelineFigure.HEAD_HEIGHT) {
			return true;
		}
		return false;
	}

}
