/*
 * Draws a frame with an "op" label in its corner and places its connection anchors on the grid of
 * the enclosing FrameFigure's AnchorManager. A move or resize, or a change in the parent's anchor
 * rules, reruns layoutAnchors. The parent must be a FrameFigure, because both the ancestor
 * listener and layoutAnchors cast to it.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Enumeration;

import org.eclipse.draw2d.AncestorListener;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class CFFigure extends SeDiSubpartFigure {

	private Label op;

	public CFFigure() {
		setLayoutManager(new XYLayout());

		setBorder(new SeDiFrameBorder());

		op = new Label("op");

		add(op);
		createAnchors();
		layoutAnchors(getSize().width, getSize().height);

		addFigureListener(new FigureListener() {
			public void figureMoved(IFigure source) {
				layoutAnchors(getSize().width, getSize().height);

			}

		});

		addAncestorListener(new AncestorListener.Stub() {
			private AnchorLayoutListener anchorLayoutListener;
			private FrameFigure parent;

			@Override
			public void ancestorAdded(IFigure ancestor) {
				// ancestorAdded fires for every ancestor up the chain, so only the direct parent's
				// manager gets the listener.
				if (getParent() == ancestor) {
					anchorLayoutListener = new AnchorLayoutListener() {

						public void layoutChanged(int newOffset) {
							layoutAnchors(getSize().width, getSize().height);
						}

					};
					parent = (FrameFigure) getParent();
					parent.getAnchorManager().addAnchorLayoutListener(anchorLayoutListener);
				}
			}

			@Override
			public void ancestorRemoved(IFigure ancestor) {
				// Unregisters from the old frame's manager so it stops laying out this detached
				// figure.
				if (ancestor == parent) {
					parent.getAnchorManager().removeAnchorLayoutListener(anchorLayoutListener);
					parent = null;
					anchorLayoutListener = null;
				}
			}

		});
	}

	public void layoutAnchors(int width, int height) {
		int startY = 25;

		if (getParent() != null) {
			AnchorManager anchorMgr = ((FrameFigure) getParent()).getAnchorManager();

			int ruler = startY + getBounds().y - anchorMgr.getVerticalAnchorOffset();

			// Worked: startY 25, bounds.y 40, offset 30 and delta 13 give ruler 35 and remainder
			// 9, so startY is 29, and 29 + 40 - 30 = 39 is a multiple of 13. A remainder of 0
			// moves the start down a full row.
			startY = startY + (AnchorManager.ANCHOR_DELTA - ruler % AnchorManager.ANCHOR_DELTA);
		}

		int x = 0;
		int y = startY;
		int counter = 0;
		Enumeration iter = anchors.elements();

		while (iter.hasMoreElements()) {
			// The first half of the anchors go on the left edge and the rest on the right from the
			// same startY; five anchors give two left and three right.
			if (counter == anchors.size() / 2) {
				x = width;
				y = startY;
			}

			SeDiAnchor anchor = (SeDiAnchor) iter.nextElement();
			anchor.setOffsetH(x);
			anchor.setOffsetV(y);

			// Rows stop advancing before the height is reached, so surplus anchors stack on the
			// last row.
			if (y + AnchorManager.ANCHOR_DELTA < height)
				y += AnchorManager.ANCHOR_DELTA;

			counter++;
		}
	}

	public Rectangle getTextBounds() {
		Rectangle rect = op.getBounds().getCopy();
		op.translateToAbsolute(rect);

		return rect;
	}

	public Rectangle getLocalTextBounds() {

		return op.getBounds().getCopy();
	}

	@Override
	public Dimension getPreferredSize(int w, int h) {
		Dimension prefSize = super.getPreferredSize(w, h);
		Dimension defaultSize = new Dimension(200, 100);

		prefSize.union(defaultSize);

		return prefSize;
	}

	@Override
	public String toString() {
		return "CFFigure";
	}

	public String getText() {
		return op.getText();
	}

	public void setText(String newText) {
		op.setText(newText);
		repaint();
	}

	@Override
	public void validate() {
		if (isValid())
			return;
		super.validate();

		Rectangle tr = op.getTextBounds();
		op.setSize(tr.width, tr.height);

	}

	@Override
	protected boolean useLocalCoordinates() {
		return true;
	}

	/**
	 * Hit test: the label tab in the upper left corner or a band of 6 pixels
	 * around each edge of the frame.
	 */
	public boolean containsPoint(int x, int y) {
		Rectangle rect = getBounds().getCopy();
		int size = getText().length();
		// The tab grows with the text: for "loop" it reaches 40 px right of the left edge. All
		// tests are strict, so points exactly on rect.x or rect.y miss.
		if (x > rect.x && x < rect.x + 20 + 5 * (size) && y > rect.y && y < rect.y + 20) {
			return true;
		}
		if (x > rect.x && x < rect.x + rect.width && y > rect.y - 6 && y < rect.y + 6) {
			return true;
		}
		if (x > rect.x && x < rect.x + rect.width && y > rect.y + rect.height - 6 && y < rect.y + rect.height + 6) {
			return true;
		}
		if (x > rect.x - 6 && x < rect.x + 6 && y > rect.y && y < rect.y + rect.height) {
			return true;
		}
		if (x > rect.x + rect.width - 6 && x < rect.x + rect.width + 6 && y > rect.y && y < rect.y + rect.height) {
			return true;
		}

		return false;
	}

}
