package no.lorlalor.ifi.uml.sedi.editor;

import no.lorlalor.ifi.uml.sedi.action.ImageSaveUtil;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Hands the workbench's undo, redo, delete, select all and print to the active SeDi editor's
 * actions, and adds the menu Diagram with the export of the diagram as an image.
 */
public class SeDiActionBarContributor extends ActionBarContributor {

	protected void buildActions() {
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
	}

	protected void declareGlobalActionKeys() {
		addGlobalActionKey(ActionFactory.SELECT_ALL.getId());
		addGlobalActionKey(ActionFactory.PRINT.getId());
	}

	public void contributeToMenu(IMenuManager menuManager) {
		super.contributeToMenu(menuManager);
		MenuManager diagram = new MenuManager("&Diagram");
		diagram.add(new Action("Export as &Image...") {
			public void run() {
				ImageSaveUtil.save((GraphicalEditor) getPage().getActiveEditor());
			}
		});
		menuManager.insertAfter(IWorkbenchActionConstants.M_EDIT, diagram);
	}
}
