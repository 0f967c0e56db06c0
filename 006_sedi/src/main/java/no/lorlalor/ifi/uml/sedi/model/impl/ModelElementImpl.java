package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Model Element</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.ModelElementImpl#getDiagram
 * <em>Diagram</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class ModelElementImpl extends EObjectImpl implements ModelElement {
	/**
	 * <!-- begin-user-doc --> Creates a new model element. <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected ModelElementImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> This method returns the class representing an
	 * instance of {@link no.lorlalor.ifi.uml.sedi.model.impl.ModelElementImpl}.
	 * <!-- end-user-doc -->
	 * 
	 * @return The class that represents an instance of
	 *         {@link no.lorlalor.ifi.uml.sedi.model.impl.ModelElementImpl}.
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getModelElement();
	}

	/**
	 * <!-- begin-user-doc --> This returns the value of the '<em><b>Diagram</b></em>'
	 * container reference. <!-- end-user-doc -->
	 * 
	 * @return The <em>Diagram</em> container reference which can be modified by
	 *         a call to the {@link #setDiagram(Diagram)} method.
	 * @generated
	 */
	public Diagram getDiagram() {
		if (eContainerFeatureID != ModelPackage.MODEL_ELEMENT__DIAGRAM)
			return null;
		return (Diagram) eContainer;
	}

	/**
	 * <!-- begin-user-doc --> This method sets the value of the '
	 * <em><b>Diagram</b></em>' container reference. <!-- end-user-doc -->
	 * 
	 * @param newDiagram
	 *            The new value of the '<em><b>Diagram</b></em>' container
	 *            reference.
	 * @generated
	 */
	public void setDiagram(Diagram newDiagram) {
		if (newDiagram != eContainer
				|| (eContainerFeatureID != ModelPackage.MODEL_ELEMENT__DIAGRAM && newDiagram != null)) {
			if (EcoreUtil.isAncestor(this, newDiagram))
				throw new IllegalArgumentException(
						"Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newDiagram != null)
				msgs = ((InternalEObject) newDiagram).eInverseAdd(this, ModelPackage.DIAGRAM__CONTENTS,
						diagramClass == null ? (diagramClass = loadClass("no.lorlalor.ifi.uml.sedi.model.Diagram")) : diagramClass, msgs);
			msgs = eBasicSetContainer((InternalEObject) newDiagram, ModelPackage.MODEL_ELEMENT__DIAGRAM, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.MODEL_ELEMENT__DIAGRAM, newDiagram,
					newDiagram));
	}
	
	/**
	 * <!-- begin-user-doc --> This method removes this element fromm its container. <!-- end-user-doc -->
	 * 
	 * @param msgs
	 *            The notification chain.
	 * @generated
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
			case ModelPackage.MODEL_ELEMENT__DIAGRAM:
				return eContainer.eInverseRemove(this, ModelPackage.DIAGRAM__CONTENTS,
						diagramClass == null ? (diagramClass = loadClass("no.lorlalor.ifi.uml.sedi.model.Diagram")) : diagramClass, msgs);
			default:
				return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null,
				msgs);
	}
	
	/**
	 * <!-- begin-user-doc --> This adds an entry to the notification chain. <!-- end-user-doc -->
	 * 
	 * @param otherEnd
	 *            The internal structure.
	 * @param featureID
	 *            The ID of the feature from where this method is called.
	 * @param baseClass
	 *            The base class.
	 * @param msgs
	 *            The notification chain.
	 *            
	 * @return The notification chain.
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.MODEL_ELEMENT__DIAGRAM:
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.MODEL_ELEMENT__DIAGRAM, msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> This detaches the element from its container and
	 * returns the notification chain. <!-- end-user-doc -->
	 * 
	 * @param otherEnd
	 *            The elements' container.
	 * @param featureID
	 *            The ID of the feature from where this method is called.
	 * @param baseClass
	 *            The base class.
	 * @param msgs
	 *            The notification chain.
	 *            
	 * @return The notification chain.
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.MODEL_ELEMENT__DIAGRAM:
				return eBasicSetContainer(null, ModelPackage.MODEL_ELEMENT__DIAGRAM, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass,
						msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> This method returns the value of the specified
	 * feature <!-- end-user-doc -->
	 * 
	 * @param eFeature
	 *            The specified feature for which to retrieve the value.
	 * @param resolve
	 *            Tells whether the feature should be resolve this operation's
	 *            return value.
	 * 
	 * @return The value of the provided feature.
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.MODEL_ELEMENT__DIAGRAM:
			return getDiagram();
		default:
			return eDynamicGet(eFeature, resolve);
		}
	}

	
	/**
	 * <!-- begin-user-doc --> This method sets the value specified by the
	 * feature. <!-- end-user-doc -->
	 * 
	 * @param eFeature
	 *            The feature for which to set a new value.
	 * @param newValue
	 *            The new value of the feature.
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.MODEL_ELEMENT__DIAGRAM:
			setDiagram((Diagram) newValue);
			return;
		default:
			eDynamicSet(eFeature, newValue);
			return;
		}
	}

	/**
	 * <!-- begin-user-doc --> This method will unset the specified feature.
	 * <!-- end-user-doc -->
	 * 
	 * @param eFeature
	 *            The feature which should be unset.
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.MODEL_ELEMENT__DIAGRAM:
			setDiagram((Diagram) null);
			return;
		default:
			eDynamicUnset(eFeature);
			return;
		}
	}

	/**
	 * This method check to see if a given feature is set.
	 * @param eFeature The feature to be checked.
	 * @return Whether or not <code>eFeature</code> is set.
	 * 
	 * @generated NOT
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.MODEL_ELEMENT__DIAGRAM:
			return getDiagram() != null;
		default:
			return eDynamicIsSet(eFeature);
		}
	}

	/**
	 * <!-- begin-user-doc --> Loads the class with the given name, turning a
	 * missing class into a <code>NoClassDefFoundError</code>. <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	static Class loadClass(String name) throws NoClassDefFoundError {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError n = new NoClassDefFoundError(e.getMessage());
			try {
				n.initCause(e);
			} catch (NoSuchMethodError ignored) {
			}
			throw n;
		}
	}

	/**
	 * <!-- begin-user-doc --> Cached <code>Diagram</code> class. <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private static Class diagramClass;
}
