/*
 * Draws a rounded box with a centred text label and gives the diagram its fixed-height bounds and
 * anchor data. The constructor builds a border layout whose centre holds a transparent panel
 * wrapping one label. setLabel changes that label's text, and getLabelBounds reports where the
 * label sits in absolute coordinates. getPreferredBounds keeps the suggested position, forces the
 * height and clamps the width. The anchor methods reserve an area relative to a covered figure but
 * add no anchor positions of their own.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;

public class ContinuationFigure extends AnchoringFigure {

  private static final int HEIGHT = 30;

  private static final int DEFAULT_WIDTH = 150;

  private static final int MIN_WIDTH = 75;

  private static final int ARCH_SIZE = 30;

  private Label label;

  public ContinuationFigure() {
    BorderLayout layout = new BorderLayout();
    setLayoutManager(layout);
    setBorder(new MarginBorder(3));
    setBackgroundColor(ColorConstants.listBackground);

    Panel labelContainer = new Panel();
    ToolbarLayout containerLayout = new ToolbarLayout();
    containerLayout.setVertical(true);
    containerLayout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
    // Without stretching, the label keeps its own preferred width and is centred in the panel
    // instead of filling it.
    containerLayout.setStretchMinorAxis(false);

    labelContainer.setLayoutManager(containerLayout);
    labelContainer.setOpaque(false);
    label = new Label();
    labelContainer.add(label);
    add(labelContainer, BorderLayout.CENTER);
  }

  /**
   * Example: a suggested width of 0 gives 150, 40 is raised to 75, and 200 stays 200; the height
   * is 30 whatever was suggested.
   */
  public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
    int width =
        suggestedBounds.width == 0 ? DEFAULT_WIDTH
            : suggestedBounds.width < MIN_WIDTH ? MIN_WIDTH : suggestedBounds.width;
    return new Rectangle(suggestedBounds.x, suggestedBounds.y, width, HEIGHT);
  }

  protected void paintFigure(Graphics graphics) {
    // Shrinking by one pixel keeps the right and bottom strokes inside the bounds, since Draw2d
    // outlines reach one pixel past width and height.
    Rectangle rect = getBounds().getResized(-1, -1);
    graphics.fillRoundRectangle(rect, ARCH_SIZE, ARCH_SIZE);
    graphics.drawRoundRectangle(rect, ARCH_SIZE, ARCH_SIZE);
  }

  protected boolean useLocalCoordinates() {
    return true;
  }

  public Rectangle getLabelBounds() {
    // The copy is translated in place, so the label's own client area is left unchanged.
    Rectangle rect = label.getClientArea().getCopy();
    label.translateToAbsolute(rect);
    return rect;
  }

  public void setLabel(final String labelText) {
    label.setText(labelText);
    repaint();
  }

  public AnchorPolicy getAnchorPolicy() {
    return null;
  }

  public Rectangle getAnchorContributionBounds(IFigure covered) {
    final Rectangle ref = covered.getBounds();
    // The result is this figure's bounds relative to the covered figure's origin, extended
    // downward by Grid.RESERVE pixels.
    return getBounds().getTranslated(-ref.x, -ref.y).resize(0, Grid.RESERVE);
  }

  public int[] contributeAnchors(IFigure figure, int y) {
    return AnchorContributor.NO_CONTRIBUTIONS;
  }
}
