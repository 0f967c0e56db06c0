package no.lorlalor.ifi.uml.sedi.action;

import no.lorlalor.ifi.uml.sedi.edit.SeDiEditPartFactory;
import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Prints a diagram: the user picks a printer, and the diagram is drawn for it in a viewer of its
 * own, as the editor shows it.
 */
public class SeDiPrintAction extends ActionDelegate {

	private Diagram contents;

	/**
	 * @param diagram the diagram that run prints
	 */
	public void setContents(Diagram diagram) {
		this.contents = diagram;
	}

	public Diagram getContents() {
		return contents;
	}

	/**
	 * Without contents, or when the user cancels the printer dialog, nothing is printed.
	 */
	public void run(IAction action) {
		if (contents == null) {
			return;
		}
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		Shell shell = new Shell(display);
		try {
			PrinterData data = new PrintDialog(shell).open();
			if (data == null) {
				return;
			}
			GraphicalViewer viewer = createViewer(shell);
			Printer printer = new Printer(data);
			try {
				new PrintGraphicalViewerOperation(printer, viewer).run(getJobName());
			} finally {
				printer.dispose();
			}
		} finally {
			shell.dispose();
		}
	}

	/**
	 * @return a viewer on the contents, made on the given (hidden) shell
	 */
	protected GraphicalViewer createViewer(Shell shell) {
		GraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(new DefaultEditDomain(null));
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new SeDiEditPartFactory());
		viewer.setContents(contents);
		viewer.flush();
		return viewer;
	}

	protected String getJobName() {
		return "SeDi diagram";
	}
}
