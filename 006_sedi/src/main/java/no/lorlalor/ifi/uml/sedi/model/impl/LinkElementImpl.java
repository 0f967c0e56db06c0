/*
 * Implements a diagram link whose source and target are GraphicalElement references kept in step
 * with the connection lists on those elements, plus two free-text reference strings. The setters
 * detach the link from the old end, attach it to the new end, and update the local field. They
 * gather every resulting notification into one chain that is dispatched only at the end.
 * eInverseAdd and eInverseRemove are the entry points the other ends and the owning Diagram call
 * back into. The reflective eGet, eSet, eUnset and eIsSet methods route each feature ID to these
 * typed accessors.
 */
package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.uml2.uml.NamedElement;

/**
 * An implementation of the model object '<em><b>Link Element</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.LinkElementImpl#getSource <em>Source</em>}
 * </li>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.LinkElementImpl#getTarget <em>Target</em>}
 * </li>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.LinkElementImpl#getSourceRef <em>Source Ref</em>}
 * </li>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.LinkElementImpl#getTargetRef <em>Target Ref</em>}
 * </li>
 * </ul>
 * </p>
 * Feature IDs: 0 diagram, 1 named element, 2 source, 3 target, 4 source ref, 5 target ref.
 * On the graphical element side, 3 is the opposite of source and 4 the opposite of target.
 */
public class LinkElementImpl<T extends NamedElement> extends NamedElementViewImpl<T> implements LinkElement<T> {
	/**
	 * The cached value of the '{@link #getSource() <em>Source</em>}' reference.
	 * 
	 * @see #getSource()
	 */
	protected GraphicalElement source = null;

	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' reference.
	 * 
	 * @see #getTarget()
	 */
	protected GraphicalElement target = null;

