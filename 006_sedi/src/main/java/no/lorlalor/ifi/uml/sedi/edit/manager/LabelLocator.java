package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class LabelLocator implements CellEditorLocator {
	private final ILabeledFigure figure;

	public LabelLocator(ILabeledFigure figure) {
		this.figure = figure;
	}

	/**
	 * Places the editor over the figure's label. computeTrim enlarges the label rectangle by the
	 * text widget's border, so the editable area lines up with the label.
	 */
	public void relocate(CellEditor celleditor) {
		Rectangle r = figure.getLabelBounds();
		Text text = (Text) celleditor.getControl();
		org.eclipse.swt.graphics.Rectangle trim = text.computeTrim(r.x, r.y, r.width, r.height);
		text.setBounds(trim.x, trim.y, trim.width, trim.height);
	}

}
