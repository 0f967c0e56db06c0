package no.lorlalor.ifi.uml.sedi;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;

/**
 * Tool for creating connections.
 */
public class SeDiConnectionCreationTool extends ConnectionCreationTool {
	
	public SeDiConnectionCreationTool(CreationFactory factory) {
		setFactory(factory);
		// Unloading after one connection means each connection needs the tool to be picked again
		// from the palette.
		setUnloadWhenFinished(true);
	}
	/**
	 * Overridden to select the created connection.
	 * 
	 * @see org.eclipse.gef.tools.ConnectionCreationTool#handleCreateConnection()
	 */
	protected boolean handleCreateConnection() {
		// Selection runs only after the connection was actually created, so a refused or cancelled
		// drag selects nothing.
		boolean linkCreated = super.handleCreateConnection();
		if (linkCreated)
			selectAddedObject(getCurrentViewer());
		return linkCreated;
	}
	
	/**
	 * Selects the object added to the given Viewer.
	 * 
	 * @param viewer
	 *            the viewer
	 */
	private void selectAddedObject(EditPartViewer viewer) {
		Object model = getCreateRequest().getNewObject();
		if (model == null || viewer == null)
			return;
		
		// Select the newly added model object
		Object editpart = viewer.getEditPartRegistry().get(model);
		if (editpart instanceof EditPart) {
			// The viewer is flushed before selecting so the selection is applied to a viewer that
			// is up to date.
			viewer.flush();
			viewer.select((EditPart) editpart);
		}
	}
	
	/**
	 * convenience method to get the create request for this tool
	 * 
	 * @return CreateRequest
	 */
	protected CreateRequest getCreateRequest() {
		return (CreateRequest) getTargetRequest();
	}
}
