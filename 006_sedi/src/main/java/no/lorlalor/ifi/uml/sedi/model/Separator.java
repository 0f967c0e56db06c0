package no.lorlalor.ifi.uml.sedi.model;

public class Separator extends Message {
	/**
	 * Creates a separator without text.
	 */
	public Separator() {
		// Starts with empty text instead of the placeholder.
		super.setText("");
	}
}
