package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.uml2.uml.Element;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Element View</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link no.lorlalor.ifi.uml.sedi.model.impl.ElementViewImpl#getElement
 * <em>Element</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class ElementViewImpl<T extends Element> extends ModelElementImpl implements
		ElementView {
	
	/**
	 * The cached value of the '{@link #getElement() <em>Element</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getElement()
	 * @generated
	 * @ordered
	 */
	protected Element element = null;

	protected ElementViewImpl() {
		super();
	}

	/* (non-Javadoc)
	 * @see no.lorlalor.ifi.uml.sedi.model.ElementView#getTypedElement()
	 */
	@SuppressWarnings("unchecked")
	public T getTypedElement() {
		return (T) getElement();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getElementView();
	}
	
	public Element getElement() {
		if (element != null && element.eIsProxy()) {
			Element oldElement = element;
			element = (Element) eResolveProxy((InternalEObject) element);
			if (element != oldElement) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							ModelPackage.ELEMENT_VIEW__ELEMENT, oldElement, element));
			}
		}
		return element;
	}

	public Element basicGetElement() {
		return element;
	}

	public void setElement(Element newElement) {
		Element oldElement = element;
		element = newElement;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.ELEMENT_VIEW__ELEMENT, oldElement, element));
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.ELEMENT_VIEW__DIAGRAM:
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.ELEMENT_VIEW__DIAGRAM,
						msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.ELEMENT_VIEW__DIAGRAM:
				return eBasicSetContainer(null, ModelPackage.ELEMENT_VIEW__DIAGRAM, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
			case ModelPackage.ELEMENT_VIEW__DIAGRAM:
				return eContainer.eInverseRemove(this, ModelPackage.DIAGRAM__CONTENTS,
						Diagram.class, msgs);
			default:
				return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
				- eContainerFeatureID, null, msgs);
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.ELEMENT_VIEW__DIAGRAM:
			return getDiagram();
		case ModelPackage.ELEMENT_VIEW__ELEMENT:
			if (resolve)
				return getElement();
			return basicGetElement();
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.ELEMENT_VIEW__DIAGRAM:
			setDiagram((Diagram) newValue);
			return;
		case ModelPackage.ELEMENT_VIEW__ELEMENT:
			setElement((Element) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.ELEMENT_VIEW__DIAGRAM:
			setDiagram((Diagram) null);
			return;
		case ModelPackage.ELEMENT_VIEW__ELEMENT:
			setElement((Element) null);
			return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.ELEMENT_VIEW__DIAGRAM:
			return getDiagram() != null;
		case ModelPackage.ELEMENT_VIEW__ELEMENT:
			return element != null;
		}
		return eDynamicIsSet(eFeature);
	}
	
}
