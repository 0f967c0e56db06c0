/*
 * Snaps vertical offsets to horizontal grid lines spaced ANCHOR_DELTA pixels apart, measured from
 * the enclosing interaction. findNextGridLine finds the owning interaction figure or the nearest
 * layer and converts the figure's bounds into that frame. It then rounds the offset up to the next
 * line. restoreGridLine and findPreviousGridLine build on it to round down from below or to step
 * back one line.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.geometry.Rectangle;

public class Grid {
  public static final int ANCHOR_DELTA = 13;

  public static final int RESERVE = 11;

  public static int findNextGridLine(IFigure figure, int offset) {
    Rectangle ownerBounds = figure.getBounds().getCopy();
    IFigure f = figure;
    // Climbs parents until an InteractionFigure or Layer is reached, translating the bounds into
    // each parent's coordinates; the step into an InteractionFigure is skipped.
    if (!(f instanceof InteractionFigure)) {
      do {
        IFigure parent = f.getParent();
        if (parent != null && !(parent instanceof InteractionFigure)) {
          f.translateToParent(ownerBounds);
        }
        f = parent;
      } while (!(f instanceof Layer || f instanceof InteractionFigure));
      if (f instanceof Layer) {
        // On a layer, the first interaction child whose bounds intersect this figure's bounds
        // becomes the reference frame.
        IFigure best = null;
        for (final IFigure child : (List<IFigure>) f.getChildren()) {
          if (!(child instanceof InteractionFigure)) {
            continue;
          }
          Rectangle intersection = figure.getBounds().getIntersection(child.getBounds());
          if (!intersection.isEmpty()) {
            best = child;
            break;
          }
        }
        if (best != null) {
          ownerBounds.x /= 2;
          ownerBounds.y /= 2;
          best.translateFromParent(ownerBounds);
          ownerBounds.y -= 2;
        }
      }
    } else {
      // For an interaction itself, lines are counted from the inner edge of its top inset: offsets
      // top, top+13, top+26 and so on.
      ownerBounds.y = -figure.getInsets().top;
    }
    int ruler = ownerBounds.y + offset;
    // Example: ownerBounds.y 4 and offset 20 give ruler 24 and rest 11, so the result is 22 and
    // the ruler becomes 26, a multiple of 13.
    int rest = ruler % ANCHOR_DELTA;
    if (rest != 0) {
      return offset + ANCHOR_DELTA - ruler % ANCHOR_DELTA;
    }
    return offset;
  }

  public static int restoreGridLine(IFigure figure, int offset) {
    // Example: offset 30 has excess 4, so the search starts again from 26.
    int excess = offset % ANCHOR_DELTA;
    return findNextGridLine(figure, offset - excess);
  }

  public static int findPreviousGridLine(IFigure figure, int offset) {
    int gridline = findNextGridLine(figure, offset);
    // An offset already on a line is returned unchanged; otherwise the line one step above the
    // next one is used.
    return (gridline > offset) ? gridline - ANCHOR_DELTA : offset;
  }

}
