package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;

/**
 * ClassBuilder is a utility class for obtaining the String values needed during the generation of JavaCode from an UMl Classifier.
 * The String values that ClassBuilder obtains are shared between many of the Transformation Classes.
 */
public class ClassBuilder {
	
	// Classifier to generate code for
	protected Classifier c;
	
	// Name of the super class to extend
	public String superType; //Super type
	// Name of the current class
	public String className; 
	
	// List of Properties in the Classifier
	public List<Property> attributeList;
	// List of non-static, non-composite Properties in the Classifier
	public List<Property> nonStaticAttributeList;
	// List of static and non-composite Properties in the Classifier
	public List<Property> staticAttributeList;
	// List of non-static and non-composite Properties in both the Classifiers and its superclasses
	public List<Property> superPropertyList;
	
	
	// Parameters with type for the constructor, including those of the supertypes
	// Ex: "String bob, int jim"
	public String formalParameters;
	// Arguments for the constructor, including those of the supertypes
	// Ex: "bob, jim"
	public String arguments;
	// Arguments for the supertype
	// Ex: "bob"
	public String superTypeArguments;
	
	// Activity that are a forward input signal to its internal structure 
	public Activity forwardActivity;
	/**
	 * The live owned-operations list for a Class, or an immutable empty list for any other
	 * Classifier.
	 */
	public List<Operation> operations;
	
	public boolean isAbstract;
	
	public ClassBuilder(Classifier classifier) {
		
		this.c = classifier;
		// Called before any names are derived from the classifier.
		JavaFrameTool.setPackageImports(classifier);
		
		className = JavaNameTool.getClassName(classifier);
		
		
		// Unlike the lists below, this one also holds static and composite Properties.
		attributeList = classifier.getAttributes();
		nonStaticAttributeList = getNonStaticAttributes(classifier);
		staticAttributeList = getStaticAttributes(classifier);
		
		if(classifier instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class cl = (org.eclipse.uml2.uml.Class) classifier;
			operations = cl.getOwnedOperations();			
			
			// Stays null when the class owns no forward Activity; only a SimpleRouterMediator also
			// gets a warning.
			forwardActivity = getForwardActivity(cl);
			
		} else operations = Collections.emptyList();
		
		isAbstract = classifier.isAbstract();
												
		superPropertyList = getSuperPropertyList(classifier);
		
		// Generate Strings 
		
		superType = getSuperTypeName();
				
		// Formal parameters are the parameters for the classifier's constructor.
		// These are the non-static non-composite attributes of the current classifier
		// Formal parameters for SUPERtypes are also included
		String curParams = getParameters(classifier);  
		String superParams = getSuperTypeParameters(classifier);
 		// Own parameters come first, then each supertype's, nearest first. Example: B(int x)
 		// extending A(String y) gives "int x, String y". superPropertyList and arguments use the
 		// same order, so positions line up.
 		formalParameters = concatCommaLists(curParams, superParams);
 		
 		superTypeArguments = getSuperTypeArguments(classifier);
 		String curArgs = getArguments(classifier);
 		// For the same example, arguments is "x, y" and superTypeArguments is "y".
 		arguments = concatCommaLists(curArgs, superTypeArguments);
		
	}

	private Activity getForwardActivity(org.eclipse.uml2.uml.Class cl) {
		for(Behavior b : cl.getOwnedBehaviors())
			if(JavaFrameTool.isForwardActivity(b))
				return (Activity)b;
		if(JavaFrameTool.isSimpleRouterMediator(cl))
			JavaFrameTool.addWarning("SimpleRouterMediator: \""+cl.getQualifiedName()+"\"." +
					" Does not have a ForwardActivity");
		return null;	
	}
	
	/**
	 * Returns the name of the single supertype of the Classifier
	 * Throws an Exception if the generalization has more than one target or a target that is not a Classifier.
	 * Checks for Signal, SimpleIdRouterMediator, SimpleRouterMediator, Mediator or InputEdgeMediator if the classifier 
	 * does not have a supertype by looking on Stereotypes.
	 * Uses "Object" if none of the above applies
	 * This is used for generating JavaCode
	 * @return return Super class files name for the source classifier.
	 */
	protected String getSuperTypeName() {
		// A supertype can only be a Classifier
		Classifier superC = getSuperType(c);	
		if(superC == null) {
			// Checked before the stereotypes, so a Signal without a supertype always extends
			// Message.
			if(c instanceof Signal) // Signals that does not explicitly extend Message
				return "se.elnolia.eto.norarc.javaframe.Message"; 
			// The more specific SimpleIdRouterMediator is tested before SimpleRouterMediator.
			if(JavaFrameTool.isSimpleIdRouterMediator(c))
				return "se.elnolia.eto.norarc.javaframe.SimpleIdRouterMediator";
			else if(JavaFrameTool.isSimpleRouterMediator(c))
				return "se.elnolia.eto.norarc.javaframe.SimpleRouterMediator";
			else if(JavaFrameTool.isMediator(c) || JavaFrameTool.isInputEdgeMediator(c))
				return "se.elnolia.eto.norarc.javaframe.Mediator";
			else return "Object";
		}
		else return JavaNameTool.getClassName(superC);
	}
	
