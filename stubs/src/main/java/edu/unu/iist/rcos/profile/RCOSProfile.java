/*
 * Stand-in for the rCOS modeller's UML profile (the modeller is served by no registry). It builds
 * the rCOS profile once on UML2 3.1: the stereotypes rCOSModel, ComponentModel, rCOSComponent and
 * its composition kinds, and the class RenamingPair; defines it, and makes the stereotype
 * applications instances of the Java types of this package. Models refer to it under
 * pathmap://RCOS_PROFILES/rCOS.profile.uml.
 */
package edu.unu.iist.rcos.profile;

import java.net.URL;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

public final class RCOSProfile {
    public static final URI PROFILE_URI = URI.createURI("pathmap://RCOS_PROFILES/rCOS.profile.uml");

    private static ResourceSet resourceSet;
    private static Profile profile;

    private RCOSProfile() {
    }

    /** The defined rCOS profile, built on first use. */
    public static synchronized Profile get() {
        if (profile == null) {
            build();
        }
        return profile;
    }

    /** A new resource set for UML models, with UML2 registered for standalone use. */
    public static ResourceSet newResourceSet() {
        get();
        return new ResourceSetImpl();
    }

    /** A new renaming pair, not yet attached to any resource. */
    public static RenamingPair createRenamingPair() {
        return (RenamingPair) EcoreUtil.create((EClass) get().getDefinition(get().getOwnedType("RenamingPair")));
    }

    /** The UML primitive type with this name (Integer, Boolean, String, UnlimitedNatural), or null. */
    public static PrimitiveType primitiveType(String name) {
        Resource library = resourceSet.getResource(URI.createURI(UMLResource.UML_PRIMITIVE_TYPES_LIBRARY_URI), true);
        Type type = ((Model) library.getContents().get(0)).getOwnedType(name);
        return type instanceof PrimitiveType ? (PrimitiveType) type : null;
    }

    static Object get(EObject application, String feature) {
        return application.eGet(application.eClass().getEStructuralFeature(feature));
    }

    static void set(EObject application, String feature, Object value) {
        application.eSet(application.eClass().getEStructuralFeature(feature), value);
    }

    private static void build() {
        EPackage.Registry.INSTANCE.put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap()
                .put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
        URL metamodel = UMLResource.class.getClassLoader().getResource("metamodels/UML.metamodel.uml");
        if (metamodel == null) {
            throw new IllegalStateException("org.eclipse.uml2.uml.resources is not on the class path");
        }
        URI base = URI.createURI(metamodel.toString()).trimSegments(2);
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), base.appendSegment("libraries").appendSegment(""));
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), base.appendSegment("metamodels").appendSegment(""));
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.PROFILES_PATHMAP), base.appendSegment("profiles").appendSegment(""));
        resourceSet = new ResourceSetImpl();

        Model uml = (Model) resourceSet.getResource(URI.createURI(UMLResource.UML_METAMODEL_URI), true).getContents().get(0);
        Profile p = UMLFactory.eINSTANCE.createProfile();
        p.setName("rCOS");
        resourceSet.createResource(PROFILE_URI).getContents().add(p);
        Class modelClass = metaclass(p, uml, "Model");
        Class packageClass = metaclass(p, uml, "Package");
        Class componentClass = metaclass(p, uml, "Component");
        Class operationClass = metaclass(p, uml, "Operation");

        Stereotype componentModel = p.createOwnedStereotype("ComponentModel", false);
        componentModel.createExtension(packageClass, false);
        Stereotype model = p.createOwnedStereotype("rCOSModel", false);
        model.createExtension(modelClass, false);
        model.createOwnedAttribute("componentModel", componentModel, 0, 1);

        Stereotype component = p.createOwnedStereotype("rCOSComponent", false);
        component.createExtension(componentClass, false);
        for (String kind : new String[] {"ParallelComponent", "DisjointComponent", "PluggingComponent"}) {
            Stereotype composition = composition(p, kind, component);
            composition.createOwnedAttribute("right", component, 0, 1);
        }
        Class pair = p.createOwnedClass("RenamingPair", false);
        pair.createOwnedAttribute("old", operationClass, 0, 1);
        pair.createOwnedAttribute("new", operationClass, 0, 1);
        composition(p, "RenamingComponent", component).createOwnedAttribute("ops", pair, 0, -1);
        composition(p, "HidingComponent", component).createOwnedAttribute("method", operationClass, 0, -1);

        p.define().setEFactoryInstance(new Factory());
        profile = p;
    }

    private static Class metaclass(Profile p, Model uml, String name) {
        Class metaclass = (Class) uml.getOwnedType(name);
        p.createMetaclassReference(metaclass);
        return metaclass;
    }

    private static Stereotype composition(Profile p, String kind, Stereotype component) {
        Stereotype composition = p.createOwnedStereotype(kind, false);
        composition.createGeneralization(component);
        composition.createOwnedAttribute("left", component, 0, 1);
        return composition;
    }

    /** Creates the profile's objects as instances of the Java types of this package. */
    private static final class Factory extends EFactoryImpl {
        @Override
        protected EObject basicCreate(EClass eClass) {
            switch (eClass.getName()) {
                case "rCOSModel": return new ModelApplication(eClass);
                case "ComponentModel": return new ComponentModelApplication(eClass);
                case "rCOSComponent": return new ComponentApplication(eClass);
                case "ParallelComponent": return new ParallelApplication(eClass);
                case "DisjointComponent": return new DisjointApplication(eClass);
                case "PluggingComponent": return new PluggingApplication(eClass);
                case "RenamingComponent": return new RenamingApplication(eClass);
                case "HidingComponent": return new HidingApplication(eClass);
                case "RenamingPair": return new Pair(eClass);
                default: return super.basicCreate(eClass);
            }
        }
    }

    private static final class ModelApplication extends DynamicEObjectImpl implements rCOSModel {
        ModelApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class ComponentModelApplication extends DynamicEObjectImpl implements ComponentModel {
        ComponentModelApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class ComponentApplication extends DynamicEObjectImpl implements rCOSComponent {
        ComponentApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class ParallelApplication extends DynamicEObjectImpl implements ParallelComponent {
        ParallelApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class DisjointApplication extends DynamicEObjectImpl implements DisjointComponent {
        DisjointApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class PluggingApplication extends DynamicEObjectImpl implements PluggingComponent {
        PluggingApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class RenamingApplication extends DynamicEObjectImpl implements RenamingComponent {
        RenamingApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class HidingApplication extends DynamicEObjectImpl implements HidingComponent {
        HidingApplication(EClass eClass) {
            super(eClass);
        }
    }

    private static final class Pair extends DynamicEObjectImpl implements RenamingPair {
        Pair(EClass eClass) {
            super(eClass);
        }
    }
}
