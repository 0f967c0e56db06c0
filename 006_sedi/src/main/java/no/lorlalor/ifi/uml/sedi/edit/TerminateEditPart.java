/*
 * Edit part for the terminate mark of an occurrence specification. It draws a TerminateFigure that
 * follows the first lifeline the occurrence covers. While the part is active, lifelineAdapter sits
 * on that lifeline's diagram view, so any change to the view's bounds recomputes and stores the
 * terminate's model bounds through updateBounds. Adding a covered lifeline attaches the adapter
 * and repositions the mark at once, while removing one only detaches the adapter. Direct editing
 * is switched off.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.InteractionFragmentFigure1;
import no.lorlalor.ifi.uml.sedi.figures.TerminateFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.UMLPackage;

public class TerminateEditPart extends SeDiSubpartEditPart<OccurrenceSpecification> {

    public TerminateEditPart(NamedElementView<OccurrenceSpecification> editPartModel) {
        super(editPartModel);
    }

    @Override
    protected IFigure createFigure() {
        return new TerminateFigure();
    }

    @Override
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
        
        // This is removed after super.createEditPolicies, so any direct-edit policy the superclass
        // installs under this role is dropped.
        removeEditPolicy(EditPolicy.DIRECT_EDIT_ROLE);
    }
    
    @Override
    protected void refreshVisualsBounds() {
        GraphicalElement model = (GraphicalElement) getModel();
        InteractionFragmentFigure1 figure = (InteractionFragmentFigure1) getFigure();
        
        Rectangle currentModelBounds = model.getBounds();
        
        List coveredList = ((OccurrenceSpecification) getUMLModel()).getCovereds();
        // Only the first covered lifeline is used, and its view's bounds guide the figure; with
        // none, null is passed.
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
        figure.setBounds(preferredBounds);
    }
    
    protected void umlModelChanged(Notification evt) {
        switch (evt.getFeatureID(UMLPackage.class)) {
            case UMLPackage.OCCURRENCE_SPECIFICATION__COVERED:
                // Events are passed on as they come, because getLifelineView accepts either a
                // single Lifeline or a list.
                switch (evt.getEventType()) {
                    case Notification.ADD:
                    case Notification.ADD_MANY:
                        attachLifelineAdapter(evt.getNewValue());
                        updateBounds(evt.getNewValue());
                        break;
                    case Notification.REMOVE:
                    case Notification.REMOVE_MANY: 
                        // Only the adapter comes off when a lifeline is removed; the terminate's
                        // bounds are left where they were.
                        detachLifelineAdapter(evt.getOldValue());
                }
                break;
            // Owner changes are swallowed here instead of being passed to the superclass.
            case UMLPackage.ELEMENT__OWNER:
                //Do nothing
                break;
            default:
                super.umlModelChanged(evt);
        }
    }
    
    protected void lifelineChanged(Notification evt) {
        // Only bounds changes of the lifeline view matter. The notifier is the view itself, which
        // getLifelineView returns unchanged.
        switch (evt.getFeatureID(ModelPackage.class)) {
            case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
                updateBounds(evt.getNotifier());
                break;
        }
    }
    
    //object is a list or a lifeline or a gelement on a lifeline
    private void updateBounds(Object lifeline) {
        GraphicalElement lifelineView = getLifelineView(lifeline);
        GraphicalElement model = (GraphicalElement) getModel();
        Rectangle currentModelBounds = model.getBounds();
        TerminateFigure figure = (TerminateFigure) getFigure();
        // For example, when the lifeline view moves, the terminate's stored bounds are recomputed
        // against the view's new rectangle and written only if they differ.
        Rectangle preferredBounds = figure.getPreferredModelBounds(
                currentModelBounds,
                lifelineView.getBounds());
        if (!preferredBounds.equals(currentModelBounds)) {
            model.setBounds(preferredBounds);
        }
    }
    
    private GraphicalElement getLifelineView(Object o) {
        //If o is a graphical element, it is naturally returned.
        if (o instanceof GraphicalElement) {
            return (GraphicalElement) o;
        }
        
        Lifeline lifeline = null;
        if (o instanceof Lifeline) {
            lifeline = (Lifeline) o;
        }
        else {
            // Anything that is neither a view nor a Lifeline is cast to the covered list, and an
            // empty list leads to a null view.
            List coveredList = (List) o;
            lifeline = coveredList.isEmpty() ? null : (Lifeline) coveredList.get(0);
        }
        
        GraphicalElement lifelineView = null;
        if (lifeline != null) {
            // The lifeline's view is looked up in the same diagram that holds this part's own
            // model.
            GraphicalElement ge = (GraphicalElement) getModel();
            lifelineView =
                    (GraphicalElement) ge.getDiagram().getViewFor(lifeline);
        }
        return lifelineView;
    }
    
    @Override
    public void activate() {
        super.activate();
        // The whole covered list is passed, so only the first lifeline's view gets the adapter.
        attachLifelineAdapter(((OccurrenceSpecification) getUMLModel()).getCovereds());
    }
    
    @Override
    public void deactivate() {
        // The adapter is detached from the view of the currently covered lifeline before
        // super.deactivate runs.
        detachLifelineAdapter(((OccurrenceSpecification) getUMLModel()).getCovereds());
        super.deactivate();
    }
    
    private void attachLifelineAdapter(Object o) {
        GraphicalElement lifelineView = getLifelineView(o);
        if (lifelineView != null) {
            // The null check skips adding the adapter when no lifeline is covered or no view is
            // found.
            lifelineView.eAdapters().add(lifelineAdapter);
        }
    }
    
    private void detachLifelineAdapter(Object o) {
        GraphicalElement lifelineView = getLifelineView(o);
        if (lifelineView != null) {
            lifelineView.eAdapters().remove(lifelineAdapter);
        }
    }
    
    /**
     * This adapter listens on the lifeline's view rather than on the UML element, and routes every
     * change to lifelineChanged.
     */
    protected final AdapterImpl lifelineAdapter = new AdapterImpl(){
        public boolean isAdapterForType(Object type){
            // It reports itself as an adapter for any EObject type.
            return (type instanceof EObject);
        }

        public void notifyChanged(Notification msg) {
            // Touch notifications carry no real value change, so they are dropped before they can
            // trigger a bounds recompute.
            if(msg.isTouch()){
                return;
            }
            
            lifelineChanged(msg);
        }
    };

}
