package no.lorlalor.ifi.uml.sedi.edit.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Element;

/**
 * Selects the edit part of a UML element in the viewer of some edit part, and opens its direct
 * edit when asked to. The element's view is looked up in the viewer's diagram.
 */
public class SelectPartCommand extends Command
{
	private EditPart anyEditPart;
	private Element target;
	private boolean selectForEdit;

	/**
	 * @param editPart some edit part of the viewer where the target is shown
	 */
	public void setAnyEditPart(EditPart editPart)
	{
		this.anyEditPart = editPart;
	}

	public void setTarget(Element target)
	{
		this.target = target;
	}

	public void setSelectForEdit(boolean selectForEdit)
	{
		this.selectForEdit = selectForEdit;
	}

	/**
	 * @return the edit part that shows the target, or null
	 */
	protected EditPart getTargetPart()
	{
		if (anyEditPart == null || target == null || anyEditPart.getViewer() == null)
			return null;
		EditPartViewer viewer = anyEditPart.getViewer();
		Diagram diagram = (Diagram) viewer.getContents().getModel();
		Object view = diagram.getViewFor(target);
		return view == null ? null : (EditPart) viewer.getEditPartRegistry().get(view);
	}

	@Override
	public void execute()
	{
		EditPart part = getTargetPart();
		if (part == null)
			return;
		part.getViewer().select(part);
		if (selectForEdit)
			part.performRequest(getEditRequest(part));
	}

	/**
	 * @return the request that opens the direct edit of the selected part
	 */
	protected Request getEditRequest(EditPart part)
	{
		return new Request(RequestConstants.REQ_DIRECT_EDIT);
	}

	@Override
	public void redo()
	{
		// Selection is not undone; redo does not select again.
	}

	@Override
	public void dispose()
	{
		anyEditPart = null;
		target = null;
	}
}
