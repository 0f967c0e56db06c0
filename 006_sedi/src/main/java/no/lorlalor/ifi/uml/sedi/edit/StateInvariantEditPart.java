/*
 * Edit part for a state invariant on a sequence diagram. It draws a StateInvariantFigure, places
 * it relative to the first lifeline the invariant covers, and labels it with the body of an
 * opaque-expression invariant. When the covered lifelines change, the stored model bounds are
 * recomputed, either from a one-shot "bounds" hint in HintRegister or from
 * StateInvariantLayoutHandler. Between activate and deactivate, umlAdapter is also attached to the
 * invariant constraint and to its specification, so edits to them reach umlModelChanged and
 * refresh the label. When either of them is replaced, the adapter moves to the new object.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.handlers.StateInvariantLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.manager.StateInvariantEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.StateInvariantDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.figures.InteractionFragmentFigure1;
import no.lorlalor.ifi.uml.sedi.figures.StateInvariantFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.HintRegister;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

public class StateInvariantEditPart extends SeDiSubpartEditPart<StateInvariant> {

    public StateInvariantEditPart(NamedElementView<StateInvariant> editPartModel) {
        super(editPartModel);
    }

    @Override
    protected IFigure createFigure() {
        return new StateInvariantFigure();
    }

    @Override
    protected void createEditPolicies() {
        super.createEditPolicies();
        
        // Direct editing starts only for requests that understandsRequest accepts, and
        // performDirectEdit then opens the editor manager.
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StateInvariantDirectEditPolicy());
        
        // If the superclass already installed a policy under this key, this one replaces it.
        installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
        
    }
    
    @Override
    protected void performDirectEdit(Request request) {
        // A new manager is created and shown for each direct-edit request, placed by the inherited
        // cell editor locator.
        new StateInvariantEditManager(this, getCellEditorLocator()).show();
    }

    @Override
    public boolean understandsRequest(Request req) {
        // Only direct-edit requests are filtered here. For example, an invariant with no
        // constraint, or whose specification is not an OpaqueExpression, is refused, so no editor
        // opens. Every other request type falls through to the superclass.
        if (RequestConstants.REQ_DIRECT_EDIT.equals(req.getType())) {
            
            //do not allow direct edit if not a constraint with an opaque expression
            // value specification
            StateInvariant actionExecution = (StateInvariant) getUMLModel();
            Constraint c = actionExecution.getInvariant();
            if (c != null) {
                ValueSpecification s = c.getSpecification();
                if (s != null && s instanceof OpaqueExpression) {
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        
        return super.understandsRequest(req);
    }
    
    @Override
    protected void refreshVisualsBounds() {
        // Only the figure and its layout constraint are updated here; the model bounds are left
        // unchanged.
        GraphicalElement model = (GraphicalElement) getModel();
        InteractionFragmentFigure1 figure = (InteractionFragmentFigure1) getFigure();
        
        Rectangle currentModelBounds = model.getBounds();
        
        List coveredList = ((StateInvariant) getUMLModel()).getCovereds();
        // Only the first covered lifeline is used. When none is covered, null is passed to the
        // figure as the lifeline bounds.
        Lifeline covered = coveredList.isEmpty() ? null : (Lifeline) coveredList.get(0);
        Rectangle coveredBounds;
        if (covered != null) {
            GraphicalElement coveredView = (GraphicalElement)
                     model.getDiagram().getViewFor(covered);
            coveredBounds = coveredView.getBounds();
        } else {
            coveredBounds = null;
        }
        
        Rectangle preferredBounds = figure.getPreferredFigureBounds(
                currentModelBounds,
                coveredBounds);
        
        if (getParent() != null) {
            //the tree editparts do not have this method
            ((GraphicalEditPart) getParent()).
              setLayoutConstraint(this, figure, preferredBounds);
        }
        // The bounds are set on the figure directly as well as through the parent's layout
        // constraint, so the figure is sized even when there is no graphical parent.
        figure.setBounds(preferredBounds);
    }
    
    protected void refreshVisualsLabel() {
        // This fallback stays when there is no invariant or when its specification is not an
        // OpaqueExpression.
        String label = "<Unsupported expression>";
        StateInvariant stateInvariant = (StateInvariant) getUMLModel();
        Constraint c = stateInvariant.getInvariant();
        if (c != null) {
            ValueSpecification s = c.getSpecification();
            if (s instanceof OpaqueExpression) {
                // This is the same expression kind that understandsRequest requires before it
                // allows direct editing.
                label = ModelUtil.getBody(((OpaqueExpression) s));
            }
        }
        ILabeledFigure figure = (ILabeledFigure) getFigure();
        figure.setLabel(label);
    }
    
    protected void umlModelChanged(Notification evt) {
        // Dispatches on the UML feature ID. Covered changes reposition the element, invariant or
        // specification changes move the adapters and redraw, and everything else goes to the
        // superclass.
        switch (evt.getFeatureID(UMLPackage.class)) {
            case UMLPackage.STATE_INVARIANT__COVERED:
                switch (evt.getEventType()) {
                //Both covered reference and list setting cases exist
                    case Notification.ADD:
                    case Notification.ADD_MANY:
                    // Other event types, such as REMOVE, fall out of the inner switch and leave
                    // the bounds unchanged.
                    case Notification.MOVE: {
                        GraphicalElement<StateInvariant> model = (GraphicalElement<StateInvariant>) getModel();
                        Rectangle currentModelBounds = model.getBounds();
                        Rectangle forcedBounds = (Rectangle) 
                                HintRegister.consumeHint("bounds");
                        Rectangle preferredBounds;
                        if (forcedBounds != null) {
                            Lifeline covered;
                            // A single-valued event carries the Lifeline itself. Otherwise the new
                            // value is taken as a list and its first element is used, and an empty
                            // list gives null.
                            if (evt.getNewValue() instanceof Lifeline) {
                                covered = (Lifeline) evt.getNewValue();
                            }
                            else {
                                List coveredList = (List) evt.getNewValue();
                                covered = coveredList.isEmpty() ? null : (Lifeline) coveredList.get(0);
                            }
                            
                            if (covered != null) {
                                StateInvariantFigure figure = (StateInvariantFigure) getFigure();
                                //If the object has a lifeline reference,
                                //use it to compute the preferred bounds                             
                                GraphicalElement lifelineView  = (GraphicalElement)
                                     model.getDiagram().getViewFor(covered);
                                // The hinted bounds are adjusted against the bounds of the
                                // lifeline's view to give the bounds stored in the model.
                                preferredBounds = figure.getPreferredModelBounds(
                                        forcedBounds,
                                        lifelineView.getBounds());
                              }
                            else {
                                //otherwise, use the current bounds.
                                preferredBounds = currentModelBounds;
                            }
                        }
                        else {
                            //without a bounds hint, let the layout handler decide the position
                            preferredBounds = new StateInvariantLayoutHandler().
                                    layout(model.getDiagram(), model.getTypedElement());
                        }
                        // Comparing first means the model is written only when the computed bounds
                        // actually differ from the stored ones.
                        if (!preferredBounds.equals(currentModelBounds)) {
                            model.setBounds(preferredBounds);
                        }
                        break;
                    }
                }
                break;
            case UMLPackage.STATE_INVARIANT__INVARIANT:
            case UMLPackage.CONSTRAINT__SPECIFICATION:
                // The old value may be a Constraint, whose specification is then also released, or
                // a lone ValueSpecification. Null or any other type is ignored.
                deactivate(evt.getOldValue()); //Remove the old value adapter
                activate(evt.getNewValue()); //put a new value adapter on the 
                //new value, this may be null
                //no break! (an expression's body has the id of the specification)
                refreshVisuals();
                break;
             default:
                super.umlModelChanged(evt);
                break; 
        }
    }
    
    @Override
    public void activate() {
        super.activate();
        // This runs after super.activate, so the invariant and its specification get the adapter
        // only once the part is live; a missing invariant is skipped.
        Constraint constraint = ((StateInvariant) getUMLModel()).getInvariant();
        activate(constraint);
    }
    
    //Also handles the null cases...
    private void activate(Object o) {
        // A Constraint gets the adapter and then recurses into its specification. Any other type,
        // including null, adds nothing.
        if (o instanceof Constraint) {
            Constraint constraint = (Constraint) o;
            constraint.eAdapters().add(umlAdapter);
            activate(constraint.getSpecification());
        }
        else if (o instanceof ValueSpecification) {
            ValueSpecification valueSpec = (ValueSpecification) o;
            valueSpec.eAdapters().add(umlAdapter);
        }
    }
    
    @Override
    public void deactivate() {
        // The adapters come off the current invariant before super.deactivate, which reverses the
        // order used in activate.
        deactivate(((StateInvariant) getUMLModel()).getInvariant());
        super.deactivate();    
    }
    
    //Also handles the null cases...
    private void deactivate(Object o) {
        // This mirrors activate(Object): it removes the adapter from a Constraint and from its
        // specification, and ignores null.
        if (o instanceof Constraint) {
            Constraint constraint = (Constraint) o;
            constraint.eAdapters().remove(umlAdapter);
            deactivate(constraint.getSpecification());
        }
        else if (o instanceof ValueSpecification) {
            ValueSpecification valueSpec = (ValueSpecification) o;
            valueSpec.eAdapters().remove(umlAdapter);
        }
    }

}
