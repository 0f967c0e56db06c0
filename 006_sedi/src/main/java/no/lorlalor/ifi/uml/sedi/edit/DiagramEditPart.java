/*
 * Builds and maintains the children of the GEF part for a Diagram, drawn on a freeform layer.
 * getModelChildren passes the diagram's interactions, their messages and every nested
 * CombinedFragment through a ModelSynchronizer, then orders the resulting views. While active, the
 * part hangs the inherited umlAdapter on each interaction, CombinedFragment and InteractionOperand
 * reached through fragments and operands, so umlModelChanged hears structural UML edits and
 * refreshes the children. graphicalModelChanged reacts to edits of the diagram itself and keeps
 * those adapters in step as interactions come and go.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.policy.DiagramLayoutPolicy;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.NamedElement;

public class DiagramEditPart extends AbstractEditPart implements
		GraphicalEditPart {

	public DiagramEditPart(Diagram model) {
		super(model);
	}

	// Create the figure that represents the Diagram. Use a free-form
	// figure layer so that we can position elements anywhere.
	protected IFigure createFigure() {
		Figure f = new FreeformLayer();
		f.setLayoutManager(new FreeformLayout());
		f.setOpaque(true);
		return f;
	}

	// Create the edit policies that govern this editpart.
	protected void createEditPolicies() {
		// The policy is keyed by a plain string; installing another policy under the same key
		// would replace this one.
		installEditPolicy("LayoutEditPolicy", new DiagramLayoutPolicy());
	}
	
	/**
	 * Retrieves and sorts the children.
	 * 
	 * @see #collectChildren(Diagram)
	 * @see #orderChildren(List)
	 */
	protected List getModelChildren() {
		Diagram diagram = (Diagram) getModel();
		List childrenViews = collectChildren(diagram);
		// The order returned here becomes the order of the child edit parts and their figures, so
		// interaction figures come first in the layer and later children paint over them.
		return orderChildren(childrenViews);
	}

	/**
	 * Returns views only for interactions that have a context and for CombinedFragments at any
	 * depth; messages are synchronized but their views are not returned. Existing views are
	 * registered before anything is synchronized, and synchronizer.cleanup runs only after the
	 * whole walk.
	 */
	private List collectChildren(Diagram diagram) {
		List childrenViews = new LinkedList();
		// With delivery off, changes made to the diagram here, such as the interaction removals
		// below, send no notifications and so do not re-enter graphicalModelChanged; the finally
		// block turns delivery back on even if synchronizing throws.
		diagram.eSetDeliver(false);
		try {
			ModelSynchronizer synchronizer = new ModelSynchronizer(diagram,
					this);

			// Register the existing views of Interactions, CombinedFragments,
			// Messages and views without a named element.
			for (Iterator iterator = diagram.getContents().iterator(); iterator
					.hasNext();) {
				ModelElement element = (ModelElement) iterator.next();

				if (ModelUtil.neIsInstance(element, interactionClass()) ||
						ModelUtil.neIsInstance(element, combinedFragmentClass()) ||
						ModelUtil.neIsInstance(element, messageClass()) ||
						ModelUtil.neIsNullInstance(element)) {
					synchronizer.registerElement(element);
				}
			}

			// Interactions without a context are dropped from the diagram.
			Iterator iter = diagram.getInteractions().iterator();
			while (iter.hasNext()) {
				Interaction interaction = (Interaction) iter.next();
				if (interaction.getContext() != null) {
					childrenViews.add(synchronizer
							.synchronizeElement(interaction));
				} else {
					// Removing through the iterator avoids a concurrent-modification failure.
					// Because delivery is off, the interaction leaves the diagram silently and
					// gets no view.
					iter.remove();
				}
			}

			// Walk the fragment tree breadth first, synchronizing messages
			// and CombinedFragments.
			LinkedList queue = new LinkedList();
			// The queue starts with the interactions left after the removals above, so only
			// interactions with a context are walked, and it grows with the operands of each
			// CombinedFragment found. Example: one interaction holding a CombinedFragment with two
			// operands yields that CombinedFragment on the first pass; each operand is then
			// dequeued and its fragments scanned.
			queue.addAll(diagram.getInteractions());
			while (!queue.isEmpty()) {
				InteractionFragment scope = (InteractionFragment) queue
						.removeFirst();
				List fragments = null;
				// Only interactions and CombinedFragment operands are ever queued, so anything
				// that is not an Interaction here is an InteractionOperand. Only an Interaction
				// has messages to synchronize.
				if (scope instanceof Interaction) {
					fragments = ModelUtil.getFragments((Interaction) scope);
					Iterator ig = ((Interaction) scope).getMessages().iterator();
					for (; ig.hasNext();) {
						NamedElement element = (NamedElement) ig.next();
						synchronizer.synchronizeElement(element);
					}
				} else {
					fragments = ModelUtil.getFragments((InteractionOperand) scope);
				}

				for (Iterator pi = fragments.iterator(); pi.hasNext();) {
					NamedElement element = (NamedElement) pi.next();
					// Other fragment kinds get no view from this walk and are not descended into.
					if (element instanceof CombinedFragment) {
						ModelElement view = synchronizer.synchronizeElement(element);
						childrenViews.add(view);
						queue.addAll(((CombinedFragment) element).getOperands());
					}
				}
			}
			synchronizer.cleanup();
			return childrenViews;
		}
		finally {
			diagram.eSetDeliver(true);
		}
	}

	/**
	 * The interactions list is reused as the result; its capacity equals the input size, so
	 * appending the other two groups never grows it. Order within each group is kept. Example:
	 * [CF1, I1, CF2, I2] becomes [I1, I2, CF1, CF2].
	 */
	private List orderChildren(List childrenViews) {
		// Interactions first, then CombinedFragments, then everything else.
		List interactions = new ArrayList(childrenViews.size());
		List cfragments = new ArrayList();
		List other = new ArrayList();
		for (Iterator iterator = childrenViews.iterator(); iterator.hasNext();) {
			Object child = iterator.next();
			if (ModelUtil.neIsInstance(child, interactionClass())) {
				interactions.add(child);
			} else if (ModelUtil.neIsInstance(child, combinedFragmentClass())) {
				cfragments.add(child);
			} else {
				other.add(child);
			}
		}

		List children = interactions;
		children.addAll(cfragments);
		children.addAll(other);
		return children;
	}
	
	protected void graphicalModelChanged(Notification evt) {
		// Feature IDs are relative to modelPackageClass. The interactions feature attaches or
		// detaches umlAdapter before the refresh. Any other feature goes only to super, with no
		// refresh here.
		int featureID = evt.getFeatureID(modelPackageClass());

		switch (featureID) {
		// A contents change needs no adapter work but still falls through to the refresh below.
		case ModelPackage.DIAGRAM__CONTENTS:
			break;
		case ModelPackage.DIAGRAM__INTERACTIONS:
			// Other event kinds on this feature, such as SET or MOVE, touch no adapters but still
			// lead to the refresh.
			switch (evt.getEventType()) {
			case Notification.ADD:
				maybeAddUmlAdapter(evt.getNewValue());
				break;
			case Notification.REMOVE:
				maybeRemoveUmlAdapter(evt.getOldValue());
				break;
			case Notification.ADD_MANY:
				for (Iterator iter = ((List) evt.getNewValue()).iterator(); iter
						.hasNext();) {
					EObject interaction = (EObject) iter.next();
					maybeAddUmlAdapter(interaction);
				}
				break;
			case Notification.REMOVE_MANY:
				for (Iterator iter = ((List) evt.getOldValue()).iterator(); iter
						.hasNext();) {
					EObject interaction = (EObject) iter.next();
					maybeRemoveUmlAdapter(interaction);
				}
				break;
			}
			break;
		default:
			super.graphicalModelChanged(evt);
			return;
		}
		refreshChildren();
		super.graphicalModelChanged(evt);
	}

	/**
	 * Only these four containment features matter. ADD and REMOVE bring umlAdapter coverage in
	 * line with the changed subtree before refreshing, and MOVE refreshes because fragment order
	 * feeds child order. For ADD_MANY and REMOVE_MANY the value is a List, which the maybe methods
	 * walk item by item. Other features and event kinds are ignored, and nothing is passed to
	 * super.
	 */
	protected void umlModelChanged(Notification evt) {
		int featureID = evt.getFeatureID(uml2PackageClass());

		switch (featureID) {
		case UMLPackage.COMBINED_FRAGMENT__OPERAND:
		case UMLPackage.INTERACTION_OPERAND__FRAGMENT:
		case UMLPackage.INTERACTION__MESSAGE:
		case UMLPackage.INTERACTION__FRAGMENT:
			switch (evt.getEventType()) {
			case Notification.ADD:
			case Notification.ADD_MANY:
				maybeAddUmlAdapter(evt.getNewValue());
				refreshChildren();
				break;
			case Notification.REMOVE:
			case Notification.REMOVE_MANY:
				maybeRemoveUmlAdapter(evt.getOldValue());
				refreshChildren();
				break;
			case Notification.MOVE:
				refreshChildren();
				break;
			}
			break;
		}
	}

	public void activate() {
		// The guard makes a repeated activate a no-op, so adapters are attached once per
		// activation, after super.activate.
		if (isActive()) {
			return;
		}
		else {
		super.activate();
		Diagram diagram = (Diagram) getModel();
		for (Iterator iterator = diagram.getInteractions().iterator(); iterator.hasNext();) {
			Interaction i = (Interaction)iterator.next();
			maybeAddUmlAdapter(i);
		}
	}
	}

	public void deactivate() {
		// Adapters are removed while the part is still active and before super.deactivate; an
		// inactive part returns without touching them.
		if (isActive()) {
		Diagram diagram = (Diagram) getModel();
		for (Iterator iterator = diagram.getInteractions().iterator(); iterator.hasNext();) {
			Interaction i = (Interaction)iterator.next();
			maybeRemoveUmlAdapter(i);
		}
			super.deactivate();
		}
		else {
			return;
		}
	}

	/**
	 * Recurses down the fragment tree: an Interaction or InteractionOperand gets umlAdapter and
	 * then its fragments are visited, a CombinedFragment gets it and then its operands, a List is
	 * visited element by element. Anything else, messages included, is ignored. Example:
	 * interaction, then its CombinedFragment, then both operands, then their fragments.
	 */
	private void maybeAddUmlAdapter(Object o) {
		if (o instanceof InteractionOperand) {
			addUmlAdapter((EObject) o);
			maybeAddUmlAdapter(ModelUtil.getFragments((InteractionOperand) o));
		} else if (o instanceof CombinedFragment) {
			addUmlAdapter((EObject) o);
			maybeAddUmlAdapter(ModelUtil.getOperands((CombinedFragment) o));
		} else if (o instanceof Interaction) {
			addUmlAdapter((EObject) o);
			maybeAddUmlAdapter(ModelUtil.getFragments((Interaction) o));
		} else if (o instanceof List) {
			for (Iterator iter = ((List) o).iterator(); iter.hasNext();) {
				Object child = iter.next();
				maybeAddUmlAdapter(child);
			}
		}

	}

	/**
	 * Mirrors maybeAddUmlAdapter over the same tree, detaching umlAdapter instead.
	 */
	private void maybeRemoveUmlAdapter(Object o) {
		if (o instanceof InteractionOperand) {
			removeUmlAdapter((EObject) o);
			maybeRemoveUmlAdapter(ModelUtil.getFragments((InteractionOperand) o));
		} else if (o instanceof CombinedFragment) {
			removeUmlAdapter((EObject) o);
			maybeRemoveUmlAdapter(ModelUtil.getOperands((CombinedFragment) o));
		} else if (o instanceof Interaction) {
			removeUmlAdapter((EObject) o);
			maybeRemoveUmlAdapter(ModelUtil.getFragments((Interaction) o));
		} else if (o instanceof List) {
			for (Iterator iter = ((List) o).iterator(); iter.hasNext();) {
				Object child = iter.next();
				maybeRemoveUmlAdapter(child);
			}
		}

	}

	private void addUmlAdapter(EObject o) {
		o.eAdapters().add(umlAdapter);
	}

	private void removeUmlAdapter(EObject o) {
		o.eAdapters().remove(umlAdapter);
	}


	/**
	 * The diagram part reports no UML element of its own.
	 */
	public Element getUMLModel() {
		return null;
	}

	/**
	 * Class objects are looked up on first use and cached. The getters are unsynchronized, but a
	 * race only repeats Class.forName, which gives back the same class.
	 */
	private static Class combinedFragmentClass;

	private static Class combinedFragmentClass() {
		return combinedFragmentClass == null ? combinedFragmentClass = classForName("org.eclipse.uml2.uml.CombinedFragment")
				: combinedFragmentClass;
	}

	private static Class uml2PackageClass;

	private static Class uml2PackageClass() {
		return uml2PackageClass == null ? uml2PackageClass = classForName("org.eclipse.uml2.uml.UMLPackage")
				: uml2PackageClass;
	}

	private static Class messageClass;

	private static Class messageClass() {
		return messageClass == null ? messageClass = classForName("org.eclipse.uml2.uml.Message")
				: messageClass;
	}

	private static Class interactionClass;

	private static Class interactionClass() {
		return interactionClass == null ? interactionClass = classForName("org.eclipse.uml2.uml.Interaction")
				: interactionClass;
	}

	private static Class modelPackageClass;

	private static Class modelPackageClass() {
		return modelPackageClass == null ? modelPackageClass = classForName("no.lorlalor.ifi.uml.sedi.model.ModelPackage")
				: modelPackageClass;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so the lazy getters need no throws clause. If initCause is absent at runtime,
	 * the error is thrown without its cause.
	 */
	static Class classForName(String s) throws NoClassDefFoundError {

		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
			try {
				e1.initCause(e);
			} catch (NoSuchMethodError ee) {
			}
			throw e1;
		}
	}
}
