/*
 * Base in-place text editor for labels. It creates a text cell editor in the style getEditorStyle
 * gives, fills it from initText or else from getInitialEditorText, and selects all of the text so
 * that typing replaces it. Subclasses change only the style or the initial text. By default the
 * text is the name of the named element behind the edit part.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.NamedElement;

public class LabelDirectEditManager extends DirectEditManager {

	/**
	 * The text to start editing with, when a subclass reads it before the editor opens; else the
	 * editor starts with getInitialEditorText().
	 */
	protected String initText;

	public LabelDirectEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		// No cell editor class is passed, because createCellEditorOn builds the editor itself.
		super(source, null, locator);
	}

	@Override
	protected CellEditor createCellEditorOn(Composite composite) {
		TextCellEditor editor = new TextCellEditor(composite, getEditorStyle());

		editor.getControl().addControlListener(new ControlListener() {
			public void controlMoved(ControlEvent e) {
			}

			// After each resize, the current selection is cleared and then restored, so the same
			// range stays selected.
			public void controlResized(ControlEvent e) {
				Text c = (Text) e.getSource();
				Point p = c.getSelection();
				c.setSelection(0);
				c.setSelection(p);
			}
		});
		return editor;
	}

	/**
	 * Subclasses override this style to get a multi-line editor.
	 */
	protected int getEditorStyle() {
		return SWT.SINGLE;
	}

	@Override
	protected void initCellEditor() {
		// initText is used whenever it is not null, even when it is empty. Only null falls back to
		// getInitialEditorText.
		getCellEditor().setValue(initText != null ? initText : getInitialEditorText());
		Text text = (Text) getCellEditor().getControl();
		text.selectAll();
	}

	protected String getInitialEditorText() {

		// The model is either a view wrapping the named element or the
		// named element itself.
		final Object model = getEditPart().getModel();

		// Either branch must yield a NamedElement, and any other model fails the cast.
		final NamedElement named = model instanceof NamedElementView<?> ? ((NamedElementView<?>) model).getNamedElement()
				: (NamedElement) model;

		return named.getName();
	}
}
