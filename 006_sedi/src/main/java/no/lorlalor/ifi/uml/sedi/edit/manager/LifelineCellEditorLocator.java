package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * LifelineCellEditorLocator ... places the in-place editor of a lifeline.
 * 
 *         This locator relies on the lifeline figure to supply location information for the cell.
 */
public class LifelineCellEditorLocator implements CellEditorLocator {

	private final LifelineFigure figure;
	private final int target;
	
	/**
	 * Must use the same target value as the edit manager, so the editor appears over the part
	 * actually being edited.
	 */
	public LifelineCellEditorLocator(LifelineFigure figure, int target) {
		this.figure = figure;
		this.target = target;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		Rectangle r;
		
		// TARGET_REF edits the decomposition reference, otherwise the label
		if (target == LifelineFigure.TARGET_REF) {
			r = figure.getRefBounds();
		} else {
			r = figure.getLabelBounds();
		}
		
		// computeTrim adds the widget border, so the text area itself covers r.
		org.eclipse.swt.graphics.Rectangle trim = 
			text.computeTrim(r.x, r.y, r.width, r.height);
		text.setBounds(trim.x, trim.y, trim.width, trim.height);
	}
}
