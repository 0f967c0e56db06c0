/*
 * Lays the direct-edit Text control over an IOFigure's text bounds with 3 pixels extra on the left
 * and 4 on the right; its height and y position match the text exactly.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.IOFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class IOCellEditorLocator implements CellEditorLocator {

	private final IOFigure figure;

	public IOCellEditorLocator(IOFigure theFigure) {
		figure = theFigure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		
		Rectangle rect = figure.getTextBounds();

		text.setBounds(rect.x - 3, rect.y, rect.width + 7, rect.height);
	}

}
