package no.lorlalor.ifi.javaframetransformation.tools;

import org.eclipse.uml2.uml.MultiplicityElement;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.TypedElement;

/**
 * Contains methods related to UML TypedElements.
 */
public class VariableTool {
    /**
     * Get the name of a NamedElement. Calls the JavaNameTool.asAttribute method.
     * 
     * @param elem the NamedElement to get name for.
     * @return its variable name.
     */
    public static String getName(NamedElement elem) {
        return JavaNameTool.asAttribute(elem.getName());
    }

    /**
     * Get the type of a TypedElement as most used.
     * 
     * Calls OutputTool.addImports if not primitive type.
     * 
     * Primitive types mapped: <li>Boolean = boolean<li>Integer = int
     * 
     * @param elem the TypedElement to get type for.
     * @return its type.
     */
    public static String getType(TypedElement elem) {
        return getType(elem, true);
    }

    /**
     * Get the type of a TypedElement as most used.
     * 
     * Calls OutputTool.addImports if not primitive type.
     * 
     * Primitive types mapped: <li>Boolean = boolean<li>Integer = int
     * 
     * @param elem the TypedElement to get type for.
     * @param considerMult Set to true if upper multiplicity should be matched to
     *        array brackets.
     * @return its type.
     */
    public static String getType(TypedElement elem, boolean considerMult) {
        String array = "";
        // An upper bound of -1 means unbounded ("*"), so both unbounded and upper > 1 produce an
        // array type.
        if (considerMult && ((getUpper(elem) > 1) || (getUpper(elem) == -1))) {
            array = "[]";
        }
        Type elemtype = elem.getType();
        // Check if timer message
        Stereotype timermsg = elem.getAppliedStereotype("JavaFrameProfile::TimerMsg");
        if (timermsg != null) {
            return "se.elnolia.eto.norarc.javaframe.TimerMsg" + array;
        }

        if (elemtype != null) {
            String type = elemtype.getName();
            // Integer and Boolean map to Java primitives and are never imported.
            if (type.equals("Integer")) {
                return "int" + array;
            } else if (type.equals("Boolean")) {
                return "boolean" + array;
            } else {
                // Import if class
                if (!VariableTool.isJavaPrimitiveType(elem)) {
                    // Only types that are neither Java primitive names nor UML primitive names are
                    // imported. For example, String is not imported.
                    if (!VariableTool.isUmlPrimitiveType(elem) && (elemtype != null)) {
                        // No imports are made for primitive types
                        OutputTool.addImport(elemtype);
                    }
                }
            }
            return JavaNameTool.getClassName(elemtype) + array;
        } else {
            // A missing type is only a warning, and the declaration falls back to Object.
            JavaFrameTool.addWarning("No type selected for property: \"" + elem.getQualifiedName() + "\". Type set to Object.");
        }
        return "Object" + array;
    }

