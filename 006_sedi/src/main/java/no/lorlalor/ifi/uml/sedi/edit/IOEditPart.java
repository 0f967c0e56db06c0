package no.lorlalor.ifi.uml.sedi.edit;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.edit.manager.InteractionUseEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.InteractionUseDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiNodeEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.AnchorContributor;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.figures.InteractionUseFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;

/**
 *         Responsible for creating a figure for an interaction use.
 */
public class IOEditPart extends AnchoringEditPart<InteractionUse> {

    /**
     * Constructs a new edit part for an interaction occurrence.
     * @param modelElement The interaction occurrence (UML model).
     */
    public IOEditPart(NamedElementView<InteractionUse> modelElement) {
        super(modelElement);
    }

    /**
     * Creates a figure for the interaction use.
     * 
     * @return The interaction use figure.
     */
    protected IFigure createFigure() {
        InteractionUseFigure interactionUseFigure = new InteractionUseFigure();
        interactionUseFigure.setMessageAccess(this);
        return interactionUseFigure;
    }

    /**
     * Add direct editing for IO names.
     */
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Direct edit for text.
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
                new InteractionUseDirectEditPolicy());
        // Ability to remove (and other component actions).
        installEditPolicy(EditPolicy.COMPONENT_ROLE,
                new SeDiSubpartEditPolicy());
        installEditPolicy("GraphicalNodeEditPolciy", new SeDiNodeEditPolicy());
    }

    /**
     * Sets the label based on the interaction name.
     */
    protected void refreshVisualsLabel() {
        InteractionUse iuse = 
            (InteractionUse)getUMLModel();
        ILabeledFigure iuseFigure = (ILabeledFigure)getFigure();
        // Shows "<no name>" when there is no referred interaction or it has no name.
        iuseFigure.setLabel((iuse.getRefersTo() != null
                             && iuse.getRefersTo().getName() != null)
                                    ? iuse.getRefersTo().getName()
                                    : "<no name>");
    }

    /**
     * Lifelines whose figures currently have this figure registered as an anchor contributor; kept
     * equal to the covered lifelines by refreshVisuals.
     */
    private Set<Lifeline>  contributingTo = new HashSet<Lifeline>();
    private static Class uml2PackageClass;

    /**
     * If the interaction use covers other lifelines, the lifelines routes their
     * connections through the interaction use. If the interaction use stops 
     * covering other lifelines, the routing from those lifelines should be 
     * stopped. 
     */
    protected void refreshVisuals() {
        super.refreshVisuals();
        // Starts with every current contributor and drops each covered lifeline, so what remains
        // is no longer covered. Example: contributing to {A, B} while covering {B, C} adds C,
        // removes A and leaves {B, C}.
        Set<Lifeline> obsolete = new HashSet<Lifeline>(contributingTo);
        for (Lifeline lifeline : ModelUtil.getCovereds((InteractionFragment)getUMLModel())) {
            obsolete.remove(lifeline);
            if (!contributingTo.contains(lifeline)) {
                AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
                lifelineFigure.addAnchorContributor(
                        (AnchorContributor) getFigure());
                contributingTo.add(lifeline);
            }
        }
        for (Lifeline lifeline : obsolete) {
            AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
            lifelineFigure.removeAnchorContributor((AnchorContributor)getFigure());
            contributingTo.remove(lifeline);
        }
    }

    /**
     * Precondition: the lifeline has a view in this diagram and an edit part in the viewer's
     * registry; otherwise a NullPointerException follows.
     */
    private AnchoringFigure getLifelineFigure(Lifeline element) {
        Map<Object, AnchoringEditPart> editPartRegistry = getViewer().getEditPartRegistry();
        Diagram diagram = ((ModelElement)getModel()).getDiagram();
        ModelElement lifelineView = diagram.getViewFor(element);
        AnchoringEditPart lifelineEP = editPartRegistry.get(lifelineView);
        return (AnchoringFigure)lifelineEP.getFigure();
    }

    public void performRequest(Request request) {
        if (request.getType() == RequestConstants.REQ_OPEN) {
            performOpenRequest();
        } else {
            super.performRequest(request);
        }
    }

    /**
     * Handles a request to open the interaction use. Does nothing here;
     * subclasses may give the referred interaction focus.
     */
    protected void performOpenRequest() {
    }

    /**
     * Allow to edit the interaction use text.
     * 
     * @param request The direct edit request.
     */
    protected void performDirectEdit(Request request) {
        InteractionUse iuse = 
            (InteractionUse)getUMLModel();
        // Without a referred interaction there is no name to edit, so nothing is shown.
        if (iuse.getRefersTo() != null) {
            new InteractionUseEditManager(this, getCellEditorLocator()).show();
        }
    }

    /**
     * Moves the uml adapter when the referred interaction changes and
     * refreshes the visuals on relevant changes.
     * 
     * @param evt
     *            The notification from the UML2 model providing information
     *            about the change.
     */
    protected void umlModelChanged(Notification evt) {
        int featureId = evt.getFeatureID(uml2PackageClass == null
                ? (uml2PackageClass = classForName("org.eclipse.uml2.uml.UMLPackage"))
                : uml2PackageClass);
        // UML2Package feature ids
        switch (featureId) {
        // Falls through, so replacing the referred interaction also refreshes the visuals. Every
        // feature, handled here or not, is then passed to the superclass.
        case UMLPackage.INTERACTION_USE__REFERS_TO :
            if (evt.getOldValue() != null) {
                deactivateInteraction((Interaction)evt.getOldValue());
            }
            if (evt.getNewValue() != null) {
                activateInteraction((Interaction)evt.getNewValue());
            }
        case UMLPackage.NAMED_ELEMENT__NAME :
        case UMLPackage.INTERACTION_USE__COVERED :
            refreshVisuals();
        default:
            break;
        }
        super.umlModelChanged(evt);
    }

    /**
     * Activate 'this' and start listening for model changes.
     */
    public void activate() {
        if (!isActive()) {
            super.activate();
            InteractionUse iuse = (InteractionUse)getUMLModel();
            // Listening on the referred interaction lets changes to it, such as the name shown in
            // the label, reach umlModelChanged. A null reference adds nothing.
            activateInteraction(iuse.getRefersTo());
        }
    }

    private void activateInteraction(Interaction interaction) {
        if (interaction != null) {
            interaction.eAdapters().add(umlAdapter);
        }
    }

    public void deactivate() {
        if (isActive()) {
            InteractionUse iuse = (InteractionUse)getUMLModel();
            // Removes the adapter from the currently referred interaction. This is correct only
            // because umlModelChanged moves the adapter whenever the reference changes.
            deactivateInteraction(iuse.getRefersTo());
            super.deactivate();
        }
    }

    private void deactivateInteraction(Interaction interaction) {
        if (interaction != null)  {
            interaction.eAdapters().remove(umlAdapter);
        }
    }

/**
 * Same as Class.forName(String), except that a ClassNotFoundException is
 * turned into a NoClassDefFoundError with the exception as its cause.
 */
static Class classForName(String className) throws NoClassDefFoundError {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
		try {
			error.initCause(e);
		} catch (NoSuchMethodError ee) {
		}
		throw error;
	}
}


}
