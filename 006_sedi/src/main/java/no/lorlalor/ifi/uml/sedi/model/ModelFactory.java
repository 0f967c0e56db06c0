package no.lorlalor.ifi.uml.sedi.model;

import no.lorlalor.ifi.uml.sedi.model.impl.ModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ModelFactory extends EFactory {
    /**
     * The singleton instance of the factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    ModelFactory eINSTANCE = new ModelFactoryImpl();
    
    /**
     * Returns a new object of class '<em>Element</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Element</em>'.
     * @generated
     */
    ModelElement createModelElement();

    /**
     * Returns a new object of class '<em>Diagram</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Diagram</em>'.
     * @generated
     */
    Diagram createDiagram();

    /**
     * Returns a new object of class '<em>Element View</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Element View</em>'.
     * @generated
     */
    GraphicalElement createGraphicalElement();

    /**
     * Returns a new object of class '<em>Link Element</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Link Element</em>'.
     * @generated
     */
    LinkElement createLinkElement();

    /**
     * Returns a new object of class '<em>Element View2</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Element View2</em>'.
     * @generated
     */
    ElementView createElementView();

    /**
     * Returns a new object of class '<em>Graphical Element2</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Graphical Element2</em>'.
     * @generated
     */
    GraphicalElement2 createGraphicalElement2();

    /**
     * Returns a new object of class '<em>Named Element View</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Named Element View</em>'.
     * @generated
     */
    NamedElementView createNamedElementView();

	/**
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory.
     * @generated
     */
	ModelPackage getModelPackage();

} //ModelFactory
