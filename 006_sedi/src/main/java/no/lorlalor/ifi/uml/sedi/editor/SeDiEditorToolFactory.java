package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gef.requests.CreationFactory;

/**
 * Factory class that creates objects used by tool entry requests.
 */
public class SeDiEditorToolFactory implements CreationFactory {

	/**
	 * The UML element class of the objects to create.
	 */
	private final EClass umlClass;

	/**
	 * Constructor for a UML element.
	 * @param umlClass the class of the element to create
	 */
	public SeDiEditorToolFactory(EClass umlClass) {
		this.umlClass = umlClass;
	}

	/**
	 * Returns the UML element class itself as the new object.
	 */
	public Object getNewObject() {
		// Hands on the EClass itself, not an instance, so whoever handles the creation request
		// must build the element from it.
		return umlClass;
	}

	/**
	 * Returns the object representing the element class.
	 */
	public Object getObjectType() {
		return umlClass;
	}

}
