/*
 * Shows an ExecutionSpecification view as an EOFigure tied to the lifelines its start occurrence
 * covers. The first covered lifeline's view bounds decide where the figure sits, and the full
 * covered set decides which lifeline figures hold it as an anchor contributor, tracked in
 * contributingTo. While active, the part listens to the start occurrence with umlAdapter and to
 * the first covered lifeline's view with lifelineAdapter. A change of that view's bounds, or of
 * start or covered, recomputes the model bounds in updateBounds and refreshes. deactivate drops
 * the anchors and then the listeners.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.AnchorContributor;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.EOFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Lifeline;

public class EOEditPart extends
		AnchoringEditPart<ExecutionSpecification> {

	public EOEditPart(NamedElementView<ExecutionSpecification> model) {
		super(model);
	}

	protected IFigure createFigure() {
		EOFigure figure = new EOFigure();
		figure.setMessageAccess(this);
		return figure;
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		removeEditPolicy(EditPolicy.DIRECT_EDIT_ROLE);
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new SeDiSubpartEditPolicy());
	}

	/**
	 * Lifelines whose figures currently hold this figure as an anchor contributor; after each
	 * refreshVisuals it equals the start occurrence's covered lifelines.
	 */
	private Set<Lifeline> contributingTo = new HashSet<Lifeline>();
	
	/**
	 * Reconciles contributingTo with the current covereds by adding new lifelines and dropping the
	 * ones left in obsolete. Example: contributing to {A, B} while the covereds are now {B, C}:
	 * obsolete starts as {A, B}, B is struck off, C is added, then A is removed, leaving {B, C}.
	 */
	protected void refreshVisuals() {
		super.refreshVisuals();

		Set<Lifeline> obsolete = new HashSet<Lifeline>(contributingTo);
		
		for (Lifeline lifeline : ModelUtil.getCovereds(getUMLModel_2().getStart())) {
			obsolete.remove(lifeline);
			if (!contributingTo.contains(lifeline)) {
				AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
				lifelineFigure.addAnchorContributor((AnchorContributor) getFigure());
				contributingTo.add(lifeline);
			}
		}

		for (Lifeline lifeline : obsolete) {
			AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
			lifelineFigure.removeAnchorContributor((AnchorContributor) getFigure());
			contributingTo.remove(lifeline);
		}
	}

	/**
	 * Figures that can no longer be found are skipped, but the set is still cleared, so a later
	 * refreshVisuals registers from scratch.
	 */
	private void removeAllAnchorContributions() {
		for (Lifeline lifeline: contributingTo) {
			AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
			if (lifelineFigure != null) {
				lifelineFigure.removeAnchorContributor((AnchorContributor) getFigure());
			}
		}		
		contributingTo.clear();
	}
	

	/**
	 * Only the first covered lifeline counts. With no start, or a start that covers nothing, the
	 * figure gets null lifeline bounds. The preferred rectangle becomes the parent's layout
	 * constraint when there is a parent, so the parent layout keeps it, and is always set on the
	 * figure.
	 */
	protected void refreshVisualsBounds() {
		GraphicalElement model = (GraphicalElement) getModel();
		EOFigure figure = (EOFigure) getFigure();
		Rectangle bounds = model.getBounds();
		List coveredList;
		if (getUMLModel_2().getStart() != null) {
			coveredList = getUMLModel_2().getStart().getCovereds();
		}
		else {
			coveredList = Collections.EMPTY_LIST;
		}
		Lifeline covered = (Lifeline) (coveredList.isEmpty() ? null
				: coveredList.get(0));
		Rectangle coveredBounds;
		if (covered != null) {
			GraphicalElement coveredView = (GraphicalElement) model
					.getDiagram().getViewFor(covered);
			coveredBounds = coveredView.getBounds();
		} else {
			coveredBounds = null;
		}
		Rectangle preferred = figure.getPreferredFigureBounds(bounds,
				coveredBounds);
		if (getParent()!=null)
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, figure,
				preferred);
		
		figure.setBounds(preferred);
	}


	/**
	 * Normally maps the lifeline to its view through the diagram and then to its edit part through
	 * the viewer registry. When this view has no diagram, it scans every registered
	 * LifelineEditPart for one whose view wraps the same lifeline instance, and returns null if
	 * none does.
	 */
	private AnchoringFigure getLifelineFigure(Lifeline lifeline) {
		Map editPartRegistry = getViewer().getEditPartRegistry();
		Diagram diagram = ((ModelElement) getModel()).getDiagram();
		if (diagram != null) {
			ModelElement lifelineView = diagram.getViewFor(lifeline);
	        GraphicalEditPart lifelineEP = (GraphicalEditPart) editPartRegistry
					.get(lifelineView);
	        return (AnchoringFigure) lifelineEP.getFigure();
		} else { 
	        for (Iterator iterator = editPartRegistry.values().iterator(); iterator
					.hasNext();) {
				EditPart part = (EditPart) iterator.next();
				if (part instanceof LifelineEditPart) {
					GraphicalEditPart lifelineEP = (GraphicalEditPart) part;
					GraphicalElement lifelineView = (GraphicalElement) lifelineEP
							.getModel();
					if (lifelineView.getNamedElement() == lifeline) {
						return  (AnchoringFigure) lifelineEP.getFigure();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Owner changes are swallowed rather than passed to super. For covered, start and finish, ADD
	 * listens to the new lifelines and snaps to them, and REMOVE stops listening. SET is acted on
	 * only for start: listeners move from the old occurrence to the new one, and bounds update
	 * only if the new start covers a lifeline that has a view. Other features go to super.
	 */
	protected void umlModelChanged(Notification evt) {
		int featureID = evt.getFeatureID(uml2PackageClass());

		switch (featureID) {
		case UMLPackage.ELEMENT__OWNER:
			break;
		case UMLPackage.OCCURRENCE_SPECIFICATION__COVERED:
		case UMLPackage.EXECUTION_SPECIFICATION__START:
		case UMLPackage.EXECUTION_SPECIFICATION__FINISH:
			switch (evt.getEventType()) {
			case Notification.ADD_MANY:
			case Notification.ADD:
				activate(evt.getNewValue());
				updateBounds(evt.getNewValue());
				break;
			case Notification.REMOVE_MANY:
			case Notification.REMOVE:
				deactivate(evt.getOldValue());
				break;
			case Notification.SET:
				if (featureID == UMLPackage.EXECUTION_SPECIFICATION__START) {
					deactivate(evt.getOldValue());
					activate(evt.getNewValue());
					if (evt.getNewValue() instanceof OccurrenceSpecification) {
						List covereds = ((OccurrenceSpecification) evt.getNewValue()).getCovereds();
						if (getLifelineView(covereds) != null) {
							updateBounds(covereds);
						}
					}
				}
				break;
			}
			break;
		default:
			super.umlModelChanged(evt);
		}
	}

	/**
	 * Called through lifelineAdapter. Only bounds changes matter; the notifier is the lifeline
	 * view itself, which getLifelineView hands back unchanged.
	 */
	protected void lifelineChanged(Notification evt) {
		int featureID = evt.getFeatureID(modelPackageClass());

		switch (featureID) {
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			updateBounds(evt.getNotifier());
			break;
		}
	}

	/**
	 * The lifeline argument must resolve to a view. The figure fits the current bounds to that
	 * view's bounds. The model is written only when the result differs, so an unchanged rectangle
	 * causes no model change, and visuals refresh either way.
	 */
	private void updateBounds(Object lifeline) {
		GraphicalElement lifelineView = getLifelineView(lifeline);
		GraphicalElement<ExecutionSpecification> model = (GraphicalElement) getModel();
		Rectangle currentBounds = model.getBounds();
		EOFigure figure = (EOFigure) getFigure();
		Rectangle preferredBounds = figure.getPreferredModelBounds(currentBounds, lifelineView.getBounds());
		if (!preferredBounds.equals(currentBounds)) {
			model.setBounds(preferredBounds);
		}
		refreshVisuals();
	}

	/**
	 * Accepts a lifeline view, returned as is; a Lifeline; or a List of lifelines, of which only
	 * the first counts. An empty list or a lifeline without a view yields null, and any other type
	 * fails the List cast.
	 */
	private GraphicalElement<Lifeline> getLifelineView(Object o) {
		if (o instanceof GraphicalElement) {
			return (GraphicalElement<Lifeline>) o;
		} else {
			Lifeline lifeline = null;
			if (o instanceof Lifeline) {
				lifeline = (Lifeline) o;
			} else {
				List list = (List) o;
				if (!list.isEmpty()) {
					lifeline = (Lifeline) list.get(0);
				}
			}
			GraphicalElement<Lifeline> lifelineView = null;
			if (lifeline != null) {
				GraphicalElement ge = (GraphicalElement) getModel();
				lifelineView = (GraphicalElement<Lifeline>) ge.getDiagram()
						.getViewFor(lifeline);
			}
			return lifelineView;
		}
	}

	public void activate() {
		super.activate();
		activate(((ExecutionSpecification)getUMLModel()).getStart());
	}

	/**
	 * Each step moves o one level down, so one call walks from execution specification to start
	 * occurrence, then to its covered lifelines, then to the first lifeline's view. umlAdapter
	 * goes on the occurrence and lifelineAdapter on the view. A null or unrelated object matches
	 * no step and nothing is attached.
	 */
	private void activate(Object o) {
		if (o instanceof ExecutionSpecification) {
			o = ((ExecutionSpecification)o).getStart();
		}
		if (o instanceof OccurrenceSpecification) {
			((OccurrenceSpecification) o ).eAdapters().add(umlAdapter);
			o = ((OccurrenceSpecification) o).getCovereds();
		}
		if (o instanceof Lifeline || o instanceof List) {
			GraphicalElement<Lifeline> lifelineView = getLifelineView(o);
			if (lifelineView != null) {
				lifelineView.eAdapters().add(lifelineAdapter);
			}
		}
	}

	/**
	 * Anchor contributions are removed first, then the listeners attached in activate, and only
	 * then super.deactivate.
	 */
	public void deactivate() {
		removeAllAnchorContributions();
		deactivate(((ExecutionSpecification)getUMLModel()).getStart());
		super.deactivate();
	}

	/**
	 * Follows the same path as activate(Object) and detaches the same two adapters. Given the old
	 * start from a SET, it releases the occurrence being replaced.
	 */
	private void deactivate(Object o) {
		if (o instanceof ExecutionSpecification) {
			o = ((ExecutionSpecification)o).getStart();
		}
		if (o instanceof OccurrenceSpecification) {
			((OccurrenceSpecification) o ).eAdapters().remove(umlAdapter);
			o = ((OccurrenceSpecification) o).getCovereds();
		}
		if (o instanceof Lifeline || o instanceof List) {
			GraphicalElement<Lifeline> lifelineView = getLifelineView(o);
			if (lifelineView != null) {
				lifelineView.eAdapters().remove(lifelineAdapter);
			}
		}
	}
	
	/**
	 * Same conversion as in DiagramEditPart: a missing class surfaces as an unchecked
	 * NoClassDefFoundError that keeps the original exception as its cause when possible.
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

	/**
	 * Listens on lifeline views. Touch notifications, which carry no value change, are dropped
	 * before they reach lifelineChanged.
	 */
	protected final AdapterImpl lifelineAdapter = new AdapterImpl() {

		public boolean isAdapterForType(Object type) {
			return type instanceof EObject;
		}

		public void notifyChanged(org.eclipse.emf.common.notify.Notification msg) {
			if (msg.isTouch() ) {
				return;
			}

			lifelineChanged(msg);
		}
	};

	/**
	 * Looked up once on first use; used as the base class when reading feature IDs from UML
	 * notifications.
	 */
	private static Class uml2PackageClass;

	private static Class uml2PackageClass() {
		return uml2PackageClass == null ? uml2PackageClass = classForName("org.eclipse.uml2.uml.UMLPackage")
				: uml2PackageClass;
	}

	private static Class modelPackageClass;

	private static Class modelPackageClass() {
		return modelPackageClass == null ? modelPackageClass = classForName("no.lorlalor.ifi.uml.sedi.model.ModelPackage")
				: modelPackageClass;
	}
}
