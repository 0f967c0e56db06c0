/*
 * Creates a new message per request from the type key fixed at construction: "a", "c", "r" and "s"
 * pick the message kind or a separator, and any other key yields null.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Factory for messages:
 *	creates A-, C- and R-messages and separators
 *
 */
public class MessageFactory implements CreationFactory {
	private final String	type;
	
	public MessageFactory(String t) {
		type = t;
	}

	public Object getNewObject() {
		if (type.equals("a")) {
			return new AMessage();
		} else if (type.equals("c")) {
			return new CMessage();
		} else  if(type.equals("r")){
			return new RMessage();
		} else  if(type.equals("s")){
				return new Separator();
		} else 
			return null;
	}

	public Object getObjectType() {
		return type;
	}

}
