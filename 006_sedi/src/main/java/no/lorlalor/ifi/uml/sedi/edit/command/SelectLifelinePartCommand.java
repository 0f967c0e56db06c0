package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * Selects a lifeline's edit part; with selectDecomposition its direct edit opens on the
 * decomposition label instead of the name.
 */
public class SelectLifelinePartCommand extends SelectPartCommand
{
	private boolean selectDecomposition;

	public void setSelectDecomposition(boolean selectDecomposition)
	{
		this.selectDecomposition = selectDecomposition;
	}

	@Override
	protected Request getEditRequest(EditPart part)
	{
		if (!selectDecomposition)
			return super.getEditRequest(part);
		DirectEditRequest request = new DirectEditRequest(RequestConstants.REQ_DIRECT_EDIT);
		LifelineFigure figure = (LifelineFigure) ((GraphicalEditPart) part).getFigure();
		figure.getUpdateManager().performUpdate();
		request.setLocation(figure.getRefBounds().getCenter());
		return request;
	}
}
