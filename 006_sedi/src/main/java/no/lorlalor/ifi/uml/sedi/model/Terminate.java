package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * Terminate class for UMLSD.
 * 
 */
public class Terminate extends SeDiSubpart {
	
	public Terminate() {
		setSize(new Dimension(30, 30));
	}
	
	/**
	 * Override of {@link SeDiSubpart#setSize(Dimension)}.
	 * @param iSize the size
	 */
	public void setSize(Dimension iSize) {
		// Size is always 30 by 30; the requested size is ignored.
		super.setSize(new Dimension(30, 30));
	}
	
}
