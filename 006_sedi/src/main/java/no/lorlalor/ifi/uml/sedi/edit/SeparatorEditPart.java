/*
 * Shows an interaction operand as a dashed connection and keeps its visuals current when the
 * operand's guard changes. While the part is active, a single adapter is hung on the guard and on
 * the guard's specification. Its notifications, minus touch events, come back through
 * umlModelChanged, which moves the adapter when either object is replaced and then refreshes.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.edit.policy.LinkEndpointEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeparatorEditPolicy;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.gef.EditPolicy;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

public class SeparatorEditPart extends AbstractLinkEditPart<InteractionOperand> {
	
	public SeparatorEditPart(LinkElement<InteractionOperand> view) {
		super(view);
	}

	@Override
	protected void createEditPolicies() {
		
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
			new LinkEndpointEditPolicy());		
		installEditPolicy(EditPolicy.CONNECTION_ROLE,
			new SeparatorEditPolicy());
	}
	
	@Override
	protected IFigure createFigure() {
		
		PolylineConnection figure = new PolylineConnection();
		figure.setLineStyle(Graphics.LINE_DASH);
		return figure;
	}	
	
	@Override
	public void umlModelChanged(Notification evt) {
		
		// The specification and the guard swap a referenced object. The adapter moves from the old
		// value to the new one before the refresh.
		switch (evt.getFeatureID(UMLPackage.class)) {
		// Other features are ignored here and trigger no refresh.
		case UMLPackage.CONSTRAINT__SPECIFICATION:
		case UMLPackage.INTERACTION_OPERAND__GUARD:
			deactivate(evt.getOldValue());
			activate(evt.getNewValue());
			refreshVisuals();
			break;
		}		
	}

	@Override
	public void activate() {
		// The isActive check keeps a repeated call from adding the adapter twice.
		if (!isActive()) {
			super.activate();
			activate(getUMLModel().getGuard());
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			// Reverses activation: the guard adapters come off before the superclass deactivates.
			deactivate(getUMLModel().getGuard());
			super.deactivate();
		}
	}
	
	/**
	 * Accepts either a guard, in which case the guard and then its specification get the adapter,
	 * or a specification on its own, which is what a CONSTRAINT__SPECIFICATION change passes. Null
	 * or any other object is skipped.
	 */
	private void activate(Object o) {
		if (o instanceof InteractionConstraint) {
			InteractionConstraint guard = (InteractionConstraint) o;
			guard.eAdapters().add(umlAdapter);
			o = guard.getSpecification();
		}
		if (o instanceof ValueSpecification) {
			ValueSpecification valueSpec = (ValueSpecification) o;
			valueSpec.eAdapters().add(umlAdapter);
		}
	}
	
	private void deactivate(Object o) {
		if (o instanceof InteractionConstraint) {
			InteractionConstraint guard = (InteractionConstraint) o;
			guard.eAdapters().remove(umlAdapter);
			o = guard.getSpecification();
		}
		if (o instanceof ValueSpecification) {
			ValueSpecification valueSpec = (ValueSpecification) o;
			valueSpec.eAdapters().remove(umlAdapter);
		}
	}	
	
	private final Adapter umlAdapter = new AdapterImpl() {
		@Override
		public boolean isAdapterForType(Object type) {
			return type instanceof NamedElement;
		}
		public void notifyChanged(Notification msg) {
			// Touch notifications report no real change, so they cause no refresh.
			if (msg.isTouch()) return;
            SeparatorEditPart.this.umlModelChanged(msg);
        }
	};
}
