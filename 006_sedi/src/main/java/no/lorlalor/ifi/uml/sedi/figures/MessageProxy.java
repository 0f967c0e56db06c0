/*
 * Exposes a message's opposite anchor and lets its own anchor be reset by tag.
 */
package no.lorlalor.ifi.uml.sedi.figures;

public interface MessageProxy {
	SeDiAnchor getOtherAnchor();

	void updateMyAnchor(String tag);
}
