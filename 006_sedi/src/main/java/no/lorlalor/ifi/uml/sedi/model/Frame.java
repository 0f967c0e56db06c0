/*
 * Models a frame with a default size of 590 by 450 and an editable name; setText reports only the
 * new name through a DirectEdit change.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * Frame class for UMLSD.
 * 
 */
public class Frame extends SeDiSubpart {
	private String name = "Your name here";

	public Frame() {
		setSize(new Dimension(590, 450));
	}

	public  String getText() {
		return name;
	}

	public  void setText(String s) {
		name = s;
		firePropertyChange("DirectEdit", null, name);
	}

}
