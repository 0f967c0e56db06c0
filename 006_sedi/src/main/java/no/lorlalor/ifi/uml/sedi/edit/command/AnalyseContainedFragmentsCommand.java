/*
 * Groups the sibling fragments of a combined fragment by the operand of that combined fragment
 * under each sibling's location on the canvas. Siblings come from the enclosing operand, or from
 * the enclosing interaction if there is none. For each sibling an absolute point is found,
 * AnalyseOwnerCommand resolves the fragment owning that point, and the sibling is recorded under
 * it when that owner is one of this combined fragment's operands.
 */
package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.edit.AnchoringEditPart;
import no.lorlalor.ifi.uml.sedi.edit.MessageEditPart;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Calculates which InteractionFragments are currently contained in this
 * CombinedFragment, based on the InteractionOperands they currently belong to.
 */
public class AnalyseContainedFragmentsCommand extends Command
{
	private GraphicalElement<CombinedFragment> cfragmentView;
	private EditPart anyEditPart;
	/**
	 * Maps each operand to the fragments found inside it; an operand with no fragment has no key.
	 */
	private Map<InteractionOperand, Set<InteractionFragment>> contained;

	public void setAnyEditPart(EditPart editPart)
	{
		this.anyEditPart = editPart;
	}

	public void setCombinedFragmentView(GraphicalElement<CombinedFragment> view)
	{
		this.cfragmentView = view;
	}

	/**
	 * Returns the map of the result.
	 */
	public Map<InteractionOperand, Set<InteractionFragment>> getContained()
	{
		return contained;
	}

	@Override
	public void execute()
	{
		contained = new HashMap<InteractionOperand, Set<InteractionFragment>>();
		CombinedFragment cfragment = cfragmentView.getTypedElement();
		List<InteractionFragment> candidateFragments = cfragment.getEnclosingOperand() != null ? ModelUtil
				.getFragments(cfragment.getEnclosingOperand()) : ModelUtil.getFragments(cfragment.getEnclosingInteraction());
		for (InteractionFragment fragment : candidateFragments)
		{
			// Skipping the combined fragment keeps it out of its own operands' sets.
			if (fragment == cfragment)
				continue;
			
			Point locationAbs = getLocationAbs(fragment);
			// Fragments with no resolvable point, such as an occurrence tied to no message, never
			// enter the map.
			if (locationAbs != null)
			{
				InteractionFragment owner = getOwner(locationAbs);
				// Owners that are not operands of this combined fragment, including a null owner,
				// are ignored.
				if (ModelUtil.getOperands(cfragment).contains(owner))
				{
					put((InteractionOperand) owner, fragment);
				}
			}
		}
	}

	/**
	 * Returns an absolute canvas point for a fragment, or null. An occurrence specification is
	 * located through its message, preferring the message it sends over the one it receives; any
	 * other fragment is located through its own view.
	 */
	private Point getLocationAbs(InteractionFragment fragment)
	{
		NamedElement lookup;
		if (fragment instanceof OccurrenceSpecification)
		{
			// Lookup the message associated with this event occurrence
			OccurrenceSpecification eo = (OccurrenceSpecification) fragment;
			lookup = ModelUtil.getSendMessage(eo) != null ? ModelUtil.getSendMessage(eo) : ModelUtil.getReceiveMessage(eo);
			if (lookup == null)
				return null;
		}
		else
			lookup = (NamedElement) fragment;

		Diagram diagram = cfragmentView.getDiagram();
		ModelElement view = diagram.getViewFor(lookup);

		if (view instanceof GraphicalElement<?>)
		{
			// The top-left corner of a node view's bounds is converted to absolute coordinates by
			// that view's figure.
			Point location = ((GraphicalElement<?>) view).getBounds().getLocation();

			// To compute absolute coordinates, we lookup the edit part for
			// the element in the viewer.
			Map<Object, GraphicalEditPart> editPartRegistry = getEditPartRegistry();
			IFigure figure = editPartRegistry.get(view).getFigure();
			figure.translateToAbsolute(location);
			return location;
		}
		else if (view instanceof LinkElement<?>)
		{
			// For EventOccurrences that are tied to a message, we need the
			// exact location of the EventOccurrence at the message's end,
			// taken from the connection anchor.
			LinkElement<Message> link = (LinkElement<Message>) view;
			MessageEditPart msgEP = (MessageEditPart) anyEditPart.getViewer().getEditPartRegistry()
					.get(link);
			AnchoringEditPart part;
			String anchorRef;
			// A match with the message's send event selects the source end's anchor, otherwise the
			// target end's; anchor locations are already absolute, so no translation follows.
			if (link.getTypedElement().getSendEvent() == fragment)
			{
				part = (AnchoringEditPart) msgEP.getSource();
				anchorRef = link.getSourceRef();
			}
			else
			{
				part = (AnchoringEditPart) msgEP.getTarget();
				anchorRef = link.getTargetRef();
			}
			return part.getConnectionAnchor(anchorRef).getLocation(null);
		}
		// A view of any other kind, or no view at all, gives null.
		return null;
	}

	private Map<Object, GraphicalEditPart> getEditPartRegistry()
	{
		return anyEditPart.getViewer().getEditPartRegistry();
	}

	/**
	 * Delegates the hit test to a short-lived AnalyseOwnerCommand, disposed right after its owner
	 * is read.
	 */
	private InteractionFragment getOwner(Point locationAbs)
	{
		AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
		ownerCmd.setDiagram(cfragmentView.getDiagram());
		ownerCmd.setAnyEditPart(anyEditPart);
		ownerCmd.setLocation(locationAbs);
		ownerCmd.execute();
		InteractionFragment owner = ownerCmd.getOwner();
		ownerCmd.dispose();
		return owner;
	}

	/**
	 * Creates the operand's set on first use; adding the same fragment twice leaves one entry.
	 */
	private void put(InteractionOperand operand, InteractionFragment fragment)
	{
		Set<InteractionFragment> s = contained.get(operand);
		if (s == null)
		{
			s = new HashSet<InteractionFragment>();
			contained.put(operand, s);
		}
		s.add(fragment);
	}

	@Override
	public void undo()
	{
		contained = null;
	}

	@Override
	public void dispose()
	{
		cfragmentView = null;
		contained = null;
		anyEditPart = null;
	}
}
