/*
 * Connection-creation tool that, once a connection has been made, selects the edit part created
 * for the new model object. The tool unloads after each connection.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;

public class SeDiConnectionCreationTool extends ConnectionCreationTool {

	public SeDiConnectionCreationTool(CreationFactory factory) {
		setFactory(factory);
		// After one connection is finished the viewer returns to its default tool, so each palette
		// click makes only one connection.
		setUnloadWhenFinished(true);
	}

	protected boolean handleCreateConnection() {
		boolean created = super.handleCreateConnection();
		if (created)
			selectAddedObject(getCurrentViewer());
		return created;
	}

	private void selectAddedObject(EditPartViewer viewer) {
		// The registry maps model objects to edit parts, so nothing can be selected when no new
		// object was produced.
		Object model = getCreateRequest().getNewObject();
		if (model == null || viewer == null)
			return;
		Object editpart = viewer.getEditPartRegistry().get(model);
		if (editpart instanceof EditPart) {
			// Flushing applies pending viewer updates, so the new edit part is in place before it
			// is selected.
			viewer.flush();
			viewer.select((EditPart)editpart);
		}
	}
	
	protected CreateRequest getCreateRequest() {
		return (CreateRequest)getTargetRequest();
	}
}
