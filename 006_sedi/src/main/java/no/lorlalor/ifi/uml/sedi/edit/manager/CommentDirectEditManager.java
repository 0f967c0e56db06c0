/*
 * Edits a comment's body in a multi-line text editor, starting from the body of the UML comment
 * that the edit part holds.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.edit.CommentEditPart;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.swt.SWT;
import org.eclipse.uml2.uml.Comment;

public class CommentDirectEditManager extends LabelDirectEditManager {

	public CommentDirectEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected int getEditorStyle() {
		// SWT.MULTI lets the body span several lines, unlike the single-line style of the base
		// manager.
		return SWT.MULTI;
	}

	@Override
	protected String getInitialEditorText() {
		CommentEditPart commentPart = (CommentEditPart) this.getEditPart();
		Comment comment = (Comment) commentPart.getUMLModel();
		return comment.getBody();
	}

}
