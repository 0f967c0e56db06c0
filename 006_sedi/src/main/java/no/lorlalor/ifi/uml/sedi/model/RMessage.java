package no.lorlalor.ifi.uml.sedi.model;

/**
 * R-message class for UMLSD.
 * 
 */
public class RMessage extends Message {
	
}