	/**
	 * Returns the non-static parameters of a classifier.
	 * This is used to generating formal parameter Strings
	 * @param classifier whose parameter is fetched
	 * @return Formal parameter string for a Classifier. The format is: "SomeType1 the aaa, int aaa"
	 * Returns "" if there are no non-static attributes
	 */
	protected static String getParameters(Classifier classifier) {
		String parameters = "";
		
		List<Property> attributeList = getNonStaticAttributes(classifier);
		
		for(int i = 0; i<attributeList.size(); i++) {
			Property attribute = attributeList.get(i);
			// The separator goes before every item except the first, so there is never a trailing
			// ", ".
			if(i > 0)
				parameters = parameters+", ";
			parameters = parameters + VariableTool.getType(attribute, true) + " " + 
					VariableTool.getName(attribute);
		}	
		
		return parameters;
	}
	
	
	/**
	 * Returns non-static parameter names of a Classifier. This is used for generating argument Strings
	 * @param classifier whose parameter is fetched
	 * @return Argument string for a Classifier. The format is: "the aaa, aaa". Returns "" if there are no non-static attributes.
	 */
	protected static String getArguments(Classifier classifier) {
		String arguments = "";
		
		List<Property> attributeList = getNonStaticAttributes(classifier);
		
		for(int i = 0; i<attributeList.size(); i++) {
			Property attribute = attributeList.get(i);
			if(i > 0)
				arguments = arguments+", ";
			arguments = arguments + VariableTool.getName(attribute);
		}	
		
		return arguments;
		
	}
	
	/**
	 * Returns the Classifier that the passed Classifier is a subtype of
	 * (Checks only generalizations pointing FROM the passed classifier.)
	 * Throws an exception if the generalization has more than one target or a target that is not a Classifier.
	 * Outputs a warning and ignores all generalizations if there is more than one generalization.
	 * @param classifier from which the generalization is fetched from
	 * @return the fetched supertype, Null if there is no supertype
	 */
	public static Classifier getSuperType(Classifier classifier) {
		// A supertype can only be a Classifier
		List<Generalization> generalizations = classifier.getGeneralizations();
		// Only exactly one generalization yields a supertype. None gives null silently. More than
		// one gives a warning and null, so the class falls back to the stereotype-based base type.
		if(generalizations.size() == 1) {
			Generalization generalization = generalizations.get(0);
			List<Element> targets = generalization.getTargets();
			if(targets.size() == 1)
				if(targets.get(0) instanceof Classifier) {
					return (Classifier) targets.get(0);
				} 
				else throw new JavaFrameException("Illegal generalization from Classifer: \""
						+ classifier.getQualifiedName() + "\". Generalizations can only target Classifiers.");
			else throw new JavaFrameException("Illegal generalization from Classifer: \""
					+ classifier.getQualifiedName() + "\". Generalizations can only have one target.");
		} else {
			if(generalizations.size() > 1)
				JavaFrameTool.addWarning("Classifier: " + "\"" + classifier.getQualifiedName() + "\"."
						+ " has more than one generalization. " +
						"Ignoring all generalizations.");
			return null;
		}
			
	}
	
	
	/**
	 * Returns non-static parameters of all supertypes of a Classifier
	 * @param classifier whose supertypes' parameters are fetched
	 * @return The formal parameter string. Ex: "String the, SubClass asd, int aaa". "" if no parameters
	 */
	protected static String getSuperTypeParameters(Classifier classifier) {
		String parameters = "";
		Classifier superC = getSuperType(classifier);
		// Walks the chain upward until a classifier has no single supertype, adding the nearest
		// supertype's parameters first.
		while(superC != null) {
			parameters = concatCommaLists(parameters, getParameters(superC));
			superC = getSuperType(superC);
		}
		return parameters;
	}
	
