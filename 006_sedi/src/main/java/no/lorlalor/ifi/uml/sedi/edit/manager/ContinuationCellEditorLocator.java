/*
 * Positions the direct-edit Text control over a ContinuationFigure's text bounds, 3 pixels further
 * left and 7 wider: bounds at x=50 with width 30 give a box at x=47 with width 37. The cell
 * editor's control must be a Text.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.ContinuationFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class ContinuationCellEditorLocator implements CellEditorLocator {

	private final ContinuationFigure figure;

	public ContinuationCellEditorLocator(ContinuationFigure theFigure) {
		figure = theFigure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		
		Rectangle rect = figure.getTextBounds();

		text.setBounds(rect.x - 3, rect.y, rect.width + 7, rect.height);
	}

}
