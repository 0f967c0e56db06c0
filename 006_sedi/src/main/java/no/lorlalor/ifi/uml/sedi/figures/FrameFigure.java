/*
 * Draws the outer "sd" frame: a filled background, a title of "sd " followed by editable text, and
 * connection anchors on the left and right edges. It owns the AnchorManager that child figures
 * align to, and listens to that manager itself, so a change of offset or spacing also relays out
 * the frame's own anchors.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Enumeration;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.TextFlow;

public class FrameFigure extends SeDiSubpartFigure {
	private TextFlow text;
	private FlowPage titleFlow;
	private AnchorManager anchorManager = new AnchorManager();

	public FrameFigure() {
		setBorder(new SeDiFrameBorder());
		setLayoutManager(new XYLayout());
		setBackgroundColor(ColorConstants.listBackground);
		setOpaque(true);

		text = new TextFlow("");

		titleFlow = new FlowPage();
		titleFlow.add(new TextFlow("sd "));
		titleFlow.add(text);

		add(titleFlow);
		createAnchors();
		layoutAnchors(getSize().width, getSize().height);

		anchorManager.addAnchorLayoutListener(new AnchorLayoutListener() {

			public void layoutChanged(int newOffset) {
				layoutAnchors(getSize().width, getSize().height);
			}

		});
	}

	public Rectangle getTextBounds() {
		Rectangle rect = text.getBounds().getCopy();
		text.translateToAbsolute(rect);

		return rect;
	}

	public Rectangle getLocalTextBounds() {

		return text.getBounds().getCopy();
	}

	@Override
	public Dimension getPreferredSize(int w, int h) {
		Dimension prefSize = super.getPreferredSize(w, h);
		Dimension defaultSize = new Dimension(200, 100);

		prefSize.union(defaultSize);

		return prefSize;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle rect = getBounds().getCopy();

		// Fills the bounds less 2 px at top and bottom, and the full width.
		rect.crop(new Insets(2, 0, 2, 0));
		graphics.fillRectangle(rect);
	}

	@Override
	public String toString() {
		return "FrameFigure";
	}

	public String getText() {
		return text.getText();
	}

	public AnchorManager getAnchorManager() {
		return anchorManager;
	}

	public void layoutAnchors(int width, int height) {
		// first, align the anchors to start at the correct level
		int startY = 30;
		int ruler = startY - getAnchorManager().getVerticalAnchorOffset();

		// Worked: with the default offset 30 and delta 13, ruler is 0, so startY becomes 30 + top
		// inset + 13; a remainder of 0 moves the start down a full delta.
		startY = startY + getInsets().top + (AnchorManager.ANCHOR_DELTA - ruler % AnchorManager.ANCHOR_DELTA);

		int x = 0;
		int y = startY;
		int counter = 0;
		Enumeration iter = anchors.elements();

		while (iter.hasMoreElements()) {
			// Left edge takes the first half and the right edge the rest, so an odd count puts one
			// more on the right.
			if (counter == anchors.size() / 2) {
				x = width;
				y = startY;
			}

			SeDiAnchor anchor = (SeDiAnchor) iter.nextElement();
			anchor.setOffsetH(x);
			anchor.setOffsetV(y);
			// Once the next row would reach the height, extra anchors share the last row.
			if (y + AnchorManager.ANCHOR_DELTA < height)
				y += AnchorManager.ANCHOR_DELTA;

			counter++;
		}
	}

	public void setText(String newText) {
		text.setText(newText);
		repaint();
	}

	@Override
	public void validate() {
		if (isValid())
			return;
		super.validate();
		// Sizes the title to its preferred size, so it follows text set through setText.
		Dimension prefSize = titleFlow.getPreferredSize();
		titleFlow.setSize(prefSize);
	}

	@Override
	protected boolean useLocalCoordinates() {
		return true;
	}

}
