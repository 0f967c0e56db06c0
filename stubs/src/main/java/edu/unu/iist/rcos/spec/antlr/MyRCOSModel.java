/*
 * Stand-in for the rCOS modeller's MyRCOSModel (the modeller is served by no registry): a UML2 3.1
 * model in an EMF resource, with the rCOS profile (RCOSProfile) applied, a "Components" package
 * marked as the component model, and the members that build classes, interfaces, components,
 * fields and parameters. save() writes the resource as a .uml file.
 */
package edu.unu.iist.rcos.spec.antlr;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.tree.CommonTree;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.StructuredClassifier;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;

import edu.unu.iist.rcos.profile.ComponentModel;
import edu.unu.iist.rcos.profile.RCOSProfile;
import edu.unu.iist.rcos.profile.rCOSModel;

public class MyRCOSModel {
    /** An rCOS specification read from a file. */
    public static class RCOSFromFile extends ANTLRFileStream {
        public RCOSFromFile(String fileName) throws IOException {
            super(fileName, "UTF-8");
        }
    }

    public final Resource r;
    public final rCOSModel rcos;
    public final Set<String> topLevelComponentsRegister = new HashSet<String>();
    private final Model model;

    public MyRCOSModel(URI uri, String modelName) {
        Profile profile = RCOSProfile.get();
        r = RCOSProfile.newResourceSet().createResource(uri);
        model = UMLFactory.eINSTANCE.createModel();
        model.setName(modelName);
        r.getContents().add(model);
        model.applyProfile(profile);
        Package components = model.createNestedPackage("Components");
        rcos = (rCOSModel) model.applyStereotype(profile.getOwnedStereotype("rCOSModel"));
        rcos.setComponentModel((ComponentModel) components.applyStereotype(profile.getOwnedStereotype("ComponentModel")));
    }

    public void save() throws IOException {
        r.save(null);
    }

    public Class addClass(String name) {
        return model.createOwnedClass(name, false);
    }

    public DataType addDataType(String name) {
        return (DataType) model.createOwnedType(name, UMLPackage.Literals.DATA_TYPE);
    }

    public Interface addInterface(String name) {
        return model.createOwnedInterface(name);
    }

    /** The class, data type or interface of the model with this name, else the UML primitive type. */
    public Type getType(String name, CommonTree token) {
        Type type = model.getOwnedType(name);
        if (type == null) {
            type = RCOSProfile.primitiveType(name);
        }
        if (type == null) {
            throw new IllegalArgumentException("Unknown type " + name + at(token));
        }
        return type;
    }

    /**
     * The component with this name nested in the context, else in the component model; a new one
     * in the component model when there is none.
     */
    public Component getComponent(String name, Component context, CommonTree token) {
        Classifier found = context != null ? context.getNestedClassifier(name) : null;
        Package components = rcos.getComponentModel().getBase_Package();
        if (found == null && components.getOwnedType(name) != null) {
            if (!(components.getOwnedType(name) instanceof Component)) {
                throw new IllegalArgumentException(name + " is not a component" + at(token));
            }
            found = (Component) components.getOwnedType(name);
        }
        if (found == null) {
            found = (Component) components.createOwnedType(name, UMLPackage.Literals.COMPONENT);
        }
        return (Component) found;
    }

    public Property addField(String name, Type type, VisibilityKind visibility, Classifier owner,
            String defaultValue, CommonTree token) {
        Property field;
        if (owner instanceof StructuredClassifier) {
            field = ((StructuredClassifier) owner).createOwnedAttribute(name, type);
        } else if (owner instanceof Interface) {
            field = ((Interface) owner).createOwnedAttribute(name, type);
        } else if (owner instanceof DataType) {
            field = ((DataType) owner).createOwnedAttribute(name, type);
        } else {
            throw new IllegalArgumentException("No fields in " + owner.getName() + at(token));
        }
        field.setVisibility(visibility);
        if (defaultValue != null) {
            field.setDefault(defaultValue);
        }
        return field;
    }

    public Parameter addPara(String name, Type type, Operation operation, ParameterDirectionKind direction) {
        Parameter parameter = operation.createOwnedParameter(name, type);
        parameter.setDirection(direction);
        return parameter;
    }

    private static String at(CommonTree token) {
        return token == null ? "" : " (line " + token.getLine() + ")";
    }
}
