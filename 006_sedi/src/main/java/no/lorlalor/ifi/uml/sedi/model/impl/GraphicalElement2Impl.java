package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.uml2.uml.Element;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Graphical Element2</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElement2Impl#getBounds
 * <em>Bounds</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class GraphicalElement2Impl extends ElementViewImpl implements
		GraphicalElement2 {
	
	/**
	 * The default value of the '{@link #getBounds() <em>Bounds</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getBounds()
	 * @generated
	 * @ordered
	 */
	protected static final Rectangle BOUNDS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getBounds() <em>Bounds</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getBounds()
	 * @generated
	 * @ordered
	 */
	protected Rectangle bounds = BOUNDS_EDEFAULT;
	
	protected GraphicalElement2Impl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getGraphicalElement2();
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public void setBounds(Rectangle newBounds) {
		Rectangle oldBounds = bounds;
		bounds = newBounds;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS, oldBounds, bounds));
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM,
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
			case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
				return eBasicSetContainer(null, ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM, msgs);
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
			case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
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
		case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
			return getDiagram();
		case ModelPackage.GRAPHICAL_ELEMENT2__ELEMENT:
			if (resolve)
				return getElement();
			return basicGetElement();
		case ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS:
			return getBounds();
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
			setDiagram((Diagram) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT2__ELEMENT:
			setElement((Element) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS:
			setBounds((Rectangle) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
			setDiagram((Diagram) null);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT2__ELEMENT:
			setElement((Element) null);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS:
			setBounds(BOUNDS_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT2__DIAGRAM:
			return getDiagram() != null;
		case ModelPackage.GRAPHICAL_ELEMENT2__ELEMENT:
			return element != null;
		case ModelPackage.GRAPHICAL_ELEMENT2__BOUNDS:
			return BOUNDS_EDEFAULT == null ? bounds != null : !BOUNDS_EDEFAULT
					.equals(bounds);
		}
		return eDynamicIsSet(eFeature);
	}
	
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();
		
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (bounds: ");
		result.append(bounds);
		result.append(')');
		return result.toString();
	}
	
}
