package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import no.lorlalor.ifi.uml.sedi.edit.manager.GuardEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.GuardDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.GuardFigure;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.figures.InteractionFragmentFigure1;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 *         An edit part responsible for handling guards.
 */
public class GuardEditPart extends SeDiSubpartEditPart<InteractionConstraint> {
    /**
     * Looked up by name on first use and cached for all instances.
     */
    private static Class uml2PackageClass;
    /**
     * Constructs an edit part to represent the specified model element.
     * 
     * @param model The UML model.
     */
    public GuardEditPart(NamedElementView<InteractionConstraint> model) {
        super(model);
    }

    /**
     * Returns an instance of
     * {@link GuardFigure}.
     */
    protected IFigure createFigure() {
        return new GuardFigure();
    }
    
    /**
     * Installs direct edit and component policies.
     */
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
                new GuardDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE,
                new SeDiSubpartEditPolicy());
    }

    /**
     * Allow to edit the text.
     * 
     * @param request The direct edit request.
     */
    protected void performDirectEdit(Request request) {
        new GuardEditManager(this, getCellEditorLocator()).show();
    }

    /**
     * Direct edit requests are only understood if the guard specification
     * is an opaque expression; other requests are passed to the superclass.
     * @param req The request
     * @return  <code> True </code> if the request is understood. 
     *          <code> False </code> otherwise.
     */
    public boolean understandsRequest(Request req) {
        // Direct edit is offered only for an OpaqueExpression specification, since only its body
        // is edited. A null or other specification refuses the request.
        if (RequestConstants.REQ_DIRECT_EDIT.equals(req.getType())) {
            ValueSpecification spec = ((InteractionConstraint)getUMLModel()).getSpecification();
            return (spec != null && spec instanceof OpaqueExpression);
        } else {
            return super.understandsRequest(req);
        }
    }
    
    /** 
     * Sets the preferred size and location so that the label fits the figure. 
     */
    protected void refreshVisualsBounds() {
        GraphicalElement model = (GraphicalElement) getModel();
        InteractionFragmentFigure1 figure = (InteractionFragmentFigure1) getFigure();
        Rectangle immutableBounds = model.getBounds();
        // The model bounds are passed as both arguments. The new bounds are also set as the layout
        // constraint so the parent layout keeps them; that step is skipped when the part has no
        // parent.
        Rectangle newBounds = figure.getPreferredFigureBounds(immutableBounds, immutableBounds);
        if (getParent() != null) { 
            ((GraphicalEditPart)getParent()).setLayoutConstraint(this, figure, newBounds);
        }
        figure.setBounds(newBounds);
    }

    /**
     * Sets the label to the body of the opaque expression specification.
     */
    protected void refreshVisualsLabel() {
        // Shown when the specification is null or not an opaque expression. A null body is shown
        // as an empty label.
        String bodyText = "<Unsupported expression>";
        InteractionConstraint guard = (InteractionConstraint)getUMLModel();
        ValueSpecification spec = guard.getSpecification();
        if (spec instanceof OpaqueExpression) {
            bodyText = ModelUtil.getBody(((OpaqueExpression)spec));
        }
        ILabeledFigure labeledFigure = (ILabeledFigure)getFigure();
        labeledFigure.setLabel((bodyText != null) ? bodyText : "");
    }

	/**
	 * Refreshes the visuals on changes of the guard, and moves the uml
	 * adapter when the specification is replaced.
	 */
	protected void umlModelChanged(Notification evt) {
        int feature = evt.getFeatureID(uml2PackageClass == null
                ? (uml2PackageClass = classForName("org.eclipse.uml2.uml.UMLPackage"))
                : uml2PackageClass);
        // UML2Package feature ids
        switch (feature) {
        // Ignored entirely; not even the superclass sees it.
        case UMLPackage.ELEMENT__OWNER :
            break;
        // The specification was replaced, so the adapter moves from the old value to the new one.
        // Later body changes (OPAQUE_EXPRESSION__BODY, the same id, with text values) then keep
        // reaching this part.
        case UMLPackage.CONSTRAINT__SPECIFICATION :
            if (evt.getOldValue() instanceof EObject) {
                ((EObject)evt.getOldValue()).eAdapters().remove(umlAdapter);
            }
            if (evt.getNewValue() instanceof EObject) {
                ((EObject)evt.getNewValue()).eAdapters().add(umlAdapter);
            }
            refreshVisuals();
            break;
        default:
            super.umlModelChanged(evt);
        }
	}
	

	/**
	 * Activate 'this' and start listening for uml model changes.
	 */
	public void activate() {
		if (!isActive()) {
			super.activate();
			InteractionConstraint interactionConstraint;
            interactionConstraint = (InteractionConstraint) getUMLModel();
			ValueSpecification valueSpec =  interactionConstraint.getSpecification();
			// The adapter on the specification lets body changes reach umlModelChanged. No
			// specification means nothing to listen to.
			if (valueSpec != null) {
			    valueSpec.eAdapters().add(umlAdapter);
			}
		}
	}
	
	/**
	 * Deactivate and stop listening for model changes.
	 */
	public void deactivate() {
		if (isActive()) {
			InteractionConstraint interactionConstraint;
            interactionConstraint = (InteractionConstraint)getUMLModel();
			ValueSpecification valueSpec =  interactionConstraint.getSpecification();
			// Removed from whatever specification is current. umlModelChanged keeps the adapter on
			// that value when the specification is replaced.
			if (valueSpec != null) {
			    valueSpec.eAdapters().remove(umlAdapter);
			}
			super.deactivate();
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
