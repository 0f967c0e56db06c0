/*
 * Builds and maintains the edit part for the topmost interaction frame of a sequence diagram. When
 * the framework asks for model children, collectChildren walks the interaction and every operand
 * of nested combined fragments breadth-first, obtaining a view from the model synchronizer for
 * each lifeline, comment, interaction use, state invariant, continuation, execution specification
 * and stop. orderChildren then regroups those views by kind so they are drawn in a fixed order.
 * While active, the part keeps its UML adapter on the combined fragments, operands, nested
 * interactions and comments below its interaction, and umlModelChanged moves that adapter as
 * fragments are added or removed before refreshing children. The eight static Class fields are
 * filled lazily through classForName and shared by all instances.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.manager.FrameEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.FrameLayoutPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiNodeEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.InteractionFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.OccurrenceSpecification;

/**
 * 
 *         Edit part used to represent an interaction, i.e. the topmost frame.
 */
public class FrameEditPart extends AnchoringEditPart<Interaction> {
    /**
     * Class objects cached on first use through classForName and shared by every instance; each
     * stays null until the first check that needs it. stopClass holds OccurrenceSpecification,
     * which is the class stops are matched against.
     */
    private static Class  stateInvariantClass;
    private static Class  continuationClass;
    private static Class  uml2PackageClass;
    private static Class  interactionOccurrenceClass;
    private static Class  executionOccurrenceClass;
    private static Class  lifelineClass;
    private static Class  commentClass;
    private static Class  stopClass;

    /**
     * Constructs a new frame edit part for the specified
     * model element.
     * 
     * @param modelElement
     *            the model element
     */
    public FrameEditPart(NamedElementView<Interaction> modelElement) {
        super(modelElement);
    }

    /**
     * Returns an instance of {@link InteractionFigure}.
     */
    protected IFigure createFigure() {
        AnchoringFigure interactionFigure = new InteractionFigure();
        // Links the figure back to this part, the same way IOEditPart links its interaction use
        // figure.
        interactionFigure.setMessageAccess(this);
        return interactionFigure;
    }

    /**
     * Adds the component, layout and graphical node policies.
     */
    protected void createEditPolicies() {
        // The superclass policies are installed first, so installing under COMPONENT_ROLE and
        // LAYOUT_ROLE afterwards replaces any the superclass put under those roles.
        super.createEditPolicies();
        installEditPolicy(EditPolicy.COMPONENT_ROLE,
                new SeDiSubpartEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new FrameLayoutPolicy());
        // The role key is a plain string, so any lookup of this policy must use exactly this
        // spelling; IOEditPart installs its node policy under the same key.
        installEditPolicy("GraphicalNodeEditPolciy", new SeDiNodeEditPolicy());

    }

    /**
     * The frame's direct edit renames the interaction.
     */
    @Override
    protected void performDirectEdit(Request request) {
        // Opens the in-place editor at the position the cell editor locator gives; the request
        // itself is not read.
        new FrameEditManager(this, getCellEditorLocator()).show();
    }

    /**
     * Returns all of the children the frame contains, i.e.
     * lifelines, comments, interaction occurrences, state invariants,
     * continuations, execution occurrences and stops, also those
     * nested in combined fragments.
     * 
     * @return A List with all children.
     */
    protected List getModelChildren() {
        // Collection must come before ordering, and collectChildren also runs the model
        // synchronizer over the diagram, so every children refresh has that side effect.
        final List childrenViews = collectChildren();
        return orderChildren(childrenViews);
    }
    
