/*
 * Draws a filled frame with a "ref" label and a centred text label, with connection anchors on its
 * left and right edges snapped to the parent FrameFigure's anchor grid. Moves, resizes and changes
 * to the parent's anchor rules all rerun layoutAnchors. The ancestor listener keeps the figure
 * registered with the manager of its current parent only.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Enumeration;

import org.eclipse.draw2d.AncestorListener;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class IOFigure extends SeDiSubpartFigure {
	private IFigure pane;
	private Label ref;
	private Label text;

	public IOFigure() {
		setLayoutManager(new XYLayout());

		setBorder(new SeDiFrameBorder());
		setBackgroundColor(ColorConstants.listBackground);
		setOpaque(true);

		ref = new Label("ref");
		text = new Label();

		add(ref);
		add(text);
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
				// Only the direct parent counts; a parent that is not a FrameFigure throws
				// ClassCastException here.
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
				// Unregisters so the old manager no longer lays out this figure.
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

		// Without a parent, as during construction, the anchors start at 25 with no snapping.
		if (getParent() != null) {
			AnchorManager anchorMgr = ((FrameFigure) getParent()).getAnchorManager();

			int ruler = startY + getBounds().y - anchorMgr.getVerticalAnchorOffset();

			// Worked: startY 25, bounds.y 12 and offset 30 give ruler 7, so startY is 31, and 31 +
			// 12 - 30 = 13 lands on a row.
			startY = startY + (AnchorManager.ANCHOR_DELTA - ruler % AnchorManager.ANCHOR_DELTA);
		}

		int x = 0;
		int y = startY;
		int counter = 0;
		Enumeration iter = anchors.elements();

		while (iter.hasMoreElements()) {
			if (counter == anchors.size() / 2) {
				x = width;
				y = startY;
			}

			SeDiAnchor anchor = (SeDiAnchor) iter.nextElement();
			anchor.setOffsetH(x);
			anchor.setOffsetV(y);
			// Extra anchors stop advancing before the height and share the last row.
			if (y + AnchorManager.ANCHOR_DELTA < height)
				y += AnchorManager.ANCHOR_DELTA;

			counter++;
		}
	}

	public IFigure getContentsPane() {
		return pane;
	}

	public Rectangle getTextBounds() {
		Rectangle rect = text.getBounds().getCopy();
		text.translateToAbsolute(rect);

		return rect;
	}

	public Rectangle getLocalTextBounds() {

		return ref.getBounds().getCopy();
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
		return "IOFigure";
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String newText) {
		text.setText(newText);
	}

	@Override
	public void validate() {
		if (isValid())
			return;

		super.validate();

		Rectangle tr = ref.getTextBounds();
		ref.setSize(tr.width, tr.height);

		Rectangle r = getBounds();
		tr = text.getTextBounds();
		// Centres the text: 200 by 100 bounds and 40 by 15 text place it at (80, 42), as integer
		// division drops the half pixel.
		text.setLocation(new Point((r.width - tr.width) / 2, (r.height - tr.height) / 2));
		text.setSize(tr.width, tr.height);
	}

	@Override
	protected boolean useLocalCoordinates() {
		return true;
	}

}
