package no.lorlalor.ifi.uml.sedi.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Base of the figures of the diagram's parts: each has a label, and turns the bounds stored in
 * the diagram model into the bounds it wants.
 */
public abstract class SeDiSubpartFigure extends Figure implements ILabeledFigure {

	/**
	 * The suggested location, with the suggested size grown to at least the preferred size.
	 * Subclasses with a layout of their own override this.
	 */
	public Rectangle getPreferredBounds(Rectangle suggestedBounds) {
		Dimension prefSize = getPreferredSize();
		return new Rectangle(suggestedBounds.x, suggestedBounds.y,
				Math.max(suggestedBounds.width, prefSize.width),
				Math.max(suggestedBounds.height, prefSize.height));
	}
}
