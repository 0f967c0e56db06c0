package no.lorlalor.ifi.uml.sedi.model.impl;

import java.util.Collection;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.uml2.uml.NamedElement;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Graphical Element</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElementImpl#getBounds
 * <em>Bounds</em>}</li>
 * <li>
 * {@link no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElementImpl#getSourceConnections
 * <em>Source Connections</em>}</li>
 * <li>
 * {@link no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElementImpl#getTargetConnections
 * <em>Target Connections</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class GraphicalElementImpl extends NamedElementViewImpl implements
		GraphicalElement {
	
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
	
	/**
	 * The cached value of the '{@link #getSourceConnections() <em>Source Connections</em>}' reference list.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSourceConnections()
	 * @generated
	 * @ordered
	 */
	protected EList sourceConnections = null;
	
	/**
	 * The cached value of the '{@link #getTargetConnections() <em>Target Connections</em>}' reference list.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTargetConnections()
	 * @generated
	 * @ordered
	 */
	protected EList targetConnections = null;
	
	protected GraphicalElementImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getGraphicalElement();
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public void setBounds(Rectangle newBounds) {
		Rectangle oldBounds = bounds;
		bounds = newBounds;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.GRAPHICAL_ELEMENT__BOUNDS, oldBounds, bounds));
	}
	
	public EList getSourceConnections() {
		if (sourceConnections == null) {
			sourceConnections = new EObjectWithInverseResolvingEList(LinkElement.class,
					this, ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS,
					ModelPackage.LINK_ELEMENT__SOURCE);
		}
		return sourceConnections;
	}
	
	public EList getTargetConnections() {
		if (targetConnections == null) {
			targetConnections = new EObjectWithInverseResolvingEList(LinkElement.class,
					this, ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS,
					ModelPackage.LINK_ELEMENT__TARGET);
		}
		return targetConnections;
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM,
						msgs);
			case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
				return ((InternalEList) getSourceConnections()).basicAdd(otherEnd, msgs);
			case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
				return ((InternalEList) getTargetConnections()).basicAdd(otherEnd, msgs);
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
			case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
				return eBasicSetContainer(null, ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM, msgs);
			case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
				return ((InternalEList) getSourceConnections()).basicRemove(otherEnd, msgs);
			case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
				return ((InternalEList) getTargetConnections()).basicRemove(otherEnd, msgs);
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
			case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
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
		case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
			return getDiagram();
		case ModelPackage.GRAPHICAL_ELEMENT__NAMED_ELEMENT:
			if (resolve)
				return getNamedElement();
			return basicGetNamedElement();
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			return getBounds();
		case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
			return getSourceConnections();
		case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
			return getTargetConnections();
		}
		return eDynamicGet(eFeature, resolve);
	}

    @SuppressWarnings("unchecked")
	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
			setDiagram((Diagram) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__NAMED_ELEMENT:
			setNamedElement((NamedElement) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			setBounds((Rectangle) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
			getSourceConnections().clear();
			getSourceConnections().addAll((Collection) newValue);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
			getTargetConnections().clear();
			getTargetConnections().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
			setDiagram((Diagram) null);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__NAMED_ELEMENT:
			setNamedElement((NamedElement) null);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			setBounds(BOUNDS_EDEFAULT);
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
			getSourceConnections().clear();
			return;
		case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
			getTargetConnections().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.GRAPHICAL_ELEMENT__DIAGRAM:
			return getDiagram() != null;
		case ModelPackage.GRAPHICAL_ELEMENT__NAMED_ELEMENT:
			return namedElement != null;
		case ModelPackage.GRAPHICAL_ELEMENT__BOUNDS:
			return BOUNDS_EDEFAULT == null ? bounds != null : !BOUNDS_EDEFAULT
					.equals(bounds);
		case ModelPackage.GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS:
			return sourceConnections != null && !sourceConnections.isEmpty();
		case ModelPackage.GRAPHICAL_ELEMENT__TARGET_CONNECTIONS:
			return targetConnections != null && !targetConnections.isEmpty();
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
