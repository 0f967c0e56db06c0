package no.lorlalor.ifi.uml.sedi.model.util;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The switch of the diagram model: {@link #doSwitch(EObject)} calls the <code>caseXXX</code>
 * method of the object's class, then those of its super types, until one returns non-null;
 * else {@link #defaultCase(EObject)}.
 */
public class ModelSwitch {

	protected static ModelPackage modelPackage;

	public ModelSwitch() {
		if (modelPackage == null) {
			modelPackage = ModelPackage.eINSTANCE;
		}
	}

	public Object doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	protected Object doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		List<EClass> eSuperTypes = theEClass.getESuperTypes();
		return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(eSuperTypes.get(0), theEObject);
	}

	protected Object doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case ModelPackage.DIAGRAM: {
				Object result = caseDiagram((Diagram) theEObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.MODEL_ELEMENT: {
				Object result = caseModelElement((ModelElement) theEObject);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.NAMED_ELEMENT_VIEW: {
				NamedElementView namedElementView = (NamedElementView) theEObject;
				Object result = caseNamedElementView(namedElementView);
				if (result == null) result = caseModelElement(namedElementView);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.GRAPHICAL_ELEMENT: {
				GraphicalElement graphicalElement = (GraphicalElement) theEObject;
				Object result = caseGraphicalElement(graphicalElement);
				if (result == null) result = caseNamedElementView(graphicalElement);
				if (result == null) result = caseModelElement(graphicalElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.LINK_ELEMENT: {
				LinkElement linkElement = (LinkElement) theEObject;
				Object result = caseLinkElement(linkElement);
				if (result == null) result = caseNamedElementView(linkElement);
				if (result == null) result = caseModelElement(linkElement);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.ELEMENT_VIEW: {
				ElementView elementView = (ElementView) theEObject;
				Object result = caseElementView(elementView);
				if (result == null) result = caseModelElement(elementView);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case ModelPackage.GRAPHICAL_ELEMENT2: {
				GraphicalElement2 graphicalElement2 = (GraphicalElement2) theEObject;
				Object result = caseGraphicalElement2(graphicalElement2);
				if (result == null) result = caseElementView(graphicalElement2);
				if (result == null) result = caseModelElement(graphicalElement2);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	public Object caseDiagram(Diagram object) {
		return null;
	}

	public Object caseModelElement(ModelElement object) {
		return null;
	}

	public Object caseNamedElementView(NamedElementView object) {
		return null;
	}

	public Object caseGraphicalElement(GraphicalElement object) {
		return null;
	}

	public Object caseLinkElement(LinkElement object) {
		return null;
	}

	public Object caseElementView(ElementView object) {
		return null;
	}

	public Object caseGraphicalElement2(GraphicalElement2 object) {
		return null;
	}

	public Object defaultCase(EObject object) {
		return null;
	}
}
