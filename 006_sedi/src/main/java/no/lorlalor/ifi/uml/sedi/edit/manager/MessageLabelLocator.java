/*
 * Places the message text editor over the label that is the first child figure of the message's
 * connection. The label's client area is turned into absolute coordinates and widened by the text
 * control's trim.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import java.util.List;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class MessageLabelLocator implements CellEditorLocator {

	private final PolylineConnection connection;

	public MessageLabelLocator(PolylineConnection connection) {
		this.connection = connection;
	}

	public void relocate(CellEditor celleditor) {
		List children = connection.getChildren();
		// The connection must have at least one child, and the first child must be a Label;
		// otherwise get or the cast throws.
		Label label = (Label) children.get(0);
		// translateToAbsolute changes the rectangle it is given in place, so it works on a copy.
		Rectangle r = label.getClientArea().getCopy();
		label.translateToAbsolute(r);
		Text text = (Text) celleditor.getControl();
		org.eclipse.swt.graphics.Rectangle trim = text.computeTrim(r.x, r.y, r.width, r.height);
		text.setBounds(trim.x, trim.y, trim.width, trim.height);
	}

}
