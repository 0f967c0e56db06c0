package no.lorlalor.ifi.uml.sedi.rsm;

import com.ibm.xtools.common.core.internal.services.explorer.IViewerElement;
import com.ibm.xtools.notation.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

/**
 * Converts between RSM diagrams and the SeDi diagrams stored with them.
 */
public class SeDiRSMInterchange {

	/** annotation source under which the SeDi diagram is stored */
	public static final String DIAGRAM_SOURCE = "uml2.diagrams.sedi";

	/**
	 * Receive RSM diagram from selection.<br/>
	 * @param selection
	 * @return RSM sequence diagram corresponding to user's selection, or null
	 */
	public static Diagram getRSMDiagramFromSelection(ISelection selection) {
		// Only the first element of a structured selection is considered. An empty or unstructured
		// selection is logged and yields null.
		if (selection.isEmpty() || (selection instanceof IStructuredSelection) == false) {
			log("Selection not an IStructuredSelection: "+selection);
			return null;
		}
		IStructuredSelection ssel = (IStructuredSelection) selection;
		Object selectedElement = ssel.getFirstElement();
		Object model;
		// A viewer element wraps the diagram and is unwrapped here. A diagram may also arrive
		// directly, as ModelUtil passes one.
		if (selectedElement instanceof IViewerElement) {
			IViewerElement view = (IViewerElement) selectedElement;
			model = view.getElement();
			if ((model instanceof Diagram) == false) {
				log("Selection not a Diagram: "+ model);
				return null;
			}
		} else if (selectedElement instanceof Diagram) {
			model = selectedElement;
		} else {
		    log("Unsupported selection: "+selectedElement);
	            return null;
	        }

		Diagram diagram = (Diagram) model;
		// Only diagrams owned by an Interaction and of type "Sequence" are accepted. Any other
		// diagram opens an error dialog in the active window instead of only being logged.
		if ((diagram.getElement() instanceof Interaction) == false
			|| "Sequence".equals(diagram.getType()) == false) {
			// Work in a Workbench Window
			IWorkbenchWindow dw = Workbench.getInstance().getActiveWorkbenchWindow();
			// Open an error dialog
			MessageDialog.openError(
				dw.getShell(), "Error", "SeDi can only open "+
				"Sequence Diagrams.");
			return null;
		}
		return (Diagram) model;
	}

	/**
	 * Get the SeDi diagram stored on the element owning an RSM diagram
	 * @param rsmDiagram the RSM diagram
	 * @return the SeDi diagram, or null
	 */
	public static no.lorlalor.ifi.uml.sedi.model.Diagram getSeDiDiagramFromRsmDiagram(Diagram rsmDiagram) {
		// Should contain a corresponding Sequence Diagram
		EObject ownerElement = rsmDiagram.getElement();
		// A non-UML owner is logged. A missing or empty annotation returns null without logging.
		if ((ownerElement instanceof Element) == false) {
		    log("Owner element not a UML Element: "+ownerElement);
		    return null;
		}
		Element umlElement = (Element) ownerElement;
		EAnnotation diagramAnnotation = umlElement.getEAnnotation(DIAGRAM_SOURCE);
		if (diagramAnnotation == null || diagramAnnotation.getContents().isEmpty()) {
		    return null;
		}
		// The SeDi diagram is expected as the first object in the annotation's contents, and the
		// cast relies on that.
		return (no.lorlalor.ifi.uml.sedi.model.Diagram)  diagramAnnotation.getContents().get(0);
	}

	/**
	 * Logs an error message to the plugin log
	 */
	public static void log(String message) {
		// Every message is logged at ERROR severity under the plugin's bundle id, with code 0 and
		// no exception.
		SeDiForRSMPlugin.getDefault().getLog().log(new Status(IStatus.ERROR,
			SeDiForRSMPlugin.getDefault().getBundle().getSymbolicName(), 0, message, null));
	}
}
