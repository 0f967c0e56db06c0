/*
 * Places the direct-edit text box over a CFFigure's text area, widened slightly: text bounds at
 * x=20 with width 40 give a box at x=17 with width 47, 3 pixels left and 4 right extra.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.CFFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class CFCellEditorLocator implements CellEditorLocator {

	private final CFFigure figure;

	public CFCellEditorLocator(CFFigure theFigure) {
		figure = theFigure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		
		Rectangle rect = figure.getTextBounds();

		text.setBounds(rect.x - 3, rect.y, rect.width + 7, rect.height);
	}

}
