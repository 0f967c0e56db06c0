package no.lorlalor.ifi.uml.sedi.edit.analysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import no.lorlalor.ifi.uml.sedi.edit.SeDiSubpartEditPart;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;

/**
 * Analyses which lifelines a {@link InteractionFragment} (or a graphical
 * element with such a typed element) covers.
 */
public class CoverableAnalyser
{
	/**
	 * Orders entries by y coordinate; at equal coordinates, the entry being compared sorts after
	 * the other if it is a send end and before it if not. compareTo never returns 0, so a TreeSet
	 * keeps every entry, even two for the same fragment at the same y.
	 */
	public static class SetEntry implements Comparable<SetEntry>
	{
		private final int coordinate;
		private final boolean send;
		private final InteractionFragment fragment;

		public SetEntry(int coordinate, boolean sendOrReceive, InteractionFragment fragment)
		{
			this.coordinate = coordinate;
			this.send = sendOrReceive;
			this.fragment = fragment;
		}

		public InteractionFragment getFragment()
		{
			return fragment;
		}

		public int getCoordinate()
		{
			return coordinate;
		}

		public int compareTo(SetEntry o)
		{
			int diff = coordinate - o.coordinate;
			if (diff != 0)
				return diff;
			else
				return send ? 1 : -1;
		}
	}

	private final GraphicalEditPart interactionEP;

	/**
	 * Prepare a new instance of this class.
	 * 
	 * @param anyEditPart
	 *            any edit part. Used for resolving EditParts for model
	 *            elements.
	 * @param interactionView
	 *            the interaction whose contents to consider.
	 */
	public CoverableAnalyser(EditPart anyEditPart, GraphicalElement<Interaction> interactionView)
	{
		// The interaction view must already have an edit part in the viewer's registry; otherwise
		// construction fails with IllegalArgumentException.
		interactionEP = (GraphicalEditPart) anyEditPart.getViewer().getEditPartRegistry()
				.get(interactionView);
		if (interactionEP == null)
			throw new IllegalArgumentException();
	}

	protected GraphicalElement<Interaction> getInteractionView()
	{
		return (GraphicalElement<Interaction>) interactionEP.getModel();
	}

	private SeDiSubpartEditPart getEditPartFor(Object o)
	{
		return (SeDiSubpartEditPart) interactionEP.getViewer().getEditPartRegistry().get(o);
	}

	private List<ModelElement> getDiagramContents()
	{
		return getInteractionView().getDiagram().getContents();
	}

	/**
	 * Find the lifeline which is nearest to some bounds and return the
	 * position that a given Fragment will have in that lifeline if added at
	 * this position.
	 * 
	 * @param fragmentView
	 *            the fragment
	 * @param bounds
	 *            bounds relative to the fragment's figure, or null to use the
	 *            fragment's own bounds
	 */
	public List<LifelinePosition> findBestCovered(GraphicalElement<? extends InteractionFragment> fragmentView,
			Rectangle bounds)
	{
		// A copy is taken because translateToAbsolute changes the rectangle in place. A
		// caller-supplied rectangle is translated in place without a copy.
		if (bounds == null)
			bounds = fragmentView.getBounds().getCopy();
		GraphicalEditPart fragmentEP = getEditPartFor(fragmentView);
		fragmentEP.getFigure().translateToAbsolute(bounds);

		// With no lifeline within a non-negative distance, the result is an empty list rather than
		// an exception.
		GraphicalElement<Lifeline> best = selectBestLifeline(bounds);
		if (best == null)
			return Collections.emptyList();

		SortedSet<SetEntry> fragments = collectFragments(best);

		// Add a test entry
		SetEntry test = new SetEntry(bounds.y, false/* yet unknown */, null);
		fragments.add(test);

		int position = 0;
		for (SetEntry setEntry : fragments)
		{
			if (setEntry == test)
			{
				List<LifelinePosition> covered = new ArrayList<LifelinePosition>(1);
				covered.add(new LifelinePosition(best.getTypedElement(), position));
				return covered;
			}
			// Entries of the fragment itself are not counted, so moving it does not count its old
			// position. Example: A at 10, the fragment at 20, B at 30, probe at 35 gives position
			// 2, not 3.
			if (setEntry.getFragment() != fragmentView.getTypedElement())
				position++;
		}
		// Not reached, because the probe was added to the same set just before the loop.
		throw new AssertionError("TestEntry not in set");
	}

