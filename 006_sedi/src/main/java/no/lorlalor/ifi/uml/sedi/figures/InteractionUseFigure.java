/*
 * Draws an interaction use: an opaque box with a FragmentBorder, a fixed "ref" label and a
 * centered text label, both placed by an XYLayout in local coordinates. getPreferredBounds falls
 * back to defaults when a suggested side is zero. validate sizes both labels to their text after
 * the normal layout pass. Through the anchor methods, another interaction use may attach only at
 * the left and right edges below the label area; other figures get no anchors from it.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class InteractionUseFigure extends AnchoringFigure {

	private static final int DEFAULT_HEIGHT = 50;
	private static final int DEFAULT_WIDTH = 200;
	private static final int MIN_WIDTH = 125;
	private static final int MIN_HEIGHT = 50;

	private Label ref;
	private Label text;
	private AnchorPolicy anchorPolicy;

	public InteractionUseFigure() {
		setLayoutManager(new XYLayout());
		setBorder(new FragmentBorder());
		setOpaque(true);
		ref = new Label("ref");
		text = new Label();
		add(ref);
		add(text);
	}

	/**
	 * Example: suggested 0 by 80 gives 200 by 80, and suggested 100 by 30 gives 125 by 50, since
	 * nonzero sides are raised to the minimum.
	 */
	public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
		int width = selectPreferred(MIN_WIDTH, DEFAULT_WIDTH,
				suggestedBounds.width);
		int height = selectPreferred(MIN_HEIGHT, DEFAULT_HEIGHT,
				suggestedBounds.height);
		return new Rectangle(suggestedBounds.x, suggestedBounds.y, width,
				height);
	}

	private int selectPreferred(int min, int defaultvalue, int suggested) {
		return suggested == 0 ? defaultvalue : Math.max(min, suggested);
	}

	public Dimension getPreferredSize(int w, int h) {
		Dimension prefSize = super.getPreferredSize(w, h);
		Dimension defaultSize = new Dimension(200, 100);
		prefSize.union(defaultSize);
		return prefSize;
	}

	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		((FragmentBorder) getBorder()).paintLabelBackground(this, graphics);
	}

	/**
	 * This runs after super.validate so the normal layout is done first. Because coordinates are
	 * local, the centering uses only width and height: a 200 by 50 box and a 60 by 14 text give
	 * location (70, 18).
	 */
	public void validate() {
		if (isValid())
			return;
		super.validate();
		Rectangle tr = ref.getTextBounds();
		ref.setSize(tr.width, tr.height);
		Rectangle r = getBounds();
		tr = text.getTextBounds();
		text.setLocation(new Point((r.width - tr.width) / 2,
				(r.height - tr.height) / 2));
		text.setSize(tr.width, tr.height);
	}

	protected boolean useLocalCoordinates() {
		return true;
	}

	public Rectangle getLocalTextBounds() {
		Dimension extent = FigureUtilities.getTextExtents(ref.getText(), ref
				.getFont());
		return new Rectangle(ref.getLocation(), extent);
	}

	/**
	 * The client area is copied before translating so the label's own rectangle is not altered;
	 * the result is in absolute coordinates.
	 */
	public Rectangle getLabelBounds() {
		Rectangle rect = text.getClientArea().getCopy();
		text.translateToAbsolute(rect);
		return rect;
	}

	public void setLabel(String labelText) {
		text.setText(labelText);
		repaint();
	}

	public AnchorPolicy getAnchorPolicy() {
		if (anchorPolicy == null)
			anchorPolicy = new InteractionUseAnchorPolicy();
		return anchorPolicy;
	}

	public Rectangle getAnchorContributionBounds(IFigure figure) {
		// The region starts under the label area reported by the border and stops 3 pixels above
		// the bottom.
		if (figure instanceof InteractionUseFigure) {
			int start = ((FragmentBorder) getBorder()).getLabelHeight(this);
			return new Rectangle(0, start, getSize().width, getSize().height
					- start - 3);
		} else {
			Rectangle ref = figure.getBounds();
			// For other figures, this figure's bounds are shifted into that figure's coordinates
			// and made Grid.RESERVE pixels taller.
			return getBounds().getTranslated(-ref.x, -ref.y).resize(0, Grid.RESERVE);
		}
	}

	public int[] contributeAnchors(IFigure figure, int y) {
		if (figure instanceof InteractionUseFigure) {
            //allow left and right anchors
			int[] anchors = new int[2];
			// anchors[0] keeps its default 0 for the left edge, and width - 1 keeps the right
			// anchor inside the figure.
			anchors[1] = getSize().width - 1;
			return anchors;
		} else {
			return AnchorContributor.NO_CONTRIBUTIONS;
		}
	}
}
