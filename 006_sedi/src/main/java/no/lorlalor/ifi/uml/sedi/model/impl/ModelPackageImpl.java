package no.lorlalor.ifi.uml.sedi.model.impl;

import no.lorlalor.ifi.uml.sedi.model.ModelFactory;
import no.lorlalor.ifi.uml.sedi.model.ModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.impl.EcorePackageImpl;
import org.eclipse.uml2.uml.internal.impl.UMLPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ModelPackageImpl extends EPackageImpl implements ModelPackage {

	private EClass modelElementEClass = null;

	private EClass diagramEClass = null;

	private EClass graphicalElementEClass = null;

	private EClass linkElementEClass = null;

	private EClass elementViewEClass = null;

	private EClass graphicalElement2EClass = null;

	private EClass namedElementViewEClass = null;

	private EDataType rectangleEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private ModelPackageImpl() {
		super("http://no.lorlalor.ifi.uml.sedi.model", ModelFactory.eINSTANCE);
	}

	// isInited will be true if package is properly initialized.
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.  Simple
	 * dependencies are satisfied by calling this method on all dependent packages before doing anything else.
	 * This method drives initialization for interdependent packages directly, in parallel with this package, itself.
	 * <p>Of this package and its interdependencies, all packages which have not yet been registered by their URI values are first created
	 * and registered.  The packages are then initialized in two steps: meta-model objects for all of the packages are created before any
	 * are initialized, since one package's meta-model objects may refer to those of another.
	 * <p>Invocation of this method will not affect any packages that have already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ModelPackage init() {
		// After the first run the package is taken from the registry rather than built again, so
		// every later caller gets the same frozen instance.
		if (isInited) return (ModelPackage)EPackage.Registry.INSTANCE.getEPackage("http://no.lorlalor.ifi.uml.sedi.model");

		// Obtain or create and register package
		ModelPackageImpl theModelPackage = (ModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://no.lorlalor.ifi.uml.sedi.model") instanceof ModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://no.lorlalor.ifi.uml.sedi.model") : new ModelPackageImpl());

		// This is set before the dependent packages are initialized, so a call back into init()
		// while they load returns the registry entry instead of starting a second build.
		isInited = true;

		// Initialize simple dependencies
		EcorePackageImpl.init();
		// This must run before initializePackageContents(), which looks up the UML2 package in the
		// registry and dereferences it for the interaction, element and named-element types.
		org.eclipse.uml2.uml.internal.impl.UMLPackageImpl.init();
		// Create package meta-data objects
		theModelPackage.createPackageContents();

		// Initialize created meta-data
		theModelPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theModelPackage.freeze();

		return theModelPackage;
	}


	public EClass getModelElement() {
		return modelElementEClass;
	}

	public EReference getModelElement_Diagram() {
		// Index 0 is this class's own first feature, in the order createPackageContents() adds
		// them. Reordering the create calls shifts every get(n) getter.
		return (EReference)modelElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getDiagram() {
		return diagramEClass;
	}

	public EReference getDiagram_Contents() {
		return (EReference)diagramEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDiagram_Interactions() {
		return (EReference)diagramEClass.getEStructuralFeatures().get(1);
	}

	public EClass getGraphicalElement() {
		return graphicalElementEClass;
	}

	public EAttribute getGraphicalElement_Bounds() {
		return (EAttribute)graphicalElementEClass.getEStructuralFeatures().get(0);
	}

	public EReference getGraphicalElement_SourceConnections() {
		return (EReference)graphicalElementEClass.getEStructuralFeatures().get(1);
	}

	public EReference getGraphicalElement_TargetConnections() {
		return (EReference)graphicalElementEClass.getEStructuralFeatures().get(2);
	}

	public EClass getLinkElement() {
		return linkElementEClass;
	}

	public EReference getLinkElement_Source() {
		return (EReference)linkElementEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLinkElement_Target() {
		return (EReference)linkElementEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getLinkElement_SourceRef() {
		return (EAttribute)linkElementEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLinkElement_TargetRef() {
		return (EAttribute)linkElementEClass.getEStructuralFeatures().get(3);
	}

	public EClass getElementView() {
		return elementViewEClass;
	}

	public EReference getElementView_Element() {
		return (EReference)elementViewEClass.getEStructuralFeatures().get(0);
	}

	public EClass getGraphicalElement2() {
		return graphicalElement2EClass;
	}

	public EAttribute getGraphicalElement2_Bounds() {
		return (EAttribute)graphicalElement2EClass.getEStructuralFeatures().get(0);
	}

	public EClass getNamedElementView() {
		return namedElementViewEClass;
	}

	public EReference getNamedElementView_NamedElement() {
		return (EReference)namedElementViewEClass.getEStructuralFeatures().get(0);
	}

	public EDataType getRectangle() {
		return rectangleEDataType;
	}

	public ModelFactory getModelFactory() {
		return (ModelFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Guards against a second run, which would append duplicate classes and features and break
		// the get(n) getters.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		diagramEClass = createEClass(0);
		// These numbers are feature IDs. For Diagram, 0 is contents and 1 is interactions.
		createEReference(diagramEClass, 0);
		createEReference(diagramEClass, 1);

		// Class IDs run 0 to 6 and the Rectangle data type takes 7. Each ID is the creation index,
		// so it must stay unique and in sequence.
		modelElementEClass = createEClass(1);
		createEReference(modelElementEClass, 0);

		namedElementViewEClass = createEClass(2);
		// Feature IDs continue after inherited ones. ModelElement's diagram is 0, so namedElement
		// is 1. This matches the cases in NamedElementViewImpl.
		createEReference(namedElementViewEClass, 1);

		graphicalElementEClass = createEClass(3);
		// Inherits diagram (0) and namedElement (1), so its own features are 2 to 4.
		createEAttribute(graphicalElementEClass, 2);
		createEReference(graphicalElementEClass, 3);
		createEReference(graphicalElementEClass, 4);

		linkElementEClass = createEClass(4);
		// Inherits IDs 0 and 1 from NamedElementView, so source, target, sourceRef and targetRef
		// are 2 to 5.
		createEReference(linkElementEClass, 2);
		createEReference(linkElementEClass, 3);
		createEAttribute(linkElementEClass, 4);
		createEAttribute(linkElementEClass, 5);

		elementViewEClass = createEClass(5);
		createEReference(elementViewEClass, 1);

		graphicalElement2EClass = createEClass(6);
		// Inherits diagram (0) from ModelElement and element (1) from ElementView, so bounds is 2.
		createEAttribute(graphicalElement2EClass, 2);

		// Create data types
		rectangleEDataType = createEDataType(7);
	}

	private boolean isInitialized = false;
	/**
	 * These Class objects are loaded lazily by loadClass() and cached. The "!= null ?" pattern at
	 * each use triggers loading at most once per class.
	 */
	private static Class diagramClass;
	private static Class modelElementClass;
	private static Class elementViewClass;
	private static Class rectangleClass;
	private static Class linkElementClass;
	private static Class graphicalElement2Class;
	private static Class graphicalElementClass;
	private static Class namedElementViewClass;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("model");
		setNsPrefix("no.lorlalor.ifi.uml.sedi.model");
		setNsURI("http://no.lorlalor.ifi.uml.sedi.model");

		// Obtain other dependent packages
		UMLPackageImpl theUML2Package = (UMLPackageImpl) EPackage.Registry.INSTANCE.getEPackage("http://www.eclipse.org/uml2/3.0.0/UML");

		// Add supertypes
		namedElementViewEClass.getESuperTypes().add(this.getModelElement());
		// Supertypes are added before any initEClass call. The inherited-ID offsets used in
		// createPackageContents() assume this hierarchy.
		graphicalElementEClass.getESuperTypes().add(this.getNamedElementView());
		linkElementEClass.getESuperTypes().add(this.getNamedElementView());
		elementViewEClass.getESuperTypes().add(this.getModelElement());
		graphicalElement2EClass.getESuperTypes().add(this.getElementView());

		// Initialize classes and features; add operations and parameters
		initEClass(diagramEClass, diagramClass != null ? diagramClass : (diagramClass = loadClass("no.lorlalor.ifi.uml.sedi.model.Diagram")), "Diagram", false, false, true);
		// Containment reference with upper bound -1, meaning unbounded. Its opposite is
		// ModelElement.diagram, which makes each ModelElement contained in at most one Diagram.
		initEReference(getDiagram_Contents(), this.getModelElement(), this.getModelElement_Diagram(), "contents", null, 0, -1, diagramClass != null ? diagramClass : (diagramClass = loadClass("no.lorlalor.ifi.uml.sedi.model.Diagram")), false, false, true, true, false, false, true, false, true);
		initEReference(getDiagram_Interactions(), theUML2Package.getInteraction(), null, "interactions", null, 0, -1, diagramClass != null ? diagramClass : (diagramClass = loadClass("no.lorlalor.ifi.uml.sedi.model.Diagram")), false, false, true, false, true, false, true, false, true);

		// The operation is declared to return a ModelElement for a UML2 Element parameter. Only
		// its signature is given here.
		EOperation op = addEOperation(diagramEClass, this.getModelElement(), "getViewFor");
		addEParameter(op, theUML2Package.getElement(), "umlModel");

		initEClass(modelElementEClass, modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.ModelElement")), "ModelElement", false, false, true);
		// This is the container side of Diagram.contents. It is single-valued (0..1) and is not a
		// containment itself.
		initEReference(getModelElement_Diagram(), this.getDiagram(), this.getDiagram_Contents(), "diagram", null, 0, 1, modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.ModelElement")), false, false, true, false, false, false, true, false, true);

		initEClass(namedElementViewEClass, namedElementViewClass != null ? namedElementViewClass : (namedElementViewClass = loadClass("no.lorlalor.ifi.uml.sedi.model.NamedElementView")), "NamedElementView", false, false, true);
		// Required (1..1) reference into the UML2 model. It has no opposite and proxy resolution
		// is on, so it may point into another resource.
		initEReference(getNamedElementView_NamedElement(), theUML2Package.getNamedElement(), null, "namedElement", null, 1, 1, namedElementViewClass != null ? namedElementViewClass : (namedElementViewClass = loadClass("no.lorlalor.ifi.uml.sedi.model.NamedElementView")), false, false, true, false, true, false, true, false, true);

		initEClass(graphicalElementEClass, graphicalElementClass != null ? graphicalElementClass : (graphicalElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement")), "GraphicalElement", false, false, true);
		initEAttribute(getGraphicalElement_Bounds(), this.getRectangle(), "bounds", null, 1, 1, graphicalElementClass != null ? graphicalElementClass : (graphicalElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement")), false, false, true, false, false, true, false, true);
		// Paired with LinkElement.source, so adding a link here also sets the link's source, and
		// the reverse holds too.
		initEReference(getGraphicalElement_SourceConnections(), this.getLinkElement(), this.getLinkElement_Source(), "sourceConnections", null, 0, -1, graphicalElementClass != null ? graphicalElementClass : (graphicalElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement")), false, false, true, false, true, false, true, false, true);
		initEReference(getGraphicalElement_TargetConnections(), this.getLinkElement(), this.getLinkElement_Target(), "targetConnections", null, 0, -1, graphicalElementClass != null ? graphicalElementClass : (graphicalElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement")), false, false, true, false, true, false, true, false, true);

		initEClass(linkElementEClass, linkElementClass != null ? linkElementClass : (linkElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.LinkElement")), "LinkElement", false, false, true);
		initEReference(getLinkElement_Source(), this.getGraphicalElement(), this.getGraphicalElement_SourceConnections(), "source", null, 1, 1, linkElementClass != null ? linkElementClass : (linkElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.LinkElement")), false, false, true, false, true, false, true, false, true);
		initEReference(getLinkElement_Target(), this.getGraphicalElement(), this.getGraphicalElement_TargetConnections(), "target", null, 1, 1, linkElementClass != null ? linkElementClass : (linkElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.LinkElement")), false, false, true, false, true, false, true, false, true);
		// sourceRef and targetRef are required EString attributes, separate from the source and
		// target references.
		initEAttribute(getLinkElement_SourceRef(), ecorePackage.getEString(), "sourceRef", null, 1, 1, linkElementClass != null ? linkElementClass : (linkElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.LinkElement")), false, false, true, false, false, true, false, true);
		initEAttribute(getLinkElement_TargetRef(), ecorePackage.getEString(), "targetRef", null, 1, 1, linkElementClass != null ? linkElementClass : (linkElementClass = loadClass("no.lorlalor.ifi.uml.sedi.model.LinkElement")), false, false, true, false, false, true, false, true);

		initEClass(elementViewEClass, elementViewClass != null ? elementViewClass : (elementViewClass = loadClass("no.lorlalor.ifi.uml.sedi.model.ElementView")), "ElementView", false, false, true);
		initEReference(getElementView_Element(), theUML2Package.getElement(), null, "element", null, 1, 1, elementViewClass != null ? elementViewClass : (elementViewClass = loadClass("no.lorlalor.ifi.uml.sedi.model.ElementView")), false, false, true, false, true, false, true, false, true);

		initEClass(graphicalElement2EClass, graphicalElement2Class != null ? graphicalElement2Class : (graphicalElement2Class = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement2")), "GraphicalElement2", false, false, true);
		// This is a separate feature from GraphicalElement's bounds, even though both are named
		// "bounds" and share the Rectangle type.
		initEAttribute(getGraphicalElement2_Bounds(), this.getRectangle(), "bounds", null, 1, 1, graphicalElement2Class != null ? graphicalElement2Class : (graphicalElement2Class = loadClass("no.lorlalor.ifi.uml.sedi.model.GraphicalElement2")), false, false, true, false, false, true, false, true);

		// Initialize data types
		initEDataType(rectangleEDataType, rectangleClass != null ? rectangleClass : (rectangleClass = loadClass("org.eclipse.draw2d.geometry.Rectangle")), "Rectangle", true, false);

		// Create resource
		createResource("http://no.lorlalor.ifi.uml.sedi.model");
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the initializer can call this
	 * without declaring or handling checked exceptions.
	 */
	static Class loadClass(String name) throws NoClassDefFoundError {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			NoClassDefFoundError e = new NoClassDefFoundError(ex.getMessage());
			// Attaching the cause is best effort. If initCause is unavailable, the error is still
			// thrown with the original message.
			try {
				e.initCause(ex);
			} catch (NoSuchMethodError ignore) {
				/* ignore */
			}
			throw e;
		}
	}

} //ModelPackageImpl
