package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A coregion: the parallel fragment on one lifeline, drawn as a bracket above and below the
 * lifeline's stretch.
 */
public class CoregionFigure extends SeDiSubpartFigure {
	private static final int BRACKET_HEIGHT = 5;

	public CoregionFigure() {
		setOpaque(false);
	}

	/**
	 * A coregion has no label.
	 */
	public Rectangle getLabelBounds() {
		return null;
	}

	public void setLabel(String labelText) {
	}

	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds().getCopy();
		int right = r.right() - 1;
		int bottom = r.bottom() - 1;
		graphics.drawPolyline(new int[] { r.x, r.y + BRACKET_HEIGHT, r.x, r.y, right, r.y, right, r.y + BRACKET_HEIGHT });
		graphics.drawPolyline(new int[] { r.x, bottom - BRACKET_HEIGHT, r.x, bottom, right, bottom, right, bottom - BRACKET_HEIGHT });
	}
}
