package no.lorlalor.ifi.uml.sedi.model.command;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;

/** 
 * Set the Type element of TypedElements
 */
public class SetTypeCommand extends Command {

	//Member variables
	private TypedElement element;
	private Type oldType;
	private Type type;

	/**
	 * Constructs a command that sets the type of the given TypedElement
	 * @param element the typed element whose type will be set by this command
	 */
	public SetTypeCommand(TypedElement element) {
		// With no type given, execute sets the element's type to null unless setType is called
		// first.
		this(element, null);
	}

	/**
	 * Constructs a command that sets the type of the given TypedElement to the given type
	 * @param element the typed element whose type will be set by this command
	 * @param type the type assigned to the element
	 */
	public SetTypeCommand(TypedElement element, Type type) {
		setElement(element);
		setType(type);
	}

	/**
	 *  Sets the element whose type will be set
	 *  @param element the given element
	 */
	public void setElement(TypedElement element) {
		this.element = element;
	}

	/**
	 *  Sets this command's type to be set to the element
	 *  @param type the type assigned to the element
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 *  Sets this element's type to the type stored by this command
	 *  @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// The previous type is recorded before it is overwritten, and undo restores it even if it
		// was null.
		oldType = element.getType();
		element.setType(type);
	}

	/**
	 * Restores the oldType element to the element
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		element.setType(oldType);
		// A redo calls execute, which records the old type again.
		oldType = null;
	}

	/**
	 *  Sets this element's type references to null so they can be garbage collected
	 *  @see org.eclipse.gef.commands.Command#dispose()
	 */
	public void dispose() {
		element = null;
		type = null;
		oldType = null;
	}
}
