/*
 * Holds the editable text of a continuation with a default size of 80 by 50; each setText fires a
 * DirectEdit change with null as the old value.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * Continuation object class for UMLSD.
 * 
 */
public class Continuation extends SeDiSubpart {
	private String name = "Text here";
	
	public Continuation() {
			setSize(new Dimension(80,50));
	}
	public void setText(String text) {
		name = text;
		firePropertyChange("DirectEdit", null, name);
	}
	
	public String getText() {
		return name;
	}
}
