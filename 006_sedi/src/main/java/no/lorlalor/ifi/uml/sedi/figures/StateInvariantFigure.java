/*
 * Shows a state invariant as its label text wrapped in braces, laid out in one horizontal row and
 * sized to that row's preferred size.
 */
package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class StateInvariantFigure extends InteractionFragmentFigure1 {

	private final Label label;

	private final Panel panel;

	public StateInvariantFigure() {

		BorderLayout layout = new BorderLayout();
		setLayoutManager(layout);
		setBackgroundColor(ColorConstants.listBackground);
		label = new Label();
		panel = new Panel();
		panel.setLayoutManager(new ToolbarLayout(true));
		panel.add(new Label("{"));
		panel.add(label);
		panel.add(new Label("}"));
		add(panel, BorderLayout.CENTER);
	}

	/**
	 * Centers the figure horizontally on the x from the superclass's preferred model bounds and
	 * puts its top at that y; for example, an x of 200 and a width of 60 give a left edge of 170.
	 */
	public Rectangle getPreferredFigureBounds(Rectangle bounds,
			Rectangle coveredBounds) {
		Rectangle preferredLocation = super.getPreferredModelBounds(bounds,
				coveredBounds);
		Dimension preferredSize = panel.getPreferredSize();
		return new Rectangle(preferredLocation.x - preferredSize.width / 2,
				preferredLocation.y, preferredSize.width, preferredSize.height);
	}

	public void validate() {
		if (isValid())
			return;
		// Sizing before super.validate lets the layout run on the new size.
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

	public void setLabel(String labelText) {
		label.setText(labelText);
		// Validating at once resizes the figure to the new text without waiting for the next
		// layout pass.
		invalidate();
		validate();
	}

	public int[] contributeAnchors() {
		return AnchorContributor.NO_CONTRIBUTIONS;
	}
}
