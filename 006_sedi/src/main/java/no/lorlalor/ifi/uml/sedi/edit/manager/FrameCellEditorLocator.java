/*
 * Sets the direct-edit Text control to a FrameFigure's text bounds, shifted 3 pixels left and made
 * 7 wider, so a label at x=5 with width 60 gets an editor at x=2 with width 67.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.FrameFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class FrameCellEditorLocator implements CellEditorLocator {

	private FrameFigure figure;

	public FrameCellEditorLocator(FrameFigure theFigure) {
		figure = theFigure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		
		Rectangle rect = figure.getTextBounds();
		
		text.setBounds(rect.x - 3, rect.y, rect.width + 7, rect.height);
	}

}
