/*
 * Draws a terminate mark as an X across its bounds, with a fixed 20 by 20 size and no label.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class TerminateFigure extends InteractionFragmentFigure1 {

	private static final Dimension SIZE = new Dimension(20, 20);

	protected void paintFigure(Graphics g) {
		Rectangle r = getBounds();
		g.drawLine(r.x, r.y, r.right(), r.bottom());
		g.drawLine(r.x, r.bottom(), r.right(), r.y);
	}

	public Rectangle getPreferredModelBounds(Rectangle bounds,
			Rectangle coveredBounds) {
		// Example: covered bounds at x 100 with width 80 and bottom 400 give a 1 by 1 point at
		// (140, 400); without covered bounds, the given bounds are copied.
		if (coveredBounds != null) {
			int prefx = coveredBounds.x + coveredBounds.width / 2;
			int prefy = coveredBounds.bottom();
			return new Rectangle(prefx, prefy, 1, 1);
		}
		return bounds.getCopy();
	}

	public Rectangle getPreferredFigureBounds(Rectangle bounds,
			Rectangle coveredBounds) {
		// The 20 by 20 square is centered on the superclass's location.
		Rectangle preferredLocation = super.getPreferredModelBounds(bounds,
				coveredBounds);
		return new Rectangle(preferredLocation.x - SIZE.width / 2,
				preferredLocation.y - SIZE.height / 2, SIZE.width, SIZE.height);
	}

	public Rectangle getLabelBounds() {
		return null;
	}

	public void setLabel(String labelText) {
	}

}
