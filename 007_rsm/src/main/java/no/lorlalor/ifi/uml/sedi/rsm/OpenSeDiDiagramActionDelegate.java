/*
 * Opens the SeDi sequence-diagram editor for the RSM diagram the user has selected.
 * selectionChanged stores the selection, and run turns it into an IBM notation Diagram through
 * SeDiRSMInterchange. openDiagram reads the SeDi diagram from an EAnnotation with source
 * DIAGRAM_SOURCE on the diagram's owning UML element, and creates one first if it is missing or
 * empty. The SeDi diagram and the IBM diagram are then wrapped in a SeDiEditorInput and opened on
 * the active page. A non-UML owner is only logged, while a failure to open the editor is shown in
 * an error dialog.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import com.ibm.xtools.notation.Diagram;

import no.lorlalor.ifi.uml.sedi.model.ModelFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionDelegate;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

public class OpenSeDiDiagramActionDelegate extends ActionDelegate {

	/**
	 * Annotation source under which the SeDi diagram is stored on the UML element; lookup and
	 * creation both use it, so changing it loses diagrams stored under the old key.
	 */
	public static final String DIAGRAM_SOURCE = "uml2.diagrams.sedi";
	private ISelection selection;

	public void selectionChanged(IAction action, ISelection selection) {
		// Kept for run, which reads whatever selection was reported last.
		this.selection = selection;
	}

	@Override
	public void run(IAction action) {
		// A null result, when the selection holds no RSM diagram, makes the action do nothing.
		Diagram selectedDiagram = SeDiRSMInterchange.getRSMDiagramFromSelection(selection);
		if (selectedDiagram != null) {
			openDiagram(selectedDiagram);
		}
	}

	private void openDiagram(Diagram ibmDiagram) {
		EObject ownerElement = ibmDiagram.getElement();
		if (!(ownerElement instanceof Element)) {
			log("Owner element not a UML Element: " + ownerElement);
			return;
		}
		Element umlElement = (Element) ownerElement;
		EAnnotation diagramAnnotation = umlElement.getEAnnotation(DIAGRAM_SOURCE);
		// A missing annotation and an empty one both lead to creation, so get(0) below always
		// finds an element.
		if (diagramAnnotation == null || diagramAnnotation.getContents().isEmpty()) {
			diagramAnnotation = createSeDiDiagram(umlElement, diagramAnnotation);
		}
		no.lorlalor.ifi.uml.sedi.model.Diagram sediDiagram = (no.lorlalor.ifi.uml.sedi.model.Diagram) diagramAnnotation
				.getContents().get(0);
		openEditor(new SeDiEditorInput(sediDiagram, ibmDiagram));
	}

	/**
	 * The owner element must be an Interaction, because the cast below throws ClassCastException
	 * for any other UML element; an existing empty annotation is reused, and only the new diagram
	 * is added to it.
	 */
	private EAnnotation createSeDiDiagram(Element umlElement, EAnnotation diagramAnnotation) {
		no.lorlalor.ifi.uml.sedi.model.Diagram sediDiagram = ModelFactory.eINSTANCE
				.createDiagram();
		sediDiagram.getInteractions().add((Interaction) umlElement);
		if (diagramAnnotation == null) {
			// Create the annotation with notifications on the element turned off
			umlElement.eSetDeliver(false);
			// The finally block turns delivery back on even if creating the annotation throws.
			try {
				diagramAnnotation = umlElement.createEAnnotation(DIAGRAM_SOURCE);
			} finally {
				umlElement.eSetDeliver(true);
			}
		}
		diagramAnnotation.getContents().add(sediDiagram);
		umlElement.getEAnnotations().add(diagramAnnotation);
		return diagramAnnotation;
	}

	private void openEditor(IEditorInput editorInput) {
		// The editor opens only when there is an active window with an active page; otherwise
		// nothing happens and no message is shown.
		IWorkbenchWindow dw = Workbench.getInstance().getActiveWorkbenchWindow();
		try {
			if (dw != null) {
				IWorkbenchPage page = dw.getActivePage();
				if (page != null) {
                    // The id must match the editor registered for SeDiEditorForRSM; passing true
                    // activates the new editor.
                    IDE.openEditor(page, editorInput, "no.lorlalor.ifi.uml.sedi.rsm.editor", true);
				}
			}
		} catch (Exception e) {
			MessageDialog.openError(dw.getShell(), "Error", e.getMessage());
		}
	}

	private void log(String message) {
		// Writes an ERROR status with code 0 and no exception to the plugin log, tagged with the
		// bundle's symbolic name.
		SeDiForRSMPlugin.getDefault().getLog().log(new Status(IStatus.ERROR,
				SeDiForRSMPlugin.getDefault().getBundle().getSymbolicName(), 0, message, null));
	}

}
