package no.lorlalor.ifi.uml.sedi.figures;

import java.util.Iterator;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class CombinedFragmentFigure extends AnchoringFigure {

    private static final Dimension DEFAULT_SIZE = new Dimension(250, 130);

    private static final Dimension MIN_SIZE = new Dimension(100, 50);

    private Label op;

    private AnchorPolicy anchorPolicy;

    public CombinedFragmentFigure() {
        setLayoutManager(new XYLayout());
        setBorder(new FragmentBorder());
        op = new Label();
        add(op);
    }

    public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
        // this could be more sophisticated, honestly...
        int width = (suggestedBounds.width == 0? DEFAULT_SIZE.width : (suggestedBounds.width < MIN_SIZE.width? MIN_SIZE.width : suggestedBounds.width));
        int height = (suggestedBounds.height == 0? DEFAULT_SIZE.height : (suggestedBounds.height < MIN_SIZE.height? MIN_SIZE.height : suggestedBounds.height));
        return new Rectangle(suggestedBounds.x, suggestedBounds.y, width, height);
    }

    public Dimension getPreferredSize(int w, int h) {
        Dimension prefSize = super.getPreferredSize(w,h);
        Dimension defaultSize = new Dimension(200,100);
        // Union makes the result at least 200x100.
        prefSize.union(defaultSize);
        return prefSize;
    }

    protected void paintFigure(Graphics graphics) {
        ((FragmentBorder) getBorder()).paintLabelBackground(this, graphics);
    }

    @Override
    public void validate() {
        if (isValid()) return;
        super.validate();

        Rectangle tr = op.getTextBounds();
        // The label is shrunk to its text after layout, and containsPoint uses that size.
        op.setSize(tr.width, tr.height);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        Rectangle rect = getBounds();
        Rectangle label = op.getBounds();

        // check self:
        if (x > rect.x && x < rect.x + label.width + 12 && y > rect.y && y < rect.y + label.height+8) {
            return true;
        }

        // upper edge:
        if (x > rect.x && x < rect.x + rect.width && y > rect.y -6 && y < rect.y + 6) return true;

        // lower edge:
        if (x > rect.x && x < rect.x + rect.width && y > rect.y + rect.height - 6 && y < rect.y + rect.height + 6) return true;

        // left edge:
        if (x > rect.x - 6 && x < rect.x + 6 && y > rect.y && y < rect.y + rect.height) return true;

        // right edge:
        if (x > rect.x + rect.width - 6 && x < rect.x + rect.width + 6 && y > rect.y && y < rect.y + rect.height) return true;


        // children of self:

        for (Iterator iterator = getChildren().iterator(); iterator.hasNext();) {
            IFigure child = (IFigure) iterator.next();
            Point local = new Point(x, y);
            // Children use local coordinates, so the point is translated first.
            translateFromParent(local);
            if (child.containsPoint(local)) return true;
        }

        return false;
    }

    @Override
    protected boolean useLocalCoordinates() {
        return true;
    }

    public Rectangle getLocalTextBounds() {
        return op.getBounds().getCopy();
    }

    public Rectangle getLabelBounds() {
        Rectangle rect = op.getClientArea().getCopy();
        op.translateToAbsolute(rect);
        return rect;
    }

    public void setLabel(String labelText) {
        op.setText(labelText);
        repaint();
    }

    public AnchorPolicy getAnchorPolicy() {
        if (anchorPolicy == null) {
            anchorPolicy = new CombinedFragmentAnchorPolicy(this);
        }

        return anchorPolicy;
    }


    /** We don't do much here except for taking up the whole space */
    public Rectangle getAnchorContributionBounds(IFigure reference) {
        // Covers the area from below the label down to 3 px above the bottom, in local
        // coordinates. The reference figure is not used.
        int start = ((FragmentBorder) getBorder()).getLabelHeight(this);
        return new Rectangle(0, start, getSize().width, getSize().height - start - 3);
    }

    /** We basically use the anchor reg to convey information about the
     * horizontal position of the separator if there is one. */
    public int[] contributeAnchors(IFigure reference, int y) {
        // For the time being, we only use the anchor list to
        // relay information about the separator position.
        // Every row gets one anchor at the left and one at the right edge.
        int[] xpositions = new int[2];
        xpositions[1] = getSize().width-1;
        return xpositions;
    }
}
