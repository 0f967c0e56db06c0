package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public interface AnchorContributor {

    /**
     * Shared empty result for rows without anchors. It has length zero, so callers never write
     * into it.
     */
    public static final int[] NO_CONTRIBUTIONS = new int[0];

    /** Gets the x positions of all anchors for the given row,
     * relative to the reference figure. */
    int[] contributeAnchors(IFigure reference, int y);

    AnchorPolicy getAnchorPolicy();

    /**
     * A contributor is asked for a row only when the row's y lies in [y, bottom()) of these
     * bounds.
     */
    Rectangle getAnchorContributionBounds(IFigure reference);

    void addFigureListener(FigureListener listener);
    void removeFigureListener(FigureListener listener);

}
