package no.lorlalor.ifi.uml.sedi.editor;

/**
 * Base type for link specifications; it declares no members of its own.
 */
public abstract class LinkSpecification {
	// implemented by MessageSpecification
}
