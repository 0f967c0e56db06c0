package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Factory class that creates objects used by tool entry requests.
 */
public class SeDiEditorLinkFactory implements CreationFactory {

	/**
	 * The UML element class object for the line drawing.
	 */
	private final EClass linkClass;

	/**
	 * The message sort for a Message
	 */
	private final MessageSort messageSort;

	/**
	 * The keyword for a Message
	 */
	private final String keyword;

	/**
	 * Constructor for a UML link.
	 * @param linkClass the class of the link to be created
	 */
	public SeDiEditorLinkFactory(EClass linkClass) {
		// Sort and keyword both stay null.
		this(linkClass, null);
	}

	/**
	 * Constructor for a Message
	 * @param linkClass the class of the link to be created
	 * @param messageSort the sort of the link
	 */
	public SeDiEditorLinkFactory(EClass linkClass, MessageSort messageSort) {
		this(linkClass, messageSort, null);
	}

	/**
	 * Full-feature constructor, including the keyword
	 */
	public SeDiEditorLinkFactory(	EClass linkClass,
									MessageSort messageSort,
									String keyword) {
		this.linkClass = linkClass;
		this.messageSort = messageSort;
		this.keyword = keyword;
	}

	/**
	 * Returns a message specification for messages, otherwise a separator
	 * specification.
	 */
	public Object getNewObject() {
		// Identity check against the Message metaclass. Any other link class gets a separator
		// specification, and the sort and keyword are ignored. A new specification is created on
		// every call.
		if (linkClass == UMLPackage.eINSTANCE.getMessage()) {
			return new MessageSpecification(messageSort, keyword);
		} else {
			return new SeparatorSpecification();
		}
	}

	/**
	 * Returns the object representing the link class.
	 */
	public Object getObjectType() {
		return linkClass;
	}

}
