package no.lorlalor.ifi.uml.sedi.model;

/**
 * C-message class for UMLSD.
 * 
 */
public class CMessage extends Message {
	
}
