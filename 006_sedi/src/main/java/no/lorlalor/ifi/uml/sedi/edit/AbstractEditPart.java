/*
 * A base for edit parts whose model is an EMF object linked to a UML element. While the part is
 * active, two adapters listen to the graphical model and the UML element. They pass every
 * non-touch notification to graphicalModelChanged or umlModelChanged, both of which do nothing by
 * default. The part also implements EMF's Notifier by delegating to the graphical model, so
 * adapters added to the part actually go onto the model.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;

public abstract class AbstractEditPart<T extends Element>
	extends
		org.eclipse.gef.editparts.AbstractGraphicalEditPart
	implements
		Notifier {

	/**
	 * Typically subclassed with model element type.
	 * Typically implemented by going through UML model, i.e. getModel().getUmlModel().
	 */
	public AbstractEditPart(EObject model) {
		// A null model is rejected here, so the later casts of getModel() to EObject can rely on a
		// model being present.
		if (model == null) {
			throw new IllegalArgumentException("null");
		}
		setModel(model);
	}

	public abstract T getUMLModel();

	public void activate() {
		super.activate();
		((EObject)getModel()).eAdapters().add(graphicalAdapter);
		
		// A part whose UML element is null gets only the graphical adapter.
		T umlModel = getUMLModel();
		if (umlModel != null) {
			umlModel.eAdapters().add(umlAdapter);
		}
	}
	
	public void deactivate() {
		// Removal runs in the reverse order of activate. It looks up the UML element again, so the
		// adapter is removed from whichever element getUMLModel returns now.
		T umlModel = getUMLModel();
		if (umlModel != null) {
			umlModel.eAdapters().remove(umlAdapter);
		}
		((EObject)getModel()).eAdapters().remove(graphicalAdapter);
		super.deactivate();
	}
	
	/**
	 * Called upon EMF change notification of the UML model.
	 * Default: do nothing.
	 * @see Notification
	 */
	protected void umlModelChanged(Notification evt) {
	}
	
	protected final AdapterImpl umlAdapter = new AdapterImpl() {
		
		public boolean isAdapterForType(Object type) {
			// Answers true for any EObject passed as the type, not for class objects.
			return type instanceof EObject;
		}

		public void notifyChanged(Notification msg) {
			 // Touch notifications (a feature set to its current value) are dropped, so the hooks
			 // only see real changes.
			 if (msg.isTouch()) return;
			umlModelChanged(msg);
		}
	};
	
	/**
	 * Called upon EMF change notification.
	 * Default: do nothing.
	 * @see Notification
	 */
	protected void graphicalModelChanged(Notification evt) {
	}
	
	protected final AdapterImpl graphicalAdapter = new AdapterImpl() {

		public boolean isAdapterForType(Object type) {
			return type instanceof EObject;
		}

		public void notifyChanged(Notification msg) {
			 if (msg.isTouch()) return;
			graphicalModelChanged(msg);
		}
	};

	//Implementation of Notifier (delegation)

	public EList eAdapters() {
		// This returns the model's own adapter list, so graphicalAdapter also appears in it once
		// the part is active.
		return ((EObject)getModel()).eAdapters();
	}

	public boolean eDeliver() {
		return ((EObject)getModel()).eDeliver();
	}

	public void eSetDeliver(boolean deliver) {
		((EObject)getModel()).eSetDeliver(deliver);
	}

	public void eNotify(Notification notification) {
		((EObject)getModel()).eNotify(notification);
	}



}
