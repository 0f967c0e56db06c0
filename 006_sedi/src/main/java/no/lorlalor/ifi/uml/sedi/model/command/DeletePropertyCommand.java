/*
 * Removes a property from the owned attributes of its owner when that owner is a Class, saving its
 * index for undo. For any other owner, execute only records the owner and removes nothing.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;

public class DeletePropertyCommand extends Command {
	private Property property;
	private int propertyIndex = -1;
	// undo state
	private Element oldOwner;


	public DeletePropertyCommand() {
		super();
	}

	public DeletePropertyCommand(Property property) {
		super();
		setProperty(property);
	}

	public void setProperty(Property property) {
		this.property = property;
	}

	public void execute() {
		oldOwner = property.getOwner();
		// The same instanceof test in undo means nothing is re-added when nothing was removed.
		if (oldOwner instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class clazz = (org.eclipse.uml2.uml.Class) oldOwner;
			propertyIndex = clazz.getOwnedAttributes().indexOf(property);
			clazz.getOwnedAttributes().remove(property);
		}
	}

	public void undo() {
		if (oldOwner instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class clazz = (org.eclipse.uml2.uml.Class) oldOwner;
			// The saved index restores the original order; for example, a third attribute goes
			// back to index 2.
			clazz.getOwnedAttributes().add(propertyIndex, property);
		}
		oldOwner = null;
	}

	public void dispose() {
		property = null;
		oldOwner = null;
	}
}
