/*
 * Models a lifeline with an editable name and an optional reference string, where a non-null
 * reference marks it as decomposed. Both setters fire a property change that carries the old and
 * the new value.
 */
package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * Lifeline class for UMLSD.
 * 
 */
public class Lifeline extends SeDiSubpart {	
	
	private String name = "Your text here";

	private String ref = null;
	
	public Lifeline() {
			setSize(new Dimension(100, 320));
	}
	public void setText(String text) {
		String oldValue = name;
		name = text;
		firePropertyChange("DirectEdit", oldValue, name);
	}
	
	public void setRef(String text) {
		String oldValue = ref;
		ref = text;
		firePropertyChange("Ref", oldValue, text);
	}
	
	/**
	 * Override of {@link SeDiSubpart#setLocation(Point)}.
	 * @param p the location
	 */
	public void setLocation(Point p){
		// The y coordinate is pinned to 40, so a drop at (200, 300) lands at (200, 40).
		super.setLocation(new Point(p.x,40));
	}
	
	public String getText() {
		return name;
	}

	public String getRef() {
		return ref;
	}

	
	public boolean isDecomposed() {
		if(ref!= null) return true;
		else return false;
	}
}
