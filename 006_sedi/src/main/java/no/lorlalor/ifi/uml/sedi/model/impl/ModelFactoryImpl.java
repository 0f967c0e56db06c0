package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ElementView;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelFactory;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ModelFactoryImpl extends EFactoryImpl implements ModelFactory {

	/**
	 * This method returns the appropriate model element based on the
	 * <code>EClass</code> passed in.
	 * 
	 * @param eClass
	 *            The <code>EClass</code> representing the model element which
	 *            shall be created.
	 * @return The appropriate model element.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case ModelPackage.DIAGRAM:
			return createDiagram();
		case ModelPackage.MODEL_ELEMENT:
			return createModelElement();
		case ModelPackage.NAMED_ELEMENT_VIEW:
			return createNamedElementView();
		case ModelPackage.GRAPHICAL_ELEMENT:
			return createGraphicalElement();
		case ModelPackage.LINK_ELEMENT:
			return createLinkElement();
		case ModelPackage.ELEMENT_VIEW:
			return createElementView();
		case ModelPackage.GRAPHICAL_ELEMENT2:
			return createGraphicalElement2();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	/**
	 * Creates a model element based on the provided <code>EDataType</code> and
	 * a <code>String</code> representing the new element (in some form).
	 * 
	 * @param eDataType
	 *            The <code>EDataType</code> which represents what type of model
	 *            element which shall be created.
	 * @param initialValue
	 *            The initial value that specifies something about the
	 *            attributes of the model element to be created.
	 * @return The newly created model element.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case ModelPackage.RECTANGLE:
			return createRectangleFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Converts a model element to a string based on the provided
	 * <code>EDataType</code>.
	 * 
	 * @param eDataType The <code>EDataType</code> that represents the element.
	 * @param instanceValue The element which shall be converted to a string.
	 * @return A string which represents the model element.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case ModelPackage.RECTANGLE:
			return convertRectangleToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Creates a model element.
	 * 
	 * @return The newly created model element.
	 */
	public ModelElement createModelElement() {
		ModelElementImpl modelElement = new ModelElementImpl();
		return modelElement;
	}

	/**
	 * Creates a new diagram.
	 * 
	 * @return A new diagram.
	 */
	public Diagram createDiagram() {
		DiagramImpl diagram = new DiagramImpl();
		return diagram;
	}

	/**
	 * Creates a new graphical element.
	 * 
	 * @return A new graphical element.
	 */
	public GraphicalElement createGraphicalElement() {
		GraphicalElementImpl graphicalElement = new GraphicalElementImpl();
		return graphicalElement;
	}

	/**
	 * Creates a new link element.
	 * 
	 * @return A new link element.
	 */
	public LinkElement createLinkElement() {
		LinkElementImpl linkElement = new LinkElementImpl();
		return linkElement;
	}
	
	/**
	 * Creates an element view.
	 * 
	 * @return A new element view.
	 */
	public ElementView createElementView() {
		ElementViewImpl elementView = new ElementViewImpl();
		return elementView;
	}
	
	/**
	 * Method used to create a new instance of a graphical element2.
	 * @return A new instance of a graphical element2.
	 */
	public GraphicalElement2 createGraphicalElement2() {
		GraphicalElement2Impl graphicalElement2 = new GraphicalElement2Impl();
		return graphicalElement2;
	}
	
	/**
	 * Method used to create a new instance of a named element view.
	 * @return ANew instance of a named element view.
	 */
	public NamedElementView createNamedElementView() {
		NamedElementViewImpl namedElementView = new NamedElementViewImpl();
		return namedElementView;
	}

	/**
	 * <!-- begin-user-doc --> Parses a rectangle from the form
	 * "x,y,width,height". <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public Rectangle createRectangleFromString(EDataType eDataType,
			String initialValue) {
		int[] nums = new int[4];
		int p1 = 0;
		int p2 = 0;

		for (int i = 0; i < 4; i++) {
			if (i < 3) {
				p2 = initialValue.indexOf(',', p1);
			} else {
				p2 = initialValue.length();
			}

			try {
				nums[i] = Integer.parseInt(initialValue.substring(p1, p2));
			} catch (NumberFormatException nfe) {
				throw new NumberFormatException(initialValue);
			}

			p1 = p2 + 1;
		}

		return new Rectangle(nums[0], nums[1], nums[2], nums[3]);
	}

	/**
	 * <!-- begin-user-doc --> Writes a rectangle in the form
	 * "x,y,width,height". <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String convertRectangleToString(EDataType eDataType,
			Object instanceValue) {
		Rectangle rect = (Rectangle) instanceValue;

		return new StringBuffer(String.valueOf(rect.x)).append(",").append(
				rect.y).append(",").append(rect.width).append(",").append(
				rect.height).toString();
	}

	/**
	 * This returns the correct type matching the model package.
	 * 
	 * @return The type matching the model package.
	 * 
	 * @generated
	 */
	public ModelPackage getModelPackage() {
		return (ModelPackage) getEPackage();
	}

	/**
	 * This returns the defined model package.
	 * 
	 * @return The appropriate model package.
	 * 
	 * @generated
	 */
	public static ModelPackage getPackage() {
		return ModelPackage.eINSTANCE;
	}

}
