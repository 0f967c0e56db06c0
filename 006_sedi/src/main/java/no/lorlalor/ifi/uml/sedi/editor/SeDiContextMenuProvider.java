/*
 * Builds the editor's right-click menu from actions in the shared action registry. It adds Delete,
 * Rename and "Decompose lifeline" to the edit group, each only while that action is enabled; the
 * labels are set every time the menu is built.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class SeDiContextMenuProvider extends ContextMenuProvider {

	private ActionRegistry actionRegistry;

	public SeDiContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		setActionRegistry(registry);
	}

	public void buildContextMenu(IMenuManager manager) {
		// Registers the standard groups first, because appendToGroup below needs GROUP_EDIT to
		// exist in the manager.
		GEFActionConstants.addStandardActionGroups(manager);
		
		IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		action.setText("Delete");
		// The label is set even when the action is disabled and left out of the menu.
		if (action.isEnabled())
			manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
		
		action = getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT);
		action.setText("Rename");
		if (action.isEnabled())
			manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
		
		action = getActionRegistry().getAction("no.lorlalor.ifi.uml.sedi.decompose");
		action.setText("Decompose lifeline");
		if (action.isEnabled())
			manager.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
	}

	private ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	private void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}
}
