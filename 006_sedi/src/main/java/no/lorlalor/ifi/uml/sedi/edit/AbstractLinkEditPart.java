package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.uml2.uml.NamedElement;

/**
 * This is currently fairly UML2-specific - this is not any well-developed
 * generic implementation, besides template respecting that common linkage
 * structures do exist.
 *
 * Model element is a LinkElement (as element from the diagram),
 * wrapping an NamedElement
 */
public abstract class AbstractLinkEditPart<T extends NamedElement>
	extends
		AbstractConnectionEditPart {

	/**
	 * @param view A wrapper wrapping UML model; if it or its element is null, refuse to be created
	 */
	public AbstractLinkEditPart(LinkElement<T> view) {
		// Both the view and its wrapped element must be non-null, because activation and refresh
		// dereference them.
		if (view == null || view.getNamedElement() == null) {
			throw new IllegalArgumentException("null");
		}
		setModel(view);
	}

	@SuppressWarnings("unchecked")
	protected LinkElement<T> getLinkModel() {
		return (LinkElement<T>)getModel();
	}
	
	protected T getUMLModel() {
		// note - UML model is not supposed to be TypedElement,
		// but since all current links are, fetch this one.
		return getLinkModel().getTypedElement();
	}

	// LinkElements are main model for refresh()..
	protected void graphicalModelChanged(Notification evt) {
		switch (evt.getFeatureID(ModelPackage.class)) {
		// The source and target refs cause a full refresh; other graphical changes are
		// ignored.
		case ModelPackage.LINK_ELEMENT__SOURCE_REF:
		case ModelPackage.LINK_ELEMENT__TARGET_REF:
			refresh();
			break;
		default:
			break;
		}
	}
	
	protected abstract void umlModelChanged(Notification evt);
	
	
	//-- Activate/Deactivate: Manage adapters on LinkElement model --
	
	public void activate() {
		// The isActive checks make repeated calls harmless: adapters are never added twice or
		// removed when absent.
		if (!isActive()) {
			super.activate();
			getLinkModel().eAdapters().add(graphicalAdapter);
			// getUMLModel must return non-null here; unlike AbstractEditPart, there is no null
			// check.
			getUMLModel().eAdapters().add(umlAdapter);
		}
	}
	
	public void deactivate() {
		if (isActive()) {
			getLinkModel().eAdapters().remove(graphicalAdapter);
			getUMLModel().eAdapters().remove(umlAdapter);
			super.deactivate();
		}
	}


	protected final AdapterImpl umlAdapter = new AdapterImpl() {
		public boolean isAdapterForType(Object type) {
			return type instanceof NamedElement;
		}
	
		public void notifyChanged(Notification msg) {
			if (msg.isTouch()) return;
			// Only the identical object is skipped; equal but distinct old and new values still
			// get through.
			if (msg.getOldValue() == msg.getNewValue()) return;
			umlModelChanged(msg);
		}
	};
	
	protected final AdapterImpl graphicalAdapter = new AdapterImpl() {
		public boolean isAdapterForType(Object type) {
			// Unlike umlAdapter, this adapter reports only ModelElement as its type.
			return type instanceof ModelElement;
		}
	
		public void notifyChanged(Notification msg) {
			if (msg.isTouch()) return;
			if (msg.getOldValue() == msg.getNewValue()) return;
			graphicalModelChanged(msg);
		}
	};



}
