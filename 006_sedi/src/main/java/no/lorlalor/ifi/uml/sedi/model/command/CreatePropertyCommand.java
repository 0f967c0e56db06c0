/*
 * Adds a new, uniquely named Property to the owned attributes of a Class or an Interface, and
 * removes it on undo. For any other owner, execute does nothing and property stays null, so undo
 * then does nothing either.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLFactory;

public class CreatePropertyCommand extends Command {
	private Namespace owner;
	private Property property;
	
	public void setOwner(Namespace owner) {
		this.owner = owner;
	}
	
	public Property getProperty() {
		return property;
	}
	
	public void execute() {
		if (owner instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class context = (org.eclipse.uml2.uml.Class)owner;
			property = UMLFactory.eINSTANCE.createProperty();
			property.setName(ModelUtil.createUniqueName(context, "Property"));
			context.getOwnedAttributes().add(property);
		} else if (owner instanceof Interface) {
			Interface context = (Interface)owner;
			property = UMLFactory.eINSTANCE.createProperty();
			property.setName(ModelUtil.createUniqueName(context, "Property"));
			context.getOwnedAttributes().add(property);
		}
	}
	
	public void undo() {
		// Null when execute met an unsupported owner, or after an earlier undo.
		if (property != null) {
			// An interface-owned property is removed through the stored owner. A class-owned one
			// is removed through the class it reports via getClass_.
			if (owner instanceof Interface)
				((Interface)owner).getOwnedAttributes().remove(property);
			else
				property.getClass_().getOwnedAttributes().remove(property);
			property.setName(null);
			property = null;
		}
	}
	
	public void dispose() {
		owner = null;
		property = null;
	}
}
