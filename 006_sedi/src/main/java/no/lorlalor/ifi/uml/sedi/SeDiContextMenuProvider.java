package no.lorlalor.ifi.uml.sedi;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Context menu provider for the diagram editor.
 */
public class SeDiContextMenuProvider extends ContextMenuProvider {

	private ActionRegistry actionRegistry;

	/**
	 * Instantiate a new menu context provider for the given viewer and action
	 * registry.
	 * 
	 * @param viewer
	 *            the EditPartViewer
	 * @param registry
	 *            the ActionRegistry
	 */
	public SeDiContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {

		super(viewer);
		setActionRegistry(registry);
	}

	/**
	 * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void buildContextMenu(IMenuManager menu) {

		// add standard action groups to the menu
		GEFActionConstants.addStandardActionGroups(menu);

		// add actions to the menu

		IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
		// Every id used here must be registered in the action registry. Labels are reset each time
		// the menu is built.
		action.setText("Delete");
		// Disabled actions are left out of the menu rather than shown greyed.
		if (action.isEnabled())
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			
		action = getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT);
		action.setText("Rename");
		if (action.isEnabled())
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
		
		// This id has to match the id under which the decompose action is registered.
		action = getActionRegistry().getAction("no.lorlalor.ifi.uml.sedi.decompose");
		action.setText("Decompose lifeline");
		if (action.isEnabled())
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
		

	}

	private ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	private void setActionRegistry(ActionRegistry registry) {
		actionRegistry = registry;
	}
	

}
