package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.Collections;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Builds the requests that the editor's tools would send, for commands that act on other parts.
 */
public class RequestUtils {

	/**
	 * @return a request to delete the given part alone
	 */
	public static GroupRequest createDeleteRequest(EditPart editPart) {
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		request.setEditParts(Collections.singletonList(editPart));
		return request;
	}

	/**
	 * @param newBounds the new bounds of the part's view, in the view's coordinates
	 * @return a request that moves (and resizes, where the size differs) the part to newBounds
	 */
	public static ChangeBoundsRequest createMoveRequest(EditPart editPart, Rectangle newBounds) {
		Rectangle oldBounds = ((GraphicalElement) editPart.getModel()).getBounds();
		Dimension sizeDelta = newBounds.getSize().getDifference(oldBounds.getSize());
		ChangeBoundsRequest request = new ChangeBoundsRequest(
				sizeDelta.width == 0 && sizeDelta.height == 0 ? RequestConstants.REQ_MOVE : RequestConstants.REQ_RESIZE);
		request.setEditParts(editPart);
		request.setMoveDelta(new Point(newBounds.x - oldBounds.x, newBounds.y - oldBounds.y));
		request.setSizeDelta(sizeDelta);
		return request;
	}
}
