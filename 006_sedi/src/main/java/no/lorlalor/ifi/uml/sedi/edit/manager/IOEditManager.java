/*
 * Starts direct editing on a part whose figure must be an IOFigure by loading the figure's current
 * text into the cell editor and selecting all of it, so the first keystroke replaces it.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.IOFigure;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;

public class IOEditManager extends DirectEditManager {

	public IOEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	protected void initCellEditor() {
		Text text = (Text) getCellEditor().getControl();
		
		IOFigure figure = (IOFigure) getEditPart().getFigure();
		String initText = figure.getText();
		
		getCellEditor().setValue(initText);
		
		text.selectAll();
	}

}
