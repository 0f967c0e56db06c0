package no.lorlalor.ifi.uml.sedi.edit.command;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Decides the bounds that give a fragment the left and right margins it had before its lifelines
 * moved, measured from the centres of the lifelines it covers. The model is not changed: the
 * caller moves the fragment to getNewBounds().
 */
public class SetFragmentMarginsCommand extends AbstractMarginCommand {
	private int leftMargin;
	private int rightMargin;
	private Rectangle newBounds;

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	public Rectangle getNewBounds() {
		return newBounds;
	}

	@Override
	public void execute() {
		int[] margins = getMargins(fragment);
		Rectangle bounds = fragment.getBounds();
		int left = bounds.x + leftMargin - margins[0];
		int right = bounds.right() + rightMargin - margins[1];
		newBounds = new Rectangle(left, bounds.y, right - left, bounds.height);
	}

	@Override
	public void undo() {
		newBounds = null;
	}

	@Override
	public void dispose() {
		newBounds = null;
		super.dispose();
	}
}
