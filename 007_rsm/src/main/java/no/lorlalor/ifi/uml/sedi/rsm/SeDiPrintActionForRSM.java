/*
 * Prints a SeDi sequence diagram taken from the current workbench selection. selectionChanged
 * stores the selection. run turns it into a SeDi diagram in one of two ways: from a selected SeDi
 * edit part, or through a selected RSM diagram to the SeDi diagram stored on its owning element.
 * It then hands that diagram to the inherited print action.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import no.lorlalor.ifi.uml.sedi.action.SeDiPrintAction;
import no.lorlalor.ifi.uml.sedi.edit.AbstractEditPart;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SeDiPrintActionForRSM extends SeDiPrintAction implements IWorkbenchWindowActionDelegate {

	/**
	 * The last selection passed to selectionChanged, which run reads and dispose clears.
	 */
	private ISelection selection;
	
	/** {@inheritDoc} */
	@Override
	public void run(IAction action) {
		// The edit-part route is tried first; the selection is treated as an RSM diagram only when
		// that route yields nothing.
		Diagram sediDiagram = getSeDiDiagramFromEditPartSelection();
		if (sediDiagram == null) {
			com.ibm.xtools.notation.Diagram rsmDiagram = SeDiRSMInterchange.getRSMDiagramFromSelection(selection);
			if (rsmDiagram != null) {
				sediDiagram = SeDiRSMInterchange.getSeDiDiagramFromRsmDiagram(rsmDiagram);
			}
		}
		if (sediDiagram == null) {
			return;
		}
		
		// The diagram is set as contents before the inherited run is called, so the inherited
		// action works on it.
		setContents(sediDiagram);
		super.run(action);
	}
	
	/**
	 * Gets the SeDi diagram from a selection of SeDi edit parts
	 * @return the SeDi diagram of the selected edit part, or null
	 */
	private Diagram getSeDiDiagramFromEditPartSelection() {
		if ((selection instanceof IStructuredSelection) == false) {
			return null;
		}
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.isEmpty()) {
			return null;
		}
		Object selectedElement = ssel.getFirstElement();
		if ((selectedElement instanceof AbstractEditPart) == false) {
			return null;
		}
		AbstractEditPart editPart = (AbstractEditPart) selectedElement;
		// Only the first selected element counts. A model element resolves to the diagram
		// containing it, and a diagram model resolves to itself.
		if (editPart.getModel() instanceof ModelElement) {
			return ((ModelElement)editPart.getModel()).getDiagram();
		}
		if (editPart.getModel() instanceof Diagram) {
			return (Diagram) editPart.getModel();
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

	/** {@inheritDoc} */
	@Override
	public void dispose() {
		selection = null;
	}

	/** {@inheritDoc} */
	@Override
	public void init(IWorkbenchWindow window) {
		// Nothing
	}
	
}
