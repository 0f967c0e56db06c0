package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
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
		// Never smaller than the text needs: SWT hides a control of no width or height, which takes
		// the focus from it and ends the edit (a new comment's label is empty).
		org.eclipse.swt.graphics.Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		text.setBounds(trim.x, trim.y, Math.max(trim.width, size.x), Math.max(trim.height, size.y));
	}

}
