/*
 * Opens the SeDi editor on the sequence diagram that RSM stores for a UML element. openDiagramFor
 * schedules a UI job that uses getIBMDiagram to find the first diagram in the element's
 * "uml2.diagrams" annotation. If there is none, the job tells the user so. Otherwise it passes the
 * diagram as a one-element selection to an OpenSeDiDiagramActionDelegate and runs that delegate.
 */
package no.lorlalor.ifi.uml.sedi.rsm.edit;

import com.ibm.xtools.notation.Diagram;

import java.util.Iterator;

import no.lorlalor.ifi.uml.sedi.rsm.OpenSeDiDiagramActionDelegate;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.uml2.uml.Element;

/**
 * Utility functions to work with models
 *
 */
public class ModelUtil {

	/** the diagram source id set in IBM RSM */
	public static final String IBM_DIAGRAM_SOURCE = "uml2.diagrams";
	
	/**
	 * Try find and open sequence diagram for interaction
	 * @param element
	 */
	public static void openDiagramFor(final Element element) {
		// A UIJob runs in the display thread, so the dialog and the delegate run there;
		// openDiagramFor returns as soon as the job is scheduled.
		UIJob job = new UIJob("Open Sequence Diagram with SeDi") {
			
			@Override
			public IStatus runInUIThread(IProgressMonitor progress) {
				progress.beginTask("Open SeDi", 1);
				try {
					Diagram ibmDiagram = getIBMDiagram(element);
					if (ibmDiagram == null) {
						// The information dialog is queued with asyncExec, so it opens after this
						// job's step rather than inside it.
						getDisplay().asyncExec(new Runnable() {
							@Override 
							public void run() {
								MessageDialog messageDialog = new MessageDialog(getDisplay().getActiveShell(), "Information", null,
									"This interaction does not yet have a diagram. Create a diagram by right-clicking the interaction in the Model Explorer and select Add Diagram.", 
									MessageDialog.INFORMATION, new String[] { "OK" }, 0);
							    messageDialog.open();
							}
						});
					} else {
						IActionDelegate action = new OpenSeDiDiagramActionDelegate();
						// The delegate receives the diagram through selectionChanged before run,
						// as if the user had selected it; both calls pass a null action.
						action.selectionChanged(null, new StructuredSelection(ibmDiagram));
						action.run(null);
					}
					return Status.OK_STATUS;
				} finally {
					progress.worked(1);
					progress.done();
				}
			}
		};
		job.schedule();
	}

	/**
	 * Get an RSM diagram
	 * @param element
	 * @return first RSM diagram for a given Element, or null
	 */
	public static Diagram getIBMDiagram(Element element) {
		EAnnotation annotation = element.getEAnnotation(IBM_DIAGRAM_SOURCE);
		if (annotation == null || annotation.getContents().isEmpty()) {
			return null;
		}
		// Annotation contents may hold other objects; the first Diagram found is returned and any
		// later ones are ignored.
		for (Iterator<?> iter = annotation.getContents().iterator(); iter.hasNext();) {
			Object contentItem = iter.next();
			if (contentItem instanceof Diagram) {
				return (Diagram) contentItem;
			}
		}
		return null;
	}

}
