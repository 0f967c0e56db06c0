/*
 * Returns the message proxies matched by a given anchor string.
 */
package no.lorlalor.ifi.uml.sedi.figures;

public interface MessageAccess {
	MessageProxy[] getMessages(String matchAnchor);
}
