/*
 * Keeps one diagram view's link to a UML named element and its place in a Diagram's contents, as
 * an EMF object. Reflective calls (eGet, eSet, eUnset, eIsSet) turn a feature into a ModelPackage
 * feature ID and route it to the typed accessors, so both access paths share the same fields and
 * notifications. The inverse add and remove methods keep this object's container and the Diagram's
 * contents list agreeing when either end changes.
 */
package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.uml2.uml.NamedElement;

/**
 * An implementation of the model object '<em><b>Named Element View</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.NamedElementViewImpl#getNamedElement <em>Named Element</em>}</li>
 * </ul>
 * </p>
 */
public class NamedElementViewImpl<T extends NamedElement> extends ModelElementImpl implements NamedElementView<T> {
	/**
	 * The cached value of the '{@link #getNamedElement() <em>Named Element</em>}' reference.
	 * @see #getNamedElement()
	 */
	protected NamedElement namedElement = null;

	protected NamedElementViewImpl() {
		super();
	}

	/**
	 * The metaclass comes from the ModelPackage singleton, so the package must be initialized
	 * before instances are used.
	 */
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getNamedElementView();
	}

	/**
	 * A proxy reference is replaced in place by its resolved object, so later calls return the
	 * stored result without resolving again.
	 */
	public NamedElement getNamedElement() {
		if (namedElement != null && namedElement.eIsProxy()) {
			NamedElement oldNamedElement = namedElement;
			namedElement = (NamedElement)eResolveProxy((InternalEObject)namedElement);
			if (namedElement != oldNamedElement) {
				// RESOLVE is fired only when resolution actually produced a different object.
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT, oldNamedElement, namedElement));
			}
		}
		return namedElement;
	}//getNamedElement

	/**
	 * Resolves proxies through getNamedElement, then casts the result to T without checking it.
	 */
	public T getTypedElement() {
		return (T) getNamedElement();
	}//getTypedElement

	/**
	 * Returns the stored reference as is, even if it is still an unresolved proxy.
	 */
	public NamedElement basicGetNamedElement() {
		return namedElement;
	}

	public void setNamedElement(NamedElement newNamedElement) {
		NamedElement oldNamedElement = namedElement;
		namedElement = newNamedElement;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT, oldNamedElement, namedElement));
	}//setNamedElement

	/**
	 * The diagram end is a containment, so adding this object to a diagram also sets it as the
	 * container.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
					// An object has at most one container, so it first leaves its current diagram
					// and then joins the new one.
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative ID means a container reached by a reference with no declared opposite,
		// handled by the generic container setter.
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
					return eBasicSetContainer(null, ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Asks the current container to drop this object from the feature that holds it.
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
					return eContainer.eInverseRemove(this, ModelPackage.DIAGRAM__CONTENTS, Diagram.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		// For a negative container feature ID, the container's own feature ID is computed as
		// EOPPOSITE_FEATURE_BASE minus that ID.
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
				return getDiagram();
			case ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT:
				// When resolve is false, a proxy is returned without being loaded.
				if (resolve) return getNamedElement();
				return basicGetNamedElement();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
				setDiagram((Diagram)newValue);
				return;
			case ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT:
				setNamedElement((NamedElement)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting stores null through the normal setters, so listeners see a SET notification and
	 * not an UNSET.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
				setDiagram((Diagram)null);
				return;
			case ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT:
				setNamedElement((NamedElement)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case ModelPackage.NAMED_ELEMENT_VIEW__DIAGRAM:
				return getDiagram() != null;
			case ModelPackage.NAMED_ELEMENT_VIEW__NAMED_ELEMENT:
				// The field is read directly so that testing the feature never resolves a proxy.
				return namedElement != null;
		}
		return eDynamicIsSet(eFeature);
	}

} //NamedElementViewImpl
