/*
 * Shows a guard text between square brackets and sizes itself to fit that text. A horizontal
 * toolbar panel holds bracket labels around the editable label. validate and
 * getPreferredModelBounds both take their size from the panel's preferred size. setLabel
 * revalidates at once, so new text is measured immediately.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class GuardFigure extends InteractionFragmentFigure1 {

    private final Label label;
    private final Panel panel;

    public GuardFigure() {
        BorderLayout layout = new BorderLayout();
        setLayoutManager(layout);
        setBackgroundColor(ColorConstants.listBackground);
	
        label = new Label();
        panel = new Panel();
        panel.setLayoutManager(new ToolbarLayout(true));
        panel.add(new Label("["));
        panel.add(label);
        panel.add(new Label("]"));
        add(panel, BorderLayout.CENTER);
    }

    public Rectangle getPreferredModelBounds(Rectangle bounds, Rectangle coveredBounds) {
        // Keeps the requested location and ignores the covered bounds. The inherited
        // getPreferredFigureBounds delegates here, so figure bounds match.
        return new Rectangle( bounds.getLocation(), panel.getPreferredSize());
    }
    
    @Override
    public void validate() {
        // Returns early when already valid; otherwise the figure is resized to the panel's
        // preferred size before its children are laid out.
        if (isValid())
            return;
        Dimension prefSize = panel.getPreferredSize();
        if (!prefSize.equals(getSize())) {
            setSize(prefSize);
        }
        super.validate();
    }

    protected boolean useLocalCoordinates() {
        return true;
    }

    public Rectangle getLabelBounds() {
        Rectangle rect = label.getClientArea().getCopy();
        label.translateToAbsolute(rect);
        return rect;
    }

    public void setLabel(final String labelText) {
        label.setText(labelText);
        // invalidate clears the valid flag so the following validate recomputes the size instead
        // of returning early.
        invalidate();
        validate();
    }

    public int[] contributeAnchors() {
        return AnchorContributor.NO_CONTRIBUTIONS;
    }
    
}
