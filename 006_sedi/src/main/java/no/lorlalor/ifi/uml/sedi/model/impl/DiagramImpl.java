package no.lorlalor.ifi.uml.sedi.model.impl;

import java.util.Collection;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;

/**
 * <!-- begin-user-doc --> An implementation of the model object
 * '<em><b>Diagram</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.DiagramImpl#getContents
 * <em>Contents</em>}</li>
 * <li>{@link no.lorlalor.ifi.uml.sedi.model.impl.DiagramImpl#getInteractions
 * <em>Interactions</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class DiagramImpl extends EObjectImpl implements Diagram {
	
	/**
	 * The cached value of the '{@link #getContents() <em>Contents</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getContents()
	 * @generated
	 * @ordered
	 */
	protected EList contents = null;
	
	/**
	 * The cached value of the '{@link #getInteractions() <em>Interactions</em>}'
	 * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getInteractions()
	 * @generated
	 * @ordered
	 */
	protected EList interactions = null;
	
	protected DiagramImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		return ModelPackage.eINSTANCE.getDiagram();
	}
	
	public EList getContents() {
		if (contents == null) {
			contents = new EObjectContainmentWithInverseEList(ModelElement.class,
					this, ModelPackage.DIAGRAM__CONTENTS, ModelPackage.MODEL_ELEMENT__DIAGRAM);
		}
		return contents;
	}
	
	public EList getInteractions() {
		if (interactions == null) {
			interactions = new EObjectResolvingEList(Interaction.class, this,
					ModelPackage.DIAGRAM__INTERACTIONS);
		}
		return interactions;
	}

	/* (non-Javadoc)
	 * @see no.lorlalor.ifi.uml.sedi.model.Diagram#getViewFor(org.eclipse.uml2.uml.Element)
	 */
	@Override
	public ModelElement getViewFor(Element umlModel) {
		for (Object o : getContents()) {
			if (o instanceof NamedElementView) {
				NamedElementView view = (NamedElementView) o;
				if (view.getNamedElement() == umlModel)
					return view;
			} else if (o instanceof ElementView) {
				ElementView view = (ElementView) o;
				if (view.getElement() == umlModel)
					return view;
			}
		}
		return null;
	}

    @SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.DIAGRAM__CONTENTS:
				return ((InternalEList) getContents()).basicAdd(otherEnd, msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}
	
    @SuppressWarnings("unchecked")
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
			Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case ModelPackage.DIAGRAM__CONTENTS:
				return ((InternalEList) getContents()).basicRemove(otherEnd, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}
	
	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.DIAGRAM__CONTENTS:
			return getContents();
		case ModelPackage.DIAGRAM__INTERACTIONS:
			return getInteractions();
		}
		return eDynamicGet(eFeature, resolve);
	}
	
    @SuppressWarnings("unchecked")
	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.DIAGRAM__CONTENTS:
			getContents().clear();
			getContents().addAll((Collection) newValue);
			return;
		case ModelPackage.DIAGRAM__INTERACTIONS:
			getInteractions().clear();
			getInteractions().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}
	
	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.DIAGRAM__CONTENTS:
			getContents().clear();
			return;
		case ModelPackage.DIAGRAM__INTERACTIONS:
			getInteractions().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}
	
	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case ModelPackage.DIAGRAM__CONTENTS:
			return contents != null && !contents.isEmpty();
		case ModelPackage.DIAGRAM__INTERACTIONS:
			return interactions != null && !interactions.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}
	
}
