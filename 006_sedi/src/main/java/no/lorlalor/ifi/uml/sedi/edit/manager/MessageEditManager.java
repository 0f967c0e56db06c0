/*
 * Starts editing a message label with the text that MessageParser.formatForEdit makes from the
 * message. The message is read from the link element that is the edit part's model.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.util.MessageParser;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Message;

public class MessageEditManager extends LabelDirectEditManager {

	public MessageEditManager(GraphicalEditPart source,
			CellEditorLocator locator) {
		super(source, locator);
	}
	
	@Override
	protected String getInitialEditorText() {
		// The variable holds the part's model, which must be a LinkElement of a Message for the
		// cast to hold.
		LinkElement<Message> editPart = 
			(LinkElement<Message>) getEditPart().getModel();
		
		return MessageParser.formatForEdit(editPart.getTypedElement());
	}
}