	/**
	 * Returns the parameter names of all supertypes of a Classifier
	 * @param classifier whose supertypes' parameters are fetched
	 * @return The argument string. Ex: "the, asd, aaa". "" if no parameters
	 */
	protected static String getSuperTypeArguments(Classifier classifier) {
		String parameters = "";
		Classifier superC = getSuperType(classifier);
		while(superC != null) {
			parameters = concatCommaLists(parameters, getArguments(superC));
			superC = getSuperType(superC);
		}
		return parameters;
	}
	
	
	/**
	 * Concatenates two strings with a comma (Used for parameter lists: "arg1, arg2".)
	 * If one of the strings is empty, no comma is added.
	 * @return The concatenated string
	 */
	public static String concatCommaLists(String arg1, String arg2) {
		// An empty side adds no comma: ("", "int a") gives "int a", while ("int a", "String b")
		// gives "int a, String b".
		if(arg1.equals("") || arg2.equals("")) {
			return arg1+arg2;
		} else 
		 return arg1 +", "+ arg2;
	}
	
	/**
	 * Returns the list of all non-static, non-composite properties of a classifier and its supertypes
	 */
	public static List<Property> getSuperPropertyList(Classifier classifier) {

		List<Property> currentClassPropertyList = new ArrayList<Property>();
		// Own attributes first, then each supertype's, nearest first, matching the order of
		// formalParameters.
		currentClassPropertyList.addAll(getNonStaticAttributes(classifier));
		
		Classifier superC = getSuperType(classifier);
		while(superC != null) {
			currentClassPropertyList.addAll(getNonStaticAttributes(superC));
			superC = getSuperType(superC);
		}
		return currentClassPropertyList;
	}


	/**
	 * Returns the list of all non-static, non-composite Properties in a Classifier
	 * @param classifier whose Properties to get
	 * @return A List<Property> with all non-static, non-composite Properties in the Classifier
	 */
	public static List<Property> getNonStaticAttributes(Classifier classifier) {
		List<Property> attrList = new ArrayList<Property>();
		for(Property p : classifier.getAttributes()) {
			// Composite Properties are left out of both the static and non-static lists. Each call
			// builds a new list.
			if(!p.isStatic() && !p.isComposite())
				attrList.add(p);
		}
		return attrList;
	}


	/**
	 * Returns the list of all static, non-composite properties of the supplied classifier
	 * @param classifier Classifier whose properties to get
	 * @return A List<Properties> with all static-non composite Properties in the supplied Classifier
	 */
	public static List<Property> getStaticAttributes(Classifier classifier) {
		List<Property> attrList = new ArrayList<Property>();
		for(Property p : classifier.getAttributes()) {
			if(p.isStatic() && !p.isComposite())
				attrList.add(p);
		}
		return attrList;
	}
	
	/**
	 * Return all Ports and Signals to generate GUI for.
	 * If one Port is both InputEdgeMediator AND OutputEdgeMediator it will not be added, 
	 * and returns null; (It is impossible for the element to respond to received signals 
	 * if it is BOTH InputEdgeMediator AND OutputEdgeMediator and no javacode will be generated for it
	 * @param classifier Active object which have Ports
	 * @return Gui to generate code for.
	 */
	public static Gui getGui(Classifier classifier) {		
		
		List<Port> input = new ArrayList<Port>();
		List<Port> output = new ArrayList<Port>();
		List<Signal> signals = new ArrayList<Signal>();
		
		// The element list is reinterpreted as Ports through Object. It is assumed to hold only
		// Ports because it was selected by Port.class.
		List<Port> ports = (List<Port>) (Object)
				JavaFrameTool.getOwnedElements(classifier, Port.class);
		
		for(Element e : ports) {
			Port p = (Port)e;
			// Input ports are recognised by the stereotype on their type, output ports by the
			// stereotype on the Port itself.
			if(JavaFrameTool.isInputEdgeMediator(p.getType())) {
				if(JavaFrameTool.isOutputEdgeMediator(p)) {
					JavaFrameTool.addWarning("Port: \"" + p.getQualifiedName() +  "\""
						+ " cannot be both InputEdgeMediator and OutputEdgeMediator.");
					// One port carrying both roles makes the whole method return null, even when
					// other ports are valid.
					return null;
				} else {
					input.add(p);
					// Signals are appended per input port without removing duplicates.
					signals.addAll(JavaFrameTool.getReceptions(p));
				}
			} else if(JavaFrameTool.isOutputEdgeMediator(p)) {
				output.add(p);
			}
		}
		// Returns null when the classifier has no edge-mediator ports at all.
		if(input.isEmpty() && output.isEmpty())
			return null;
		else return new Gui(input,output, signals);
		
		
	}

	
}
