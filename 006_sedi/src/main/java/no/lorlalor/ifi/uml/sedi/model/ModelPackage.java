package no.lorlalor.ifi.uml.sedi.model;

import no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ModelPackage extends EPackage {
    /**
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNAME = "model";

    /**
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_URI = "http://no.lorlalor.ifi.uml.sedi.model";

    /**
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_PREFIX = "no.lorlalor.ifi.uml.sedi.model";

    /**
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    ModelPackage eINSTANCE = ModelPackageImpl.init();

	/**
	 * The meta object id for the '<em>Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelElementImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getModelElement()
	 * @generated
	 */
	int MODEL_ELEMENT = 1;

	/**
	 * The meta object id for the '<em>Diagram</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.DiagramImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getDiagram()
	 * @generated
	 */
	int DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Contents</b></em>' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DIAGRAM__CONTENTS = 0;

	/**
	 * The feature id for the '<em><b>Interactions</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DIAGRAM__INTERACTIONS = 1;

	/**
	 * The number of structural features of the '<em>Diagram</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int DIAGRAM_FEATURE_COUNT = 2;

	/**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int MODEL_ELEMENT__DIAGRAM = 0;

	/**
	 * The number of structural features of the '<em>Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int MODEL_ELEMENT_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '<em>Graphical Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElementImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getGraphicalElement()
	 * @generated
	 */
	int GRAPHICAL_ELEMENT = 3;

	/**
	 * The meta object id for the '<em>Link Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.LinkElementImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getLinkElement()
	 * @generated
	 */
	int LINK_ELEMENT = 4;

	/**
	 * The meta object id for the '<em>Named Element View</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.NamedElementViewImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getNamedElementView()
	 * @generated
	 */
    int NAMED_ELEMENT_VIEW = 2;

    /**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int NAMED_ELEMENT_VIEW__DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Named Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int NAMED_ELEMENT_VIEW__NAMED_ELEMENT = 1;

	/**
	 * The number of structural features of the '<em>Named Element View</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int NAMED_ELEMENT_VIEW_FEATURE_COUNT = 2;

	/**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT__DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Named Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT__NAMED_ELEMENT = 1;

	/**
	 * The feature id for the '<em><b>Bounds</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT__BOUNDS = 2;

	/**
	 * The feature id for the '<em><b>Source Connections</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT__SOURCE_CONNECTIONS = 3;

	/**
	 * The feature id for the '<em><b>Target Connections</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT__TARGET_CONNECTIONS = 4;

	/**
	 * The number of structural features of the '<em>Graphical Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT_FEATURE_COUNT = 5;

	/**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Named Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__NAMED_ELEMENT = 1;

	/**
	 * The feature id for the '<em><b>Source</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__SOURCE = 2;

	/**
	 * The feature id for the '<em><b>Target</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__TARGET = 3;

	/**
	 * The feature id for the '<em><b>Source Ref</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__SOURCE_REF = 4;

	/**
	 * The feature id for the '<em><b>Target Ref</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT__TARGET_REF = 5;

	/**
	 * The number of structural features of the '<em>Link Element</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int LINK_ELEMENT_FEATURE_COUNT = 6;

	/**
	 * The meta object id for the '<em>Element View2</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ElementViewImpl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getElementView()
	 * @generated
	 */
	int ELEMENT_VIEW = 5;

	/**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ELEMENT_VIEW__DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ELEMENT_VIEW__ELEMENT = 1;

	/**
	 * The number of structural features of the '<em>Element View2</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ELEMENT_VIEW_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '<em>Graphical Element2</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.GraphicalElement2Impl
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getGraphicalElement2()
	 * @generated
	 */
	int GRAPHICAL_ELEMENT2 = 6;

	/**
	 * The feature id for the '<em><b>Diagram</b></em>' container reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT2__DIAGRAM = 0;

	/**
	 * The feature id for the '<em><b>Element</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT2__ELEMENT = 1;

	/**
	 * The feature id for the '<em><b>Bounds</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT2__BOUNDS = 2;

	/**
	 * The number of structural features of the '<em>Graphical Element2</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int GRAPHICAL_ELEMENT2_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '<em>Rectangle</em>' data type.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see no.lorlalor.ifi.uml.sedi.model.impl.ModelPackageImpl#getRectangle()
	 * @generated
	 */
	int RECTANGLE = 7;

	/**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.ModelElement <em>Element</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Element</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.ModelElement
     * @generated
     */
	EClass getModelElement();

	/**
     * Returns the meta object for the container reference '{@link no.lorlalor.ifi.uml.sedi.model.ModelElement#getDiagram <em>Diagram</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the container reference '<em>Diagram</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.ModelElement#getDiagram()
     * @see #getModelElement()
     * @generated
     */
	EReference getModelElement_Diagram();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.Diagram <em>Diagram</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Diagram</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.Diagram
     * @generated
     */
    EClass getDiagram();

    /**
     * Returns the meta object for the containment reference list '{@link no.lorlalor.ifi.uml.sedi.model.Diagram#getContents <em>Contents</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '<em>Contents</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.Diagram#getContents()
     * @see #getDiagram()
     * @generated
     */
    EReference getDiagram_Contents();

    /**
     * Returns the meta object for the reference list '{@link no.lorlalor.ifi.uml.sedi.model.Diagram#getInteractions <em>Interactions</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference list '<em>Interactions</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.Diagram#getInteractions()
     * @see #getDiagram()
     * @generated
     */
    EReference getDiagram_Interactions();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement <em>Element View</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Element View</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement
     * @generated
     */
    EClass getGraphicalElement();

    /**
     * Returns the meta object for the attribute '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getBounds <em>Bounds</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Bounds</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getBounds()
     * @see #getGraphicalElement()
     * @generated
     */
    EAttribute getGraphicalElement_Bounds();

    /**
     * Returns the meta object for the reference list '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getSourceConnections <em>Source Connections</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference list '<em>Source Connections</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getSourceConnections()
     * @see #getGraphicalElement()
     * @generated
     */
    EReference getGraphicalElement_SourceConnections();

    /**
     * Returns the meta object for the reference list '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getTargetConnections <em>Target Connections</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference list '<em>Target Connections</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement#getTargetConnections()
     * @see #getGraphicalElement()
     * @generated
     */
    EReference getGraphicalElement_TargetConnections();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.LinkElement <em>Link Element</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Link Element</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.LinkElement
     * @generated
     */
    EClass getLinkElement();

    /**
     * Returns the meta object for the reference '{@link no.lorlalor.ifi.uml.sedi.model.LinkElement#getSource <em>Source</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>Source</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.LinkElement#getSource()
     * @see #getLinkElement()
     * @generated
     */
    EReference getLinkElement_Source();

    /**
     * Returns the meta object for the reference '{@link no.lorlalor.ifi.uml.sedi.model.LinkElement#getTarget <em>Target</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>Target</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.LinkElement#getTarget()
     * @see #getLinkElement()
     * @generated
     */
    EReference getLinkElement_Target();

    /**
     * Returns the meta object for the attribute '{@link no.lorlalor.ifi.uml.sedi.model.LinkElement#getSourceRef <em>Source Ref</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Source Ref</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.LinkElement#getSourceRef()
     * @see #getLinkElement()
     * @generated
     */
    EAttribute getLinkElement_SourceRef();

    /**
     * Returns the meta object for the attribute '{@link no.lorlalor.ifi.uml.sedi.model.LinkElement#getTargetRef <em>Target Ref</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Target Ref</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.LinkElement#getTargetRef()
     * @see #getLinkElement()
     * @generated
     */
    EAttribute getLinkElement_TargetRef();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.ElementView <em>Element View2</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Element View2</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.ElementView
     * @generated
     */
    EClass getElementView();

    /**
     * Returns the meta object for the reference '{@link no.lorlalor.ifi.uml.sedi.model.ElementView#getElement <em>Element</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>Element</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.ElementView#getElement()
     * @see #getElementView()
     * @generated
     */
    EReference getElementView_Element();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement2 <em>Graphical Element2</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Graphical Element2</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement2
     * @generated
     */
    EClass getGraphicalElement2();

    /**
     * Returns the meta object for the attribute '{@link no.lorlalor.ifi.uml.sedi.model.GraphicalElement2#getBounds <em>Bounds</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Bounds</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.GraphicalElement2#getBounds()
     * @see #getGraphicalElement2()
     * @generated
     */
    EAttribute getGraphicalElement2_Bounds();

    /**
     * Returns the meta object for class '{@link no.lorlalor.ifi.uml.sedi.model.NamedElementView <em>Named Element View</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Named Element View</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.NamedElementView
     * @generated
     */
    EClass getNamedElementView();

    /**
     * Returns the meta object for the reference '{@link no.lorlalor.ifi.uml.sedi.model.NamedElementView#getNamedElement <em>Named Element</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '<em>Named Element</em>'.
     * @see no.lorlalor.ifi.uml.sedi.model.NamedElementView#getNamedElement()
     * @see #getNamedElementView()
     * @generated
     */
    EReference getNamedElementView_NamedElement();

	/**
	 * Returns the meta object for data type '<em>Rectangle</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Rectangle</em>'.
	 * @generated
	 */
	EDataType getRectangle();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	ModelFactory getModelFactory();

} //ModelPackage
