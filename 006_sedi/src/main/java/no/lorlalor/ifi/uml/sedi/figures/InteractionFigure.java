/*
 * Draws a sequence-diagram frame: a filled body, a FragmentBorder outline and a top-left title tag
 * reading "sd" then the editable name. Children are placed with an XY layout. validate sets the
 * title flow page's size and refreshes anchors when that size changes. Anchor contributions span
 * the body from the tag's bottom down, with anchor positions at both side edges. Connection rules
 * come from InteractionAnchorPolicy.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.TextFlow;

public class InteractionFigure extends AnchoringFigure {

  /**
   * Used when a suggestion arrives with zero width.
   */
  private static final Dimension DEFAULT_SIZE = new Dimension(500, 400);

  private TextFlow text;

  private FlowPage titleFlow;

  private AnchorPolicy anchorPolicy;

  public InteractionFigure() {
    setBorder(new FragmentBorder());
    setLayoutManager(new XYLayout());
    setBackgroundColor(ColorConstants.listBackground);
    setOpaque(true);
    text = new TextFlow("");
    titleFlow = new FlowPage();
    titleFlow.add(new TextFlow("sd"));
    titleFlow.add(new TextFlow("  "));
    titleFlow.add(text);
    add(titleFlow);
  }

  /**
   * A zero width marks an unsized request; any other suggestion is returned unchanged.
   */
  public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
    if (suggestedBounds.width == 0)
      return new Rectangle(suggestedBounds.getLocation(), DEFAULT_SIZE);
    return suggestedBounds;
  }



  @Override
  public Dimension getPreferredSize(int w, int h) {
    Dimension prefSize = super.getPreferredSize(w, h);
    Dimension defaultSize = new Dimension(200, 100);
    // union raises each dimension to at least 200 by 100 but keeps larger computed sizes.
    prefSize.union(defaultSize);
    return prefSize;
  }

  protected void paintFigure(Graphics graphics) {
    final Rectangle rect = getBounds().getCopy();
    // Only two pixels are cropped from top and bottom; the border then paints the tag's white
    // background over the body.
    rect.crop(new Insets(2, 0, 2, 0));
    graphics.fillRectangle(rect);
    ((FragmentBorder) getBorder()).paintLabelBackground(this, graphics);
  }

  @Override
  public void validate() {
    if (isValid())
      return;
    // The title page is sized after the normal layout pass. A changed size can move where the tag
    // ends, which getAnchorContributionBounds reads, so anchors are refreshed.
    super.validate();

    Dimension prefSize = titleFlow.getPreferredSize();
    if (!titleFlow.getSize().equals(prefSize)) {
      titleFlow.setSize(prefSize);
      updateAnchors();
    }
  }

  protected boolean useLocalCoordinates() {
    return true;
  }

  /**
   * FragmentBorder uses these text bounds to shape the tag, while getLabelBounds converts to
   * absolute coordinates.
   */
  public Rectangle getLocalTextBounds() {
    return text.getBounds().getCopy();
  }

  public Rectangle getLabelBounds() {
    Rectangle rect = text.getClientArea().getCopy();
    text.translateToAbsolute(rect);
    return rect;
  }

  public void setLabel(final String labelText) {
    text.setText(labelText);
    repaint();
  }

  public AnchorPolicy getAnchorPolicy() {
    if (anchorPolicy == null)
      anchorPolicy = new InteractionAnchorPolicy();
    return anchorPolicy;
  }

  public Rectangle getAnchorContributionBounds(IFigure figure) {
    int start;
    if (getBorder() != null)
      start = ((FragmentBorder) getBorder()).getLabelHeight(this);
    else
      start = 0;
    // Example: a label height of 23 on a 500 by 400 frame gives a rectangle from y 23, 500 wide
    // and 374 high, leaving out the last 3 pixels.
    return new Rectangle(0, start, getSize().width, getSize().height - start - 3);
  }

  public int[] contributeAnchors(IFigure figure, int y) {
    // Anchors sit at the left edge and at width minus one, whatever y is asked for.
    return new int[] {0, getSize().width - 1};
  }
}
