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
		// feature 2 is bounds
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, oldBounds, bounds));
	}
	
	public EList getSourceConnections() {
		if (sourceConnections == null) {
			// feature 3 is source connections, its opposite 2 is the link's source
			sourceConnections = new EObjectWithInverseResolvingEList(LinkElement.class,
					this, 3,
					2);
		}
		return sourceConnections;
	}
	
	public EList getTargetConnections() {
		if (targetConnections == null) {
			// feature 4 is target connections, its opposite 3 is the link's target
			targetConnections = new EObjectWithInverseResolvingEList(LinkElement.class,
					this, 4,
					3);
		}
		return targetConnections;
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0: // diagram
				if (eContainer != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, 0,
						msgs);
			case 3: // source connections
				return ((InternalEList) getSourceConnections()).basicAdd(otherEnd, msgs);
			case 4: // target connections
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
			case 0: // diagram
				return eBasicSetContainer(null, 0, msgs);
			case 3: // source connections
				return ((InternalEList) getSourceConnections()).basicRemove(otherEnd, msgs);
			case 4: // target connections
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
			case 0: // diagram, contained in the diagram's contents
				return eContainer.eInverseRemove(this, 0,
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
		case 0: // diagram
			return getDiagram();
		case 1: // named element
			if (resolve)
				return getNamedElement();
			return basicGetNamedElement();
		case 2: // bounds
			return getBounds();
		case 3: // source connections
			return getSourceConnections();
		case 4: // target connections
			return getTargetConnections();
		}
		return eDynamicGet(eFeature, resolve);
	}

    @SuppressWarnings("unchecked")
	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0: // diagram
			setDiagram((Diagram) newValue);
			return;
		case 1: // named element
			setNamedElement((NamedElement) newValue);
			return;
		case 2: // bounds
			setBounds((Rectangle) newValue);
			return;
		case 3: // source connections
			getSourceConnections().clear();
			getSourceConnections().addAll((Collection) newValue);
			return;
		case 4: // target connections
			getTargetConnections().clear();
			getTargetConnections().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0: // diagram
			setDiagram((Diagram) null);
			return;
		case 1: // named element
			setNamedElement((NamedElement) null);
			return;
		case 2: // bounds
			setBounds(BOUNDS_EDEFAULT);
			return;
		case 3: // source connections
			getSourceConnections().clear();
			return;
		case 4: // target connections
			getTargetConnections().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0: // diagram
			return getDiagram() != null;
		case 1: // named element
			return namedElement != null;
		case 2: // bounds
			return BOUNDS_EDEFAULT == null ? bounds != null : !BOUNDS_EDEFAULT
					.equals(bounds);
		case 3: // source connections
			return sourceConnections != null && !sourceConnections.isEmpty();
		case 4: // target connections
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