    /**
     * Groups the child views by kind, since they will not necessarily be
     * correctly ordered. The resulting order is: lifelines, other elements,
     * state invariants, stops, execution occurrences, interaction uses,
     * continuations and comments. The container draws the children in this
     * order, so that enclosing elements get the correct z order.
     */
    private List orderChildren(List childrenViews) {
        // Sized to hold every view because this list becomes the result that all other groups are
        // appended to.
        List lifelines = new ArrayList(childrenViews.size());
        List interactionUses = new ArrayList();
        List stateinvariants = new ArrayList();
        List continuations = new ArrayList();
        List stops = new ArrayList();
        List eos = new ArrayList();
        List other = new ArrayList();
        List comments = new ArrayList();
        // Each view lands in exactly one group, the first whose check it passes in this if-else
        // chain; views matching none go to other. Within a group the input order is kept.
        for (Iterator iter = childrenViews.iterator(); iter.hasNext();) {
            Object childView = iter.next();
            // Each test first loads and caches the class if its static field is still null, then
            // uses the cached value on later calls.
            if (ModelUtil.neIsInstance(childView,
                    lifelineClass == null
                    ? (lifelineClass = classForName("org.eclipse.uml2.uml.Lifeline"))
                    : lifelineClass)) {
                lifelines.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    interactionOccurrenceClass == null
                    ? (interactionOccurrenceClass = classForName("org.eclipse.uml2.uml.InteractionUse"))
                    : interactionOccurrenceClass)) {
                interactionUses.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    stateInvariantClass == null
                    ? (stateInvariantClass = classForName("org.eclipse.uml2.uml.StateInvariant"))
                    : stateInvariantClass)) {
                stateinvariants.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    continuationClass == null
                    ? (continuationClass = classForName("org.eclipse.uml2.uml.Continuation"))
                    : continuationClass)) {
                continuations.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    stopClass == null
                            ? (stopClass = classForName("org.eclipse.uml2.uml.OccurrenceSpecification"))
                            : stopClass)) {
                // Stops are recognized by the OccurrenceSpecification class, so any child whose
                // element passes that check is grouped with stops.
                stops.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    executionOccurrenceClass == null
                    ? (executionOccurrenceClass = classForName("org.eclipse.uml2.uml.ExecutionSpecification"))
                    : executionOccurrenceClass)) {
                eos.add(childView);
            } else if (ModelUtil.neIsInstance(childView,
                    commentClass == null
                    ? (commentClass = classForName("org.eclipse.uml2.uml.Comment"))
                    : commentClass)) {
                comments.add(childView);
            } else {
                other.add(childView);
            }
        }
        // Example: input [comment C, lifeline L1, execution E, lifeline L2] yields [L1, L2, E, C].
        // Draw2d paints later children over earlier ones, so comments end up above everything else
        // and lifelines below.
        List children = lifelines;
        children.addAll(other);
        children.addAll(stateinvariants);
        children.addAll(stops);
        children.addAll(eos);
        children.addAll(interactionUses);
        children.addAll(continuations);
        children.addAll(comments);
        return children;
    }

    /**
     * Get a list with the views of all the lifelines, comments, interaction
     * occurrences etc. that are children of this interaction, including those
     * nested in combined fragments. Diagram notifications are turned off
     * while the views are synchronized with the model.
     */
    private List collectChildren() {
        List childrenViews = new LinkedList();
        GraphicalElement<Interaction> interactionView = (GraphicalElement)getModel();
        Diagram diagram = interactionView.getDiagram();
        // Delivery is switched off so the view changes made while synchronizing send no diagram
        // notifications; the finally block turns it back on even if synchronizing throws, and on
        // the normal path after cleanup.
        diagram.eSetDeliver(false);
        try {
            
        // The synchronizer is first told about each diagram element of a kind this frame shows, or
        // that neIsNullInstance accepts, before any synchronizeElement call below asks it for a
        // view.
        ModelSynchronizer synchronizer = new ModelSynchronizer(diagram, this);
        for (Iterator iterator = diagram.getContents().iterator(); iterator.hasNext() ;) {
            ModelElement element = (ModelElement)iterator.next();
            if (ModelUtil.neIsInstance(element,
                    lifelineClass == null
                    ? (lifelineClass = classForName("org.eclipse.uml2.uml.Lifeline"))
                    : lifelineClass)
                    || ModelUtil.neIsInstance(element,
                            interactionOccurrenceClass == null
                            ? (interactionOccurrenceClass = classForName("org.eclipse.uml2.uml.InteractionUse"))
                            : interactionOccurrenceClass)
                    || ModelUtil.neIsInstance(element,
                            stateInvariantClass == null
                            ? (stateInvariantClass = classForName("org.eclipse.uml2.uml.StateInvariant"))
                            : stateInvariantClass)
                    || ModelUtil.neIsInstance(element,
                            continuationClass == null
                            ? (continuationClass = classForName("org.eclipse.uml2.uml.Continuation"))
                            : continuationClass)
                    || ModelUtil.neIsInstance(element,
                            stopClass == null
                                    ? (stopClass = classForName("org.eclipse.uml2.uml.OccurrenceSpecification"))
                                    : stopClass)
                    || ModelUtil.neIsInstance(element,
                            executionOccurrenceClass == null
                            ? (executionOccurrenceClass = classForName("org.eclipse.uml2.uml.ExecutionSpecification"))
                            : executionOccurrenceClass)
                    || ModelUtil.neIsInstance(element,
                            commentClass == null
                            ? (commentClass = classForName("org.eclipse.uml2.uml.Comment"))
                            : commentClass)
                    || ModelUtil.neIsNullInstance(element))
            {
                synchronizer.registerElement(element);
            }
        }
        
        // Breadth-first walk: the queue starts with this part's interaction and afterwards only
        // receives operands of combined fragments, which is why any entry that is not an
        // Interaction can be cast to InteractionOperand. The result therefore lists the
        // interaction's own views first, then those one nesting level deeper, and so on.
        LinkedList<InteractionFragment> q = new LinkedList<InteractionFragment>();
        InteractionFragment ancestor = (InteractionFragment)interactionView.getTypedElement();
        q.add(ancestor);
        while (!q.isEmpty()) {
            ancestor = q.removeFirst();
            final List<? extends NamedElement> operands;
            // Lifelines and comments are owned by the interaction only
            if (ancestor instanceof Interaction) {
                Interaction interaction = (Interaction)ancestor;
                for (Lifeline lifeline : ModelUtil.getLifelines(interaction)) {
                    childrenViews.add(synchronizer.synchronizeElement(lifeline));
                }
                for (Comment comment : ModelUtil.getOwnedComments(interaction)) {
                    childrenViews.add(synchronizer.synchronizeElement(comment));
                }
                operands = interaction.getFragments();
            } else {
                InteractionOperand operand = (InteractionOperand)ancestor;
                operands = operand.getFragments();
            }
            
            // Only these fragment kinds get a view. A combined fragment gets none itself, but its
            // operands are queued so their content is found at any nesting depth; all other
            // fragment kinds are skipped.
            for (NamedElement operand : operands) {
                if (operand instanceof InteractionUse
                        || operand instanceof StateInvariant
                        || operand instanceof Continuation
                        || operand instanceof ExecutionSpecification
                        || ModelUtil.isStop(operand)) {
                    childrenViews
                        .add(synchronizer.synchronizeElement(operand));
                } else if (operand instanceof CombinedFragment) {
                    q.addAll(((CombinedFragment)operand).getOperands());
                }
            }
        }
        // Runs once, after every element has been synchronized and before delivery is turned back
        // on.
        synchronizer.cleanup();
        return childrenViews;
        } finally {
            diagram.eSetDeliver(true);
        }
    }

    /**
     * Called when a feature in the uml meta model is changed. For changes of
     * the fragment related features the uml adapters are moved to the new
     * values and the children are refreshed. The visuals are refreshed
     * afterwards.
     * 
     * @param evt
     *            change event.
     */
    protected void umlModelChanged(Notification evt) {
        // UMLPackage is loaded and cached on first use so getFeatureID can translate the
        // notification's feature into a UMLPackage feature id, matched by the constants below.
        int feature = evt.getFeatureID(uml2PackageClass == null
                ? (uml2PackageClass = classForName("org.eclipse.uml2.uml.UMLPackage"))
                : uml2PackageClass);
        // UML2Package feature ids
        switch (feature) {
        // These five features hold the comment, operand, fragment and lifeline lists, that is, the
        // structure collectChildren walks.
        case UMLPackage.ELEMENT__OWNED_COMMENT :
        case UMLPackage.COMBINED_FRAGMENT__OPERAND :
        case UMLPackage.INTERACTION_OPERAND__FRAGMENT :
        case UMLPackage.INTERACTION__LIFELINE :
        case UMLPackage.INTERACTION__FRAGMENT :
            switch (evt.getEventType()) {
            case Notification.ADD :
            case Notification.REMOVE :
            case Notification.ADD_MANY :
            case Notification.REMOVE_MANY :
                // For REMOVE_MANY the old value is a list and for ADD_MANY the new value is; both
                // adapter walks descend into lists, so both shapes are handled. Old values are
                // detached before new ones are attached.
                if (evt.getOldValue() != null) {
                    maybeRemoveUmlAdapter(evt.getOldValue());
                }
                if (evt.getNewValue() != null) {
                    maybeAddUmlAdapter(evt.getNewValue());
                }
                break;
            // A move only reorders, so no adapter changes are needed, but children are still
            // refreshed below.
            case Notification.MOVE : break;
            // Other event types, such as a set, only refresh the visuals and skip refreshChildren.
            default :
                refreshVisuals();
                return;
            }
            // Reached for add, remove, add many, remove many and move; the visuals are refreshed
            // after the children.
            refreshChildren();
            break;
        // A rename needs only the visual refresh after the switch.
        case UMLPackage.NAMED_ELEMENT__NAME : break;
        default :
            // Other features go to the superclass, and the return skips the extra refreshVisuals
            // below.
            super.umlModelChanged(evt);
            return;
        }
        refreshVisuals();
    }

    public void activate() {
        // The guard keeps a repeated activate from walking the fragment tree again; the superclass
        // activates before the adapters are attached.
        if (!isActive()) {
            super.activate();
            maybeAddUmlAdapter(getUMLModel());
        }
    }
    
    public void deactivate() {
        // Adapters are detached from the whole fragment tree before the superclass deactivates.
        maybeRemoveUmlAdapter(getUMLModel());
        super.deactivate();
    }
    
    /**
     * Walks down from the given object. An operand gets the adapter and then its fragments, a
     * combined fragment gets it and then its operands, and an interaction gets it unless it is
     * this part's own interaction, then its fragments. A comment just gets it, a list is handled
     * element by element, and anything else, such as an interaction use, is ignored. Example: a
     * combined fragment with two operands, one holding a nested combined fragment with one
     * operand, gets the adapter on five objects.
     */
    private void maybeAddUmlAdapter(Object object) {
        if (object instanceof InteractionOperand) {
            addUmlAdapter((EObject)object);
            maybeAddUmlAdapter(ModelUtil.getFragments((InteractionOperand)object));
        } else if (object instanceof CombinedFragment) {
            addUmlAdapter((EObject)object);
            maybeAddUmlAdapter(ModelUtil.getOperands((CombinedFragment)object));
        } else if (object instanceof Interaction) {
            if (object != getUMLModel()) {
                addUmlAdapter((EObject)object);
            }
            maybeAddUmlAdapter(ModelUtil.getFragments((Interaction)object));
        } else if (object instanceof Comment) {
            addUmlAdapter((EObject)object);
        } else if (object instanceof List) {
            for (Iterator iter = ((List)object).iterator(); iter.hasNext();) {
                Object operand = iter.next();
                maybeAddUmlAdapter(operand);
            }
        }
    }

    /**
     * Mirrors maybeAddUmlAdapter branch for branch so that whatever that walk attached is detached
     * again, and this part's own interaction is likewise left alone.
     */
    private void maybeRemoveUmlAdapter(Object object) {
        if (object instanceof InteractionOperand) {
            removeUmlAdapter((EObject)object);
            maybeRemoveUmlAdapter(ModelUtil.getFragments((InteractionOperand)object));
        } else if (object instanceof CombinedFragment) {
            removeUmlAdapter((EObject)object);
            maybeRemoveUmlAdapter(ModelUtil.getOperands((CombinedFragment)object));
        } else if (object instanceof Interaction) {
            if (object != getUMLModel()) {
                removeUmlAdapter((EObject)object);
            }
            maybeRemoveUmlAdapter(ModelUtil.getFragments((Interaction)object));
        } else if (object instanceof Comment) {
            removeUmlAdapter(object);
        } else if (object instanceof List) {
            for (Iterator iter = ((List)object).iterator(); iter.hasNext();) {
                Object operand = iter.next();
                maybeRemoveUmlAdapter(operand);
            }
        }
    }
    
    private void addUmlAdapter(Object object) {
        EObject eObject = (EObject)object;
        // The object must be an EObject, or the cast above throws a ClassCastException.
        eObject.eAdapters().add(umlAdapter);
    }
    
    private void removeUmlAdapter(Object object) {
        EObject eObject = (EObject)object;
        eObject.eAdapters().remove(umlAdapter);
    }

/**
 * Same as Class.forName(String), except that a ClassNotFoundException is
 * turned into a NoClassDefFoundError with the exception as its cause.
 */
static Class classForName(String className) throws NoClassDefFoundError {
	// Wrapping into an unchecked Error lets the inline lazy-loading expressions above call this
	// without try blocks; a missing UML class then surfaces as an Error on first use.
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
		try {
			// If initCause is unavailable, the NoSuchMethodError is ignored and the error is
			// thrown without its cause.
			error.initCause(e);
		} catch (NoSuchMethodError ee) {
		}
		throw error;
	}
}


}
