package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Outline of a note: a rectangle whose top-right corner is folded over by the flip size.
 */
public class CommentBorder extends AbstractBorder {
	private final int flipSize;
	private final Insets insets;

	public CommentBorder(int flipSize) {
		this.flipSize = flipSize;
		this.insets = new Insets(2, 4, 2, flipSize);
	}

	public Insets getInsets(IFigure figure) {
		return insets;
	}

	public void paint(IFigure figure, Graphics g, Insets in) {
		Rectangle r = figure.getBounds().getCropped(in);
		int right = r.right() - 1;
		int bottom = r.bottom() - 1;
		g.drawPolygon(new int[] { r.x, r.y, right - flipSize, r.y, right, r.y + flipSize, right, bottom, r.x, bottom });
		// the fold
		g.drawPolyline(new int[] { right - flipSize, r.y, right - flipSize, r.y + flipSize, right, r.y + flipSize });
	}
}
