/*
 * A toggle action over selected lifeline edit parts. It is enabled only when every selected object
 * is a LifelineEditPart, and it is checked when at least one of their lifelines has a decomposedAs
 * value. Running it sends one group request of the custom decompose type to each selected part and
 * executes the combined commands. The request's extended data sets "decompose" to the opposite of
 * the current checked state.
 */
package no.lorlalor.ifi.uml.sedi.action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.LifelineEditPart;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.uml2.uml.Lifeline;

public class LifelineDecomposeAction extends SelectionAction {

	public static final String ID = "no.lorlalor.ifi.uml.sedi.decompose";

	public LifelineDecomposeAction(IWorkbenchPart part, int style) {
		super(part, style);
	}

	public LifelineDecomposeAction(IWorkbenchPart part) {
		super(part);
	}
	
	public void init() {
		super.init();
		// This is the same string as ID.
		setId("no.lorlalor.ifi.uml.sedi.decompose");
		setText("Decompose lifecycle");
	}

	protected boolean calculateEnabled() {
		List selectedObjects = getSelectedObjects();
		if (selectedObjects.isEmpty())
			return false;
		
		boolean decompose = false;
		// A single non-lifeline object anywhere in the selection disables the action.
		for (Object editPart : selectedObjects) {
			if (!(editPart instanceof LifelineEditPart)) {
				return false;
			} else {
				LifelineEditPart lifelinePart = (LifelineEditPart)editPart;
				NamedElementView lifelineView = (NamedElementView)lifelinePart.getModel();
				Lifeline lifeline = (Lifeline)lifelineView.getNamedElement();
				// The OR builds up across the selection. With two lifelines, one decomposed and
				// one not, the action shows as checked, and running it asks both to undo
				// decomposition.
				decompose |= lifeline.getDecomposedAs() != null;
			}
		}
		
		// The checked state is set here as a side effect of the enablement check, and
		// createDecomposeCommand reads it through isChecked.
		setChecked(decompose);
		return true;
	}
	

	public void run() {
		execute(createDecomposeCommand(getSelectedObjects()));
	}
	
	protected Command createDecomposeCommand(List objects) {
		if (objects.isEmpty()) {
			return null;
		}
		for (Object o : objects) {
			if (!(o instanceof EditPart)) {
				return null;
			}
		}
		
		// One request object is shared by every selected part, so all of them get the same
		// edit-part list and the same "decompose" flag.
		GroupRequest decomposeReq = new GroupRequest("no.lorlalor.ifi.uml.sedi.DecomposeLifelineRequest");
		decomposeReq.setEditParts(objects);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("decompose", isChecked() ? Boolean.FALSE : Boolean.TRUE);
		decomposeReq.setExtendedData(data);
		CompoundCommand compoundCmd = new CompoundCommand();
		for (Iterator editPartIt = objects.iterator(); editPartIt.hasNext();) {
			EditPart editPart = (EditPart) editPartIt.next();
			compoundCmd.add(editPart.getCommand(decomposeReq));
		}
		return compoundCmd;
	}
	

}
