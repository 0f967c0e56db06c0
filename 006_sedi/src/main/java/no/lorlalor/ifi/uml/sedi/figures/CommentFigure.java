/*
 * Draws a comment as a filled note with its top-right corner cut off and a text label at its
 * origin. It takes part in the anchor grid without anchors of its own, and its contribution bounds
 * extend FLIP_SIZE+1 below it. The fill colour exists only between addNotify and removeNotify, so
 * painting relies on the figure being attached.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class CommentFigure extends AnchoringFigure {

    private static final int DEFAULT_HEIGHT = 50;

    private static final int DEFAULT_WIDTH = 200;

    private static final int MIN_WIDTH = 50;

    private static final int MIN_HEIGHT = 30;

    private static final int FLIP_SIZE = 10;

    private Color color;

    private Label text;

    private AnchorPolicy anchorPolicy;

    public CommentFigure() {
        setLayoutManager(new XYLayout());
        setBorder(new CommentBorder(FLIP_SIZE));
        setOpaque(false);
        text = new Label();
        add(text);
    }

    @Override
    public void addNotify() {
        // Created on attach and disposed in removeNotify, because an SWT Color holds a system
        // resource.
        color = new Color(null, 255, 255, 200);
        super.addNotify();
    }

    @Override
    public void removeNotify() {
        color.dispose();
        color = null;
        super.removeNotify();
    }

    public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
        // Zero means no size was suggested and picks the default; otherwise the value is raised to
        // the minimum, so a width of 30 becomes 50 and 0 becomes 200.
        int width = selectPreferred(MIN_WIDTH, DEFAULT_WIDTH, suggestedBounds.width);
        int height = selectPreferred(MIN_HEIGHT, DEFAULT_HEIGHT, suggestedBounds.height);
        return new Rectangle(suggestedBounds.x, suggestedBounds.y, width, height);
    }

    private int selectPreferred(int min, int defaultvalue, int suggested) {
        return (suggested == 0 ? defaultvalue : Math.max(min, suggested));
    }

    @Override
    public Dimension getPreferredSize(int w, int h) {
        Dimension prefSize = super.getPreferredSize(w,h);
        // The preferred size is never smaller than 200 by 100.
        Dimension defaultSize = new Dimension(DEFAULT_WIDTH,100);
        prefSize.union(defaultSize);
        return prefSize;
    }

    @Override
    public void validate() {
        if (isValid()) return;
        super.validate();

        Rectangle tr = text.getTextBounds();
        text.setLocation(new Point(0,0));
        text.setSize(tr.width, tr.height);

    }

    @Override
    protected boolean useLocalCoordinates() {
        return true;
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        Rectangle r = getBounds();

        graphics.setBackgroundColor(color);
        // There are five corners: the top edge stops FLIP_SIZE short of the right, then a diagonal
        // runs down FLIP_SIZE to the right side.
        graphics.fillPolygon(new int[] { r.x, r.y, r.right()-FLIP_SIZE, r.y, r.right(), r.y + FLIP_SIZE, r.right(), r.bottom(), r.x, r.bottom() });

    }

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
        if (anchorPolicy == null) {
            anchorPolicy = new CommentAnchorPolicy();
        }

        return anchorPolicy;
    }

    public Rectangle getAnchorContributionBounds(IFigure reference) {
        Rectangle ref = reference.getBounds();
        // Returns its own bounds relative to the reference figure, made FLIP_SIZE+1 taller; bounds
        // (40,60,200,50) with the reference at (10,20) give (30,40,200,61).
        return getBounds().getTranslated(-ref.x, -ref.y).resize(0, FLIP_SIZE+1);
    }

    public int[] contributeAnchors(IFigure reference, int y) {
        // Contributes no anchors, so any row where this figure is the chosen contributor gets
        // none.
        return NO_CONTRIBUTIONS;
    }

}