    /**
     * Returns true for the UML primitive type names, which are never imported.
     */
    public static boolean isUmlPrimitiveType(TypedElement elem) {
        Type elemtype = elem.getType();
        // No need to import UML primitive types
        if (elemtype != null) {
            String type = elemtype.getName();
            if (type.equals("Boolean") || type.equals("Integer") || type.equals("String") || type.equals("UnlimitedNatural")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Elements without multiplicity count as an upper bound of 1, so they never become arrays.
     */
    public static int getUpper(TypedElement elem) {
        if (elem instanceof MultiplicityElement) {
            return ((MultiplicityElement) elem).getUpper();
        } else {
            // No use to throw error here, as this is used commonly
            return 1;
        }
    }

    /**
     * Check if this TypedElement have a Java primitive type.
     * 
     * Good practice to check this before check for UML primitive types (as no
     * imports is to be created for these).
     * 
     * Supported: <li>char<li>float<li>int<li>double<li>boolean<li>byte<li>short<li>long
     * <li>Boolean<li>Integer
     * 
     * @param elem
     * @return true if the element's type is one of the supported types
     */
    public static boolean isJavaPrimitiveType(TypedElement elem) {
        Type elemtype = elem.getType();
        if (elemtype != null) {
            String type = elemtype.getName();
            if (type.equals("char") || type.equals("float") || type.equals("int") || type.equals("double")
                    || type.equals("boolean") || type.equals("byte") || type.equals("short") || type.equals("long")
                    || type.equals("Boolean") || type.equals("Integer")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get a local variable's declaration statement.
     * <p>
     * 
     * Example for a <code>private Integer x</code>:
     * <ul>
     * <code>
     * private Integer x
     * </code>
     * </ul>
     * <p>
     * If there is a default value, example for a <code>private Integer x = 1</code>
     * :
     * <ul>
     * <code>
     * private Integer x = 1;
     * </code>
     * </ul>
     * 
     * @param param the variable
     * @return the local variable's declaration statement
     */
    public static String getDeclaration(Parameter param) {
        String signature = param.getVisibility().getName();
        String decl;
        // Package visibility has no Java keyword, so no modifier is written.
        if (signature.equals("package")) {
            decl = "";
        } else {
            decl = signature + " ";
        }
        decl += getType(param);
        decl += (" " + getName(param));
        String def = getDefault(param);
        // The string "null" means no initializer. A default that is literally "null" is therefore
        // omitted as well.
        if (!def.equals("null")) {
            decl += (" = " + def);
        }
        decl += ";";
        return decl;
    }

    /**
     * Get a local variable's default value. If there is no default value, the
     * string "null" is returned.
     * 
     * @param param the parameter to get default value for
     * @return the variable's default value as a string, or "null" if there is none.
     */
    public static String getDefault(Parameter param) {
        String defaultVal = param.getDefault();
        String result = null;
        if (defaultVal == null || defaultVal.equals("")) {
            // Only an upper bound > 1 gets an array allocation; an unbounded (-1) upper bound
            // gives "null". For example, with upper 5 and type "int[]", dropping the last
            // character gives "int[", and appending "5]" gives "new int[5]".
            if (VariableTool.getUpper(param) > 1) {
                // sets a default array of correct type.
                // get the original type
                String type = VariableTool.getType(param, true);
                // remove the array []
                type = type.substring(0, type.length() - 1);
                // add new with correct
                // upper multiplicity
                result = "new " + type + VariableTool.getUpper(param) + "]";
            } else {
                result = "null";
            }
        } else {
            result = defaultVal;
        }
        return result;
    }

    /**
     * Get an attribute's declaration statement.
     * <p>
     * Example for a <code>private Integer x</code>:
     * 
     * <ul>
     * <code>
     * private Integer x
     * </code>
     * </ul>
     * <p>
     * 
     * If there is a default value, example for a
     * <code>private final static Integer x = 1</code>:
     * 
     * <ul>
     * <code>
     * private final static Integer x = 1;
     * </code>
     * </ul>
     * 
     * @param prop the attribute
     * @return the attribute's declaration statement
     */
    public static String getDeclaration(Property prop) {
        String signature = prop.getVisibility().getName();
        // Mediator properties are always public, whatever visibility is modelled.
        if (JavaFrameTool.isMediator(prop)) {
            signature = "public";
        }
        StringBuilder decl = new StringBuilder();
        // Modifiers are written in the order visibility, static, final.
        decl.append(signature.equals("package") ? "" : signature + " ").append(prop.isStatic() ? "static " : "")
                .append(prop.isReadOnly() ? "final " : "");
        decl.append(VariableTool.getType(prop) + " " + VariableTool.getName(prop));
        String def = getDefault(prop);
        if (!def.equals("null")) {
            decl.append(" = " + def);
        }
        decl.append(";");
        return decl.toString();
    }

    /**
     * Get the attribute's default value. If there is no default value, the string
     * "null" is returned.
     * 
     * @param prop the attribute to get default value for
     * @return the attribute's default value as a string.
     */
    public static String getDefault(Property prop) {
        String def = PropertyTool.getDefaultValue(prop);
        String str;
        // A TimerMsg without a modelled default is built from its "time" tagged value. For
        // example, time 1000 gives "new se.elnolia.eto.norarc.javaframe.TimerMsg(1000,this)".
        if (JavaFrameTool.isTimerMsg(prop) && def.equals("")) {
            // Spesial tagged values for TimerMsg stereotype
            int time = 1000;
            Stereotype timermsg = prop.getAppliedStereotype("JavaFrameProfile::TimerMsg");
            try {
                time = (Integer) prop.getValue(timermsg, "time");
            } catch (ClassCastException e) {
                JavaFrameTool.addWarning("Illegal TimerMsg: \"" + prop.getQualifiedName()
                        + "\". Illegal value of time property. Using default value = 1000");
            }
            str = "new " + "se.elnolia.eto.norarc.javaframe.TimerMsg" + "(" + time + "," + "this)";
        } else {
            if (def.equals("")) {
                // The same array rule as for parameters applies: "int[]" with upper 3 becomes "new
                // int[3]", and an unbounded upper bound gives "null".
                if (VariableTool.getUpper(prop) > 1) {
                    // sets a default array of correct type.
                    // get the original type
                    String type = VariableTool.getType(prop, true);
                    // remove the array []
                    type = type.substring(0, type.length() - 1);
                    // add new with correct
                    // upper multiplicity
                    str = "new " + type + VariableTool.getUpper(prop) + "]";
                } else {
                    str = "null";
                }
            } else {
                str = def;
            }
        }
        return str;
    }

}
