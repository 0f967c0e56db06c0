package no.lorlalor.ifi.uml.sedi.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * Coregion class for UMLSD.
 * 
 */
public class Coregion extends SeDiSubpart {
	

	public Coregion() {
		setSize(new Dimension(12, 50));
	}
	
	/**
	 * Override of {@link SeDiSubpart#setSize(Dimension)}.
	 * @param iSize the size
	 */
	// coregion has a fixed width and can only be vertically resized
	public void setSize(Dimension iSize){
		// Width is always forced to 12; only the requested height is kept.
		super.setSize(new Dimension(12, iSize.height));
	}
		
}