	/**
	 * The default value of the '{@link #getSourceRef() <em>Source Ref</em>}' attribute.
	 * 
	 * @see #getSourceRef()
	 */
	protected static final String SOURCE_REF_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSourceRef() <em>Source Ref</em>}' attribute.
	 * 
	 * @see #getSourceRef()
	 */
	protected String sourceRef = SOURCE_REF_EDEFAULT;

	/**
	 * The default value of the '{@link #getTargetRef() <em>Target Ref</em>}' attribute.
	 * 
	 * @see #getTargetRef()
	 */
	protected static final String TARGET_REF_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTargetRef() <em>Target Ref</em>}' attribute.
	 * 
	 * @see #getTargetRef()
	 */
	protected String targetRef = TARGET_REF_EDEFAULT;

	/**
	 * Protected, so instances are expected to come from the model's factory rather than direct
	 * construction.
	 */
	protected LinkElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getLinkElement();
	}

	@Override
	public GraphicalElement getSource() {
		// A non-null reference may still be an unloaded proxy. Resolving it here replaces the
		// cached field, so later calls return the real element without resolving again.
		if (source != null && source.eIsProxy()) {
			GraphicalElement oldSource = source;
			source = (GraphicalElement) eResolveProxy((InternalEObject) source);
			// eResolveProxy hands back the same proxy when resolution fails, so a RESOLVE
			// notification is sent only when a different object was actually obtained.
			if (source != oldSource) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ModelPackage.LINK_ELEMENT__SOURCE,
							oldSource, source));
			}
		}
		return source;
	}

	/**
	 * Returns the raw field, which may still be a proxy. eGet uses this when the caller asks not
	 * to resolve.
	 */
	public GraphicalElement basicGetSource() {
		return source;
	}

	/**
	 * Changes only this end of the bidirectional reference. Callers that must keep the other end
	 * consistent, such as setSource and eInverseAdd, do that themselves. The SET notification is
	 * queued on the chain rather than sent, so it fires together with the other end's changes.
	 */
	public NotificationChain basicSetSource(GraphicalElement newSource, NotificationChain msgs) {
		GraphicalElement oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__SOURCE,
					oldSource, newSource);
			// When no chain exists yet, the notification itself becomes the chain.
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSource(GraphicalElement newSource) {
		// Identity comparison: assigning the element already held skips all list updates but still
		// emits a SET with equal old and new values.
		if (newSource != source) {
			NotificationChain msgs = null;
			// Detaching from the old source first means the old element's connection list no
			// longer holds this link once the new one is attached.
			if (source != null)
				msgs = ((InternalEObject) source).eInverseRemove(this,
						ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS, GraphicalElement.class, msgs);
			if (newSource != null)
				msgs = ((InternalEObject) newSource).eInverseAdd(this,
						ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS, GraphicalElement.class, msgs);
			// The field is updated after both ends are adjusted, and nothing is dispatched until
			// all three changes are queued. Listeners therefore never observe a half-updated pair.
			msgs = basicSetSource(newSource, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__SOURCE, newSource,
					newSource));
	}

	@Override
	public GraphicalElement getTarget() {
		// Same proxy resolution as getSource, applied to the target reference.
		if (target != null && target.eIsProxy()) {
			GraphicalElement oldTarget = target;
			target = (GraphicalElement) eResolveProxy((InternalEObject) target);
			if (target != oldTarget) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ModelPackage.LINK_ELEMENT__TARGET,
							oldTarget, target));
			}
		}
		return target;
	}

	public GraphicalElement basicGetTarget() {
		return target;
	}

	/**
	 * Target counterpart of basicSetSource, with the same queue-not-send behaviour.
	 */
	public NotificationChain basicSetTarget(GraphicalElement newTarget, NotificationChain msgs) {
		GraphicalElement oldTarget = target;
		target = newTarget;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__TARGET,
					oldTarget, newTarget);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTarget(GraphicalElement newTarget) {
		// Mirrors setSource, using the graphical element's target-connections feature as the
		// opposite end.
		if (newTarget != target) {
			NotificationChain msgs = null;
			if (target != null)
				msgs = ((InternalEObject) target).eInverseRemove(this, ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS,
						GraphicalElement.class, msgs);
			if (newTarget != null)
				msgs = ((InternalEObject) newTarget).eInverseAdd(this, ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS,
						GraphicalElement.class, msgs);
			msgs = basicSetTarget(newTarget, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__TARGET, newTarget,
					newTarget));
	}

	@Override
	public String getSourceRef() {
		return sourceRef;
	}

	@Override
	public void setSourceRef(String newSourceRef) {
		// The string references have no opposite end and no equality check, so every call
		// notifies, even when the value is unchanged.
		String oldSourceRef = sourceRef;
		sourceRef = newSourceRef;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__SOURCE_REF,
					oldSourceRef, sourceRef));
	}

	@Override
	public String getTargetRef() {
		return targetRef;
	}

	@Override
	public void setTargetRef(String newTargetRef) {
		String oldTargetRef = targetRef;
		targetRef = newTargetRef;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.LINK_ELEMENT__TARGET_REF,
					oldTargetRef, targetRef));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass,
			NotificationChain msgs) {
		// Non-negative IDs are features this class knows by number. Negative IDs encode a
		// container relationship that has no named opposite feature.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.LINK_ELEMENT__DIAGRAM:
				// A link lives in at most one container, so it is first removed from its current
				// one before the new Diagram becomes its container.
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.LINK_ELEMENT__DIAGRAM, msgs);
			case ModelPackage.LINK_ELEMENT__SOURCE:
				// Reached when a GraphicalElement adds this link to its source connections. That
				// end has already recorded the link, so only the previous source is detached here,
				// and basicSetSource is used to avoid calling back into otherEnd.
				if (source != null)
					msgs = ((InternalEObject) source).eInverseRemove(this,
							ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS, GraphicalElement.class, msgs);
				return basicSetSource((GraphicalElement) otherEnd, msgs);
			case ModelPackage.LINK_ELEMENT__TARGET:
				if (target != null)
					msgs = ((InternalEObject) target).eInverseRemove(this,
							ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS, GraphicalElement.class, msgs);
				return basicSetTarget((GraphicalElement) otherEnd, msgs);
			}
			// Feature IDs not handled above fall through to EMF's dynamic feature support.
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
		else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass,
			NotificationChain msgs) {
		// The calling end has already dropped the link, so each case clears only the local side
		// without calling back.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.LINK_ELEMENT__DIAGRAM:
				return eBasicSetContainer(null, ModelPackage.LINK_ELEMENT__DIAGRAM, msgs);
			case ModelPackage.LINK_ELEMENT__SOURCE:
				return basicSetSource(null, msgs);
			case ModelPackage.LINK_ELEMENT__TARGET:
				return basicSetTarget(null, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		else {
			// Clearing the container for a negatively encoded container feature.
			return eBasicSetContainer(null, featureID, msgs);
		}
	}

	@Override
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		// A non-negative container feature ID means this link was placed through one of its own
		// features. The Diagram case asks the diagram to remove it from its contents.
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
			case ModelPackage.LINK_ELEMENT__DIAGRAM:
				return eContainer.eInverseRemove(this, ModelPackage.DIAGRAM__CONTENTS, Diagram.class, msgs);
			default:
				return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		// For negative IDs the container's own feature is recovered from the encoding. With EMF's
		// base of -1, a container feature 3 is stored as -1 - 3 = -4, and -1 - (-4) gives 3 back.
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.LINK_ELEMENT__DIAGRAM:
			return getDiagram();
		case ModelPackage.LINK_ELEMENT__NAMED_ELEMENT:
			// With resolve false the stored value is returned even if it is an unresolved proxy.
			if (resolve)
				return getNamedElement();
			return basicGetNamedElement();
		case ModelPackage.LINK_ELEMENT__SOURCE:
			if (resolve)
				return getSource();
			return basicGetSource();
		case ModelPackage.LINK_ELEMENT__TARGET:
			if (resolve)
				return getTarget();
			return basicGetTarget();
		case ModelPackage.LINK_ELEMENT__SOURCE_REF:
			return getSourceRef();
		case ModelPackage.LINK_ELEMENT__TARGET_REF:
			return getTargetRef();
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.LINK_ELEMENT__DIAGRAM:
			setDiagram((Diagram) newValue);
			return;
		case ModelPackage.LINK_ELEMENT__NAMED_ELEMENT:
			// Unchecked cast: the reflective value is assumed to match the link's element type
			// parameter.
			setNamedElement((T) newValue);
			return;
		case ModelPackage.LINK_ELEMENT__SOURCE:
			setSource((GraphicalElement) newValue);
			return;
		case ModelPackage.LINK_ELEMENT__TARGET:
			setTarget((GraphicalElement) newValue);
			return;
		case ModelPackage.LINK_ELEMENT__SOURCE_REF:
			setSourceRef((String) newValue);
			return;
		case ModelPackage.LINK_ELEMENT__TARGET_REF:
			setTargetRef((String) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		// Clearing the source or target goes through the normal setters, so the old element's
		// connection list is also updated.
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.LINK_ELEMENT__DIAGRAM:
			setDiagram((Diagram) null);
			return;
		case ModelPackage.LINK_ELEMENT__NAMED_ELEMENT:
			setNamedElement((T) null);
			return;
		case ModelPackage.LINK_ELEMENT__SOURCE:
			setSource((GraphicalElement) null);
			return;
		case ModelPackage.LINK_ELEMENT__TARGET:
			setTarget((GraphicalElement) null);
			return;
		case ModelPackage.LINK_ELEMENT__SOURCE_REF:
			setSourceRef(SOURCE_REF_EDEFAULT);
			return;
		case ModelPackage.LINK_ELEMENT__TARGET_REF:
			setTargetRef(TARGET_REF_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.LINK_ELEMENT__DIAGRAM:
			// The diagram is the container rather than a field here, so its presence is read
			// through getDiagram.
			return getDiagram() != null;
		case ModelPackage.LINK_ELEMENT__NAMED_ELEMENT:
			return namedElement != null;
		case ModelPackage.LINK_ELEMENT__SOURCE:
			return source != null;
		case ModelPackage.LINK_ELEMENT__TARGET:
			return target != null;
		case ModelPackage.LINK_ELEMENT__SOURCE_REF:
			// Since the default is null, this reduces to sourceRef != null; an empty string
			// therefore counts as set.
			return SOURCE_REF_EDEFAULT == null ? sourceRef != null : !SOURCE_REF_EDEFAULT.equals(sourceRef);
		case ModelPackage.LINK_ELEMENT__TARGET_REF:
			return TARGET_REF_EDEFAULT == null ? targetRef != null : !TARGET_REF_EDEFAULT.equals(targetRef);
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// A proxy shows only the inherited form, without its reference strings. Otherwise the
		// output is, for example, the inherited text followed by " (sourceRef: null, targetRef:
		// x)", with null values printed as "null".
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (sourceRef: ");
		result.append(sourceRef);
		result.append(", targetRef: ");
		result.append(targetRef);
		result.append(')');
		return result.toString();
	}

} //LinkElementImpl
