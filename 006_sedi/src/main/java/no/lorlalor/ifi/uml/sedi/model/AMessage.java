package no.lorlalor.ifi.uml.sedi.model;

/**
 * A-message class for UMLSD.
 * 
 */
public class AMessage extends Message {
	
}
