/*
 * Draws a narrow filled rectangle centred on a covered figure's horizontal middle, with connection
 * rules from EOAnchorPolicy. Model bounds are one pixel wide at the covered figure's centre.
 * Figure bounds widen that to Grid.RESERVE pixels around the same centre, and contributeAnchors
 * offers anchor x positions at both edges of that width.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public class EOFigure extends AnchoringFigure {

	
	/**
	 * Only the width is read, giving the drawn width of Grid.RESERVE pixels.
	 */
	private Rectangle SIZE = new Rectangle(0,0, Grid.RESERVE, 1);
	
	private AnchorPolicy anchorPolicy;
	
	protected void paintFigure(Graphics g)
	{
		final Rectangle r = getBounds().getResized(-1, -1);
		g.fillRectangle(r);
		g.drawRectangle(r);
	}

	/**
	 * Example: covered x 100 and width 40 give x 120, and a height of 5 is raised to
	 * Grid.ANCHOR_DELTA, 13. Without covered bounds the input is copied unchanged.
	 */
	public Rectangle getPreferredModelBounds(Rectangle bounds, Rectangle coveredBounds)
	{
		if (coveredBounds != null)
			return new Rectangle(coveredBounds.x + (coveredBounds.width / 2), bounds.y, 1, 
					Math.max(bounds.height, Grid.ANCHOR_DELTA));
		else
			return bounds.getCopy();
	}

	public Rectangle getPreferredFigureBounds(Rectangle bounds, Rectangle coveredBounds)
	{
		final Rectangle preferredLocation = getPreferredModelBounds(bounds, coveredBounds);
		// With RESERVE 11, half the width is 5, so a model x of 120 yields a figure spanning 115
		// to 126.
		return new Rectangle(preferredLocation.x - (SIZE.width / 2), preferredLocation.y, 
				SIZE.width, preferredLocation.height);
	}
	
	public Rectangle getLabelBounds()
	{
		return getBounds().getCopy();
	}

	public void setLabel(String labelText) {
		return;
	}

	public AnchorPolicy getAnchorPolicy() {
		// Created on first request and then reused.
		if (anchorPolicy == null)
			anchorPolicy = new EOAnchorPolicy();
		return anchorPolicy;
	}

	public Rectangle getAnchorContributionBounds(IFigure figure) {
		if (figure instanceof EOFigure) {
			return new Rectangle(0, 0, getSize().width, getSize().height);
		}
		final Rectangle ref = figure.getBounds();
		return getBounds().getTranslated(-ref.x, -ref.y).resize(0, Grid.RESERVE);
	}

	public int[] contributeAnchors(IFigure covered, int y) {
		// Example: a covered width of 40 and an own width of 11 give midx 20 and anchors at 15 and
		// 25.
		int midx = covered.getSize().width / 2;
		int x1 = midx - getSize().width / 2;
		int x2 = midx + getSize().width / 2;
		return new int[] {x1, x2};
	}
}
