/*
 * Draws a fragment frame plus the pentagon tag in its top-left corner that surrounds the figure's
 * title text. The tag's right edge and bottom come from the local text bounds of an
 * InteractionFigure, InteractionUseFigure or CombinedFragmentFigure, padded by the inset
 * constants. paint outlines the frame and tag, and paintLabelBackground fills the same tag shape
 * in white. getLabelHeight tells figures how far down from the top the tag reaches.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

public class FragmentBorder extends AbstractBorder {
  private static final int TOP_INSET = 4;
  private static final int LEFT_INSET = 6;
  private static final int BOTTOM_INSET = 4;
  private static final int RIGHT_INSET = 6;
  /**
   * One static instance is returned for every figure, so altering it would change the insets of
   * all borders.
   */
  protected static Insets insets = new Insets(TOP_INSET, LEFT_INSET, BOTTOM_INSET, RIGHT_INSET);

  public Insets getInsets(IFigure figure) {
    return insets;
  }

  public void paint(IFigure figure, Graphics g, Insets in) {
    Rectangle r = figure.getBounds().getCropped(in);
    // One pixel is subtracted so the stroke stays inside the cropped area.
    g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
    Rectangle tr = getLabelBounds(figure);
    // The corner slants at 45 degrees over half the text height. Example: with r at 0,0 and text
    // right 30, bottom 15, height 15, right becomes 36, bottom 23 and s 7. The tag then runs from
    // (0,23) to (36,23), up to (43,16), then straight to the top.
    int s = tr.height / 2;
    int right = r.x + tr.right() + LEFT_INSET;
    int bottom = r.y + tr.bottom() + TOP_INSET + BOTTOM_INSET;

    g.drawLine(r.x, bottom, right, bottom);
    g.drawLine(right, bottom, right + s, bottom - s);
    g.drawLine(right + s, bottom - s, right + s, r.y);
  }

  public void paintLabelBackground(IFigure figure, Graphics g) {
    Rectangle r = figure.getBounds();
    Rectangle tr = getLabelBounds(figure);
    int s = tr.height / 2;
    int right = r.x + tr.right() + LEFT_INSET;
    int bottom = r.y + tr.bottom() + TOP_INSET + BOTTOM_INSET;

    g.setBackgroundColor(ColorConstants.white);
    // Vertices start one pixel inside the frame's left and top edges and trace the same outline
    // that paint draws.
    g.fillPolygon(new int[] {r.x + 1, r.y + 1, r.x + 1, bottom, right, bottom, right + s,
        bottom - s, right + s, r.y + 1});
    g.restoreState();
  }

  private Rectangle getLabelBounds(IFigure figure) {
    Rectangle tr = null;
    // Callers must pass one of these three figure types; any other type fails the final cast.
    if (figure instanceof InteractionFigure)
      tr = ((InteractionFigure) figure).getLocalTextBounds();
    else {
      if (figure instanceof InteractionUseFigure)
        tr = ((InteractionUseFigure) figure).getLocalTextBounds();
      else
        tr = ((CombinedFragmentFigure) figure).getLocalTextBounds();
    }
    return tr;
  }

  public int getLabelHeight(IFigure figure) {
    Rectangle tr = getLabelBounds(figure);
    // Example: a text height of 15 gives a label height of 23.
    return tr.height + TOP_INSET + BOTTOM_INSET;
  }
}
