/*
 * Immutable pair of a UML message sort and an optional keyword describing one kind of message to
 * create; the one-argument constructor leaves the keyword null.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.uml2.uml.MessageSort;

public class MessageSpecification extends LinkSpecification {

	private final MessageSort messageSort;
	private final String keyword;
	
	public MessageSpecification(MessageSort messageSort) {
		this(messageSort, null);
	}

	public MessageSpecification(MessageSort messageSort, String keyword) {
		this.messageSort = messageSort;
		this.keyword = keyword;
	}

	public MessageSort getMessageSort() {
		return messageSort;
	}

	public String getKeyword() {
		return keyword;
	}
}
