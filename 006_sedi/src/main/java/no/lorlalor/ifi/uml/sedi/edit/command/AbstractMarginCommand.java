package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Base for commands that measure how far a fragment's left and right edges lie from the centres of
 * the lifelines it covers.
 */
public abstract class AbstractMarginCommand extends Command {
	/**
	 * The {@link GraphicalElement} of the fragment.
	 */
	protected GraphicalElement<InteractionFragment> fragment;

	/**
	 * Sets the {@link GraphicalElement} of the fragment whose margins are
	 * computed.
	 * 
	 * @param fragment
	 *            {@link GraphicalElement} holding the fragment.
	 */
	public void setFragment(GraphicalElement<InteractionFragment> fragment) {
		this.fragment = fragment;
	}

	/**
	 * Gets the {@link GraphicalElement} of the fragment.
	 * 
	 * @return the linked {@link GraphicalElement}.
	 */
	public GraphicalElement<InteractionFragment> getFragment() {
		return fragment;
	}

	/**
	 * Computes margins for a fragment, relative to the centers of its covered
	 * lifelines.
	 * 
	 * @param fragment
	 *            {@link InteractionFragment} context.
	 * @return left and right margins.
	 */
	protected int[] getMargins(GraphicalElement<InteractionFragment> fragment) {
		int minx = Integer.MAX_VALUE;
		int maxx = Integer.MIN_VALUE;

		Diagram diagram = fragment.getDiagram();
		List<Lifeline> lifelineList = getFragmentCovereds(fragment);
		
		for (Lifeline coveredLifeline : lifelineList) {

			// Lifeline centres come from view bounds as stored, without translation to absolute
			// coordinates.
			GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>) diagram
					.getViewFor(coveredLifeline);
			int lifelinex = lifelineView.getBounds().getCenter().x;

			if (lifelinex < minx)
				minx = lifelinex;
			if (lifelinex > maxx)
				maxx = lifelinex;
		}
		if (lifelineList.isEmpty())
			return new int[] {0, 0};
		// Left margin is left edge minus the leftmost centre; right margin is right edge minus the
		// rightmost centre. Example: centres 100 and 300, x 80, width 260 gives {-20, 40}.
		return new int[] {fragment.getBounds().x - minx,
				fragment.getBounds().x + fragment.getBounds().width - maxx };
	}

	/**
	 * Retrieves all covered {@link Lifeline}s of a given
	 * {@link InteractionFragment}.
	 * 
	 * @param fragment
	 *            model {@link InteractionFragment} context that includes the
	 *            covereds, or the start covereds in case of an
	 *            {@link ExecutionOccurrence}
	 * @return list of covered {@link Lifeline}s. In case of an
	 *         {@link ExecutionOccurrence} without start, an empty list.
	 */
	private List<Lifeline> getFragmentCovereds(
			GraphicalElement<InteractionFragment> fragment) {
		
		// For an ExecutionOccurrence, we have to use the start covereds.
		if (fragment.getNamedElement() instanceof ExecutionSpecification) {
			
			ExecutionSpecification eo = (ExecutionSpecification) fragment
					.getNamedElement();
			
			if (eo.getStart() != null) {
				return ModelUtil.getCovereds(eo.getStart());
			} else {
				return Collections.emptyList();
			}
		} else
			return ModelUtil.getCovereds(fragment.getTypedElement());
	}

	public void dispose() {
		// Only drops the reference; nothing in the model changes.
		this.fragment = null;
	}
}
