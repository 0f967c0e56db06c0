package no.lorlalor.ifi.uml.sedi.edit.command;

/**
 * Computes the margins (X axis) of a fragment based on the positions of its
 * covered lifelines and its own position.
 */
public class AnalyseFragmentMarginsCommand extends AbstractMarginCommand {
	private int[] margins;

	/**
	 * Valid only between execute and dispose; margins is null otherwise.
	 */
	public int getLeftMargin() {
		return margins[0];
	}

	public int getRightMargin() {
		return margins[1];
	}

	/**
	 * Gets margins for the fragment linked to the {@link GraphicalElement}.
	 */
	@Override
	public void execute() {
		// Uses the fragment given to setFragment.
		margins = getMargins(fragment);
	}

	@Override
	public void dispose() {
		super.dispose();
		margins = null;
	}

}
