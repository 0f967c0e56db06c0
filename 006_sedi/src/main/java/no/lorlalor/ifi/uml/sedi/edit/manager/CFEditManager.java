/*
 * Direct-edit manager for parts whose figure is a CFFigure, since the cast requires it. When the
 * cell editor opens, it is filled with the figure's current text and all of it is selected, so
 * typing replaces the old name.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.CFFigure;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;

public class CFEditManager extends DirectEditManager {

	public CFEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	protected void initCellEditor() {
		Text text = (Text) getCellEditor().getControl();
		
		CFFigure figure = (CFFigure) getEditPart().getFigure();
		String initText = figure.getText();
		
		getCellEditor().setValue(initText);
		
		text.selectAll();
	}

}