	/**
	 * Picks the lifeline of this interaction with the smallest non-negative getDistanceTo.
	 * Negative distances are ignored, and null is returned when no lifeline qualifies.
	 */
	private GraphicalElement<Lifeline> selectBestLifeline(Rectangle bounds)
	{
		GraphicalElement<Lifeline> best = null;
		int bestDistance = Integer.MAX_VALUE;
		NamedElementView<Interaction> interactionView = getInteractionView();
		Interaction interaction = interactionView.getTypedElement();

		for (ModelElement me : getDiagramContents())
		{
			// The Class object is resolved on first use and cached in a static field for later
			// calls.
			if (ModelUtil.neIsInstance(me, lifelineClass == null ? (lifelineClass = classForName("org.eclipse.uml2.uml.Lifeline")) : lifelineClass))
			{
				GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>) me;
				if (lifelineView.getTypedElement().getInteraction() == interaction)
				{
					LifelineFigure figure = (LifelineFigure) getEditPartFor(lifelineView).getFigure();
					int distance = figure.getDistanceTo(bounds);
					if (distance >= 0 && distance < bestDistance)
					{
						bestDistance = distance;
						best = lifelineView;
					}
				}
			}
		}
		return best;
	}

	/**
	 * Returns the list of lifelines that a given interaction fragment covers,
	 * and the position of that fragment in each lifeline.
	 */
	public List<LifelinePosition> findCovered(GraphicalElement<? extends InteractionFragment> fragmentView)
	{
		List<LifelinePosition> covered = new LinkedList<LifelinePosition>();
		InteractionFragment fragment = fragmentView.getTypedElement();

		for (ModelElement me : getDiagramContents())
		{
			if (ModelUtil.neIsInstance(me, lifelineClass == null ? (lifelineClass = classForName("org.eclipse.uml2.uml.Lifeline")) : lifelineClass))
			{
				GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>) me;
				Lifeline lifeline = lifelineView.getTypedElement();

				List<InteractionFragment> coveredBy = findCoveredBy(lifelineView);
				// indexOf gives the first occurrence. Lifelines whose list lacks the fragment add
				// nothing, so the result follows the order of the diagram contents.
				int index = coveredBy.indexOf(fragment);
				if (index >= 0)
				{
					covered.add(new LifelinePosition(lifeline, index));
				}
			}
		}
		return covered;
	}

	/**
	 * Find the fragments that are covered by a given lifeline. An
	 * {@link ExecutionOccurrence} is represented by its start and finish event
	 * occurrences, as far as these are not bound to a message.
	 * 
	 * @param lifelineView
	 *            some lifeline view
	 * @return list of occurring fragments along the lifeline
	 */
	public List<InteractionFragment> findCoveredBy(GraphicalElement<Lifeline> lifelineView)
	{
		SortedSet<SetEntry> coveredBy = collectFragments(lifelineView);

		List<InteractionFragment> result = new LinkedList<InteractionFragment>();
		for (SetEntry e : coveredBy)
			result.add(e.getFragment());
		return result;
	}

	/**
	 * Accumulates a sorted set of entries representing the fragments that are
	 * covered by a given lifeline, including the order of covering events.
	 * 
	 * @param lifelineView
	 *            some lifeline view
	 * @return a sorted collection of set entries, representing the fragments
	 *         covered by this lifeline
	 */
	public SortedSet<SetEntry> collectFragments(GraphicalElement<Lifeline> lifelineView)
	{
		SortedSet<SetEntry> coveredBy = new TreeSet<SetEntry>();

		Lifeline lifeline = lifelineView.getTypedElement();

		LifelineFigure lifelineFigure = (LifelineFigure) getEditPartFor(lifelineView).getFigure();
		for (ModelElement me : getDiagramContents())
		{
			if (ModelUtil.neIsInstance(me, interactionFragmentClass == null ? (interactionFragmentClass = classForName("org.eclipse.uml2.uml.InteractionFragment")) : interactionFragmentClass))
			{
				// Interactions and operands are fragments but are not placed on lifelines here, so
				// they are skipped.
				if (ModelUtil.neIsInstance(me, interactionClass == null ? (interactionClass = classForName("org.eclipse.uml2.uml.Interaction")) : interactionClass) || ModelUtil.neIsInstance(me, interactionOperandClass == null ? (interactionOperandClass = classForName("org.eclipse.uml2.uml.InteractionOperand")) : interactionOperandClass))
				{
					continue;
				}

				GraphicalElement<InteractionFragment> fragmentView = (GraphicalElement<InteractionFragment>) me;
				Rectangle fragmentBounds = fragmentView.getBounds().getCopy();
				// CombinedFragment bounds are made absolute before the coverage test. All other
				// fragments are tested in local coordinates and translated afterwards, so every y
				// used below is absolute.
				if (!usesLocalCoords(me))
				{
					IFigure fragmentFigure = getEditPartFor(fragmentView).getFigure();
					fragmentFigure.translateToAbsolute(fragmentBounds);
				}

				if (lifelineFigure.isCovered(fragmentBounds, usesLocalCoords(me)))
				{
					// Coverage only depend on the lifeline, but we choose
					// y coordinate from start of fragment. This might be wrong
					// in the future, at least for CombinedFragments.

					if (usesLocalCoords(me))
					{
						IFigure fragmentFigure = getEditPartFor(fragmentView).getFigure();
						fragmentFigure.translateToAbsolute(fragmentBounds);
					}

					if (fragmentView.getTypedElement() instanceof ExecutionSpecification)
					{
						// Add both ends of the fragment if they not are
						// bound to some message occurrence
						ExecutionSpecification execOcc = (ExecutionSpecification) fragmentView
								.getTypedElement();
						// Ends bound to a message are skipped because the message loop below adds
						// them. A null start or finish still adds an entry whose fragment is null.
						if (execOcc.getStart() == null || ModelUtil.getReceiveMessage(execOcc.getStart()) == null)
							coveredBy.add(new SetEntry(fragmentBounds.y, false, execOcc.getStart()));
						if (execOcc.getFinish() == null || ModelUtil.getSendMessage(execOcc.getFinish()) == null)
							coveredBy.add(new SetEntry(fragmentBounds.bottom(), true, execOcc.getFinish()));
					}
					else
						coveredBy.add(new SetEntry(fragmentBounds.y, false, fragmentView.getTypedElement()));
				}
			}
		}

		// Add the message ends anchored on the lifeline.
		for (ModelElement me : getDiagramContents())
		{
			if (ModelUtil.neIsInstance(me, messageClass == null ? (messageClass = classForName("org.eclipse.uml2.uml.Message")) : messageClass))
			{
				LinkElement<Message> linkView = (LinkElement<Message>) me;
				// A message with both ends on this lifeline contributes both its send and
				// receive events.
				if (linkView.getSource() != null && linkView.getSource().getTypedElement() == lifeline)
				{
					ConnectionAnchor anchor = getEditPartFor(linkView.getSource())
							.getConnectionAnchor(linkView.getSourceRef());
					// Anchor locations are absolute, matching the translated fragment bounds
					// above.
					coveredBy.add(new SetEntry(anchor.getLocation(null).y, true, (OccurrenceSpecification) linkView
							.getTypedElement().getSendEvent()));
				}
				if (linkView.getTarget() != null && linkView.getTarget().getTypedElement() == lifeline)
				{
					ConnectionAnchor anchor = getEditPartFor(linkView.getTarget()).getConnectionAnchor(
							linkView.getTargetRef());
					coveredBy.add(new SetEntry(anchor.getLocation(null).y, false, (OccurrenceSpecification) linkView
							.getTypedElement().getReceiveEvent()));
				}
			}
		}
		return coveredBy;
	}

	private boolean usesLocalCoords(ModelElement me)
	{
		// True for every element except a CombinedFragment.
		return ! ModelUtil.neIsInstance(me, combinedFragmentClass == null ? (combinedFragmentClass = classForName("org.eclipse.uml2.uml.CombinedFragment")) : combinedFragmentClass);
	}

	private static Class interactionFragmentClass, combinedFragmentClass, interactionOperandClass, messageClass, interactionClass, lifelineClass;

	/**
	 * A missing class is reported as NoClassDefFoundError carrying the original exception as
	 * cause. A failure to attach the cause is ignored.
	 */
	static Class classForName(String className) throws NoClassDefFoundError
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
			try
			{
				error.initCause(e);
			}
			catch (NoSuchMethodError e2)
			{
			}
			throw error;
		}
	}
}
