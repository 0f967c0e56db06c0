/*
 * Static helpers for turning a UML model into JavaFrame code. They gather de-duplicated warnings
 * and show them in one dialog, and register package and model-library imports with OutputTool.
 * They build package names and output folders from the package nesting, search a model and its
 * imported models for named elements, and test for JavaFrameProfile stereotypes. Walks up the
 * supertype chain are delegated to ClassBuilder. The warning list is static state shared across
 * calls until showWarnings or clearWarnings empties it.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.JavaFramePlugin;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Reception;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Type;

public class JavaFrameTool {

	/**
	 * Pending warning texts, in insertion order, with no duplicates; addWarning enforces this.
	 */
	private static List<String> warningList = new ArrayList<String>();
	
	/**
	 * A text already present is ignored, so the same model problem reported many times shows up
	 * once.
	 */
	public static void addWarning(String text){
		for (String element: warningList)
			if (element.equals(text))
				return;
		warningList.add(text);
	}
	
	public static void showWarnings(){
		List<IStatus> statusList = new ArrayList<IStatus>();
		for(String w : warningList){
			statusList.add(new Status(IStatus.WARNING, JavaFramePlugin.getId(), 0 , w, null));
		}
		// Cleared once the statuses are built, so the next run starts with an empty list.
		clearWarnings();
		// The dialog opens only when at least one warning was collected.
		if(statusList.size() > 0){
			IStatus[] children = statusList.toArray(new IStatus[statusList.size()]);
			IStatus ms = new MultiStatus(JavaFramePlugin.getId(), IStatus.WARNING, children, "See details for more info", null);
			Shell shell = JavaFramePlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
			ErrorDialog.openError(shell, "Warning", "Transformation completed with warnings", ms);
		}
	}
	
	public static void clearWarnings(){
		warningList.clear();
	}
	
	public static void setPackageImports(Element e){
		for(PackageImport i: getOwnedElements(e, PackageImport.class))
			OutputTool.addImport(i.getImportedPackage());
	}
		
	/**
	 * Registers each package nested at any depth in the model, plus those of every directly
	 * imported Model; imports of plain packages are skipped.
	 */
	public static void setModelLibraryImports(Model m){
		setModelPackageImports(m);
		for(PackageImport pi: m.getPackageImports()){			
			if(pi.getImportedPackage() instanceof Model)
				setModelPackageImports((Model)pi.getImportedPackage());
		}		
	}
	
	private static void setModelPackageImports(org.eclipse.uml2.uml.Package p){			
		for(org.eclipse.uml2.uml.Package subPackage : getOwnedElements(p, org.eclipse.uml2.uml.Package.class)){
			OutputTool.addModelLibraryImport(subPackage);
			setModelPackageImports(subPackage);
		}				
	}
		
	/**
	 * Dot-separated package path, or the default output folder when the element sits directly
	 * under the Model.
	 */
	public static String getFullPackageName(Element e){
		String s = getFullPackageName(e, ".");
		if(s.equals(""))
			return OutputTool.getDefaultOutputFolder();
		return s; 
	}
	
	public static String getOutputfolder(NamedElement e){
		String s = getFullPackageName(e, "/");
		// asPackage keeps dots inside a package name, so a package named "x.y" inside "a" gives
		// "a/x.y", which becomes "a/x/y".
		s = s.replace('.', '/');
		if(s.equals("")){
			addWarning("Element: \"" + e.getQualifiedName() + "\". Is not contained in a package. Using default package \"" + OutputTool.getDefaultOutputFolder()+"\"");				
			return OutputTool.getDefaultOutputFolder();
		}
			
		// With an empty default folder, no leading "/" is added.
		if(OutputTool.getDefaultOutputFolder().equals(""))
			return s;
		return OutputTool.getDefaultOutputFolder()+"/"+s;		
	}
	
	/**
	 * Builds the path from the innermost package outward, stopping at the Model or at a null
	 * package. For an element in package b inside a inside the Model, "." gives "a.b". The first
	 * package is handled apart so that no trailing separator is added.
	 */
	private static String getFullPackageName(Element e, String seperator){
		String fullPackageName = "";			
		org.eclipse.uml2.uml.Package p = e.getNearestPackage();
		if(p != null && !(p instanceof Model)){
			fullPackageName = JavaNameTool.asPackage(p.getName());
			p = p.getOwner().getNearestPackage();
		}		
		while(p != null && !(p instanceof Model)){
			fullPackageName = JavaNameTool.asPackage(p.getName()) + seperator + fullPackageName;
			p = p.getOwner().getNearestPackage();
		}		
		return fullPackageName;
	}
			
	public static <T extends Element> List<T> getOwnedElements(Element owner, Class<T> desiredClass) {		
		List<T> result = new ArrayList<T>();
		for(Element o: owner.getOwnedElements())
			if(isUMLClass(o, desiredClass))
				result.add((T)o);
		return result;		
	}
	
	/**
	 * Matches only interfaces the runtime class declares directly, so an interface reached through
	 * a superclass or a superinterface does not count.
	 */
	public static boolean isUMLClass(Element element, Class<?> desiredClass) {
		Class<?>[] interfaces = element.getClass().getInterfaces();
		for(Class<?> c: interfaces){
			if(c == desiredClass)
				return true;
		}
		return false;
	}
	
	/**
	 * Depth-first, pre-order search. Each child is tested before its own subtree, and the first
	 * match in that order is returned. A match needs both the type and an equal name.
	 */
	private static <T extends NamedElement> T getElement(String elementName, Class<T> type, Element parent){
		List<Element> children = parent.getOwnedElements();
		for(Element child: children){
			if (type.isInstance(child)) {
				T element = type.cast(child);
				if (elementName.equals(element.getName()))
					return element;		
			}			
			T result = getElement(elementName, type, child);
			if(result != null)
				return result;			
		}		
		return null;
	}
		
	/**
	 * Searches the model first, then each directly imported Model in import order. Imports of
	 * non-Model packages, and imports of those imported models, are not searched.
	 */
	public static <T extends NamedElement> T getElementFromModel(String elementName, Class<T> type, Model model){
		T e = getElement(elementName,type, model);
		if(e != null)
			return e;
		for(PackageImport pi: model.getPackageImports()){
			if(pi.getImportedPackage() instanceof Model){
				Model ml = (Model)pi.getImportedPackage();
				e = getElement(elementName,type, ml);
				if(e != null)
					return e;
			}
		}
		return null;
	}
		
	/**
	 * Null-safe, and true only for a UML Class carrying the Composite stereotype.
	 */
	public static boolean isComposite(Element e){
		if(e != null && e.getAppliedStereotype("JavaFrameProfile::Composite") != null && e instanceof org.eclipse.uml2.uml.Class)
			return true;
		return false;
	}
	
	/**
	 * True when any of four stereotypes is applied. The element kind is not checked, and a null
	 * argument is not handled.
	 */
	public static boolean isMediator(Element e){
		if(e.getAppliedStereotype("JavaFrameProfile::Mediator") != null ||			
			e.getAppliedStereotype("JavaFrameProfile::SimpleRouterMediator") != null ||
			e.getAppliedStereotype("JavaFrameProfile::InputEdgeMediator") != null ||
			e.getAppliedStereotype("JavaFrameProfile::SimpleIdRouterMediator") != null)
			return true;
		return false;
	}
	public static boolean isComposite(org.eclipse.uml2.uml.Class c){
		if(c.getAppliedStereotype("JavaFrameProfile::Composite") != null)
			return true;
		return false;
	}
	
	public static boolean isMultiCastMediator(Element c){
		if(c.getAppliedStereotype("JavaFrameProfile::MultiCastMediator") != null && c instanceof Port)
			return true;
		return false;
	}
	
	public static boolean isSimpleIdRouterMediator(Element c){
		if(c.getAppliedStereotype("JavaFrameProfile::SimpleIdRouterMediator") != null && c instanceof org.eclipse.uml2.uml.Class)
			return true;		
		return false;
	}
	
	/**
	 * Classes marked SimpleIdRouterMediator also count as simple router mediators.
	 */
	public static boolean isSimpleRouterMediator(Element c){
		if(isSimpleIdRouterMediator(c) || (c.getAppliedStereotype("JavaFrameProfile::SimpleRouterMediator") != null && c instanceof org.eclipse.uml2.uml.Class))
			return true;		
		return false;
	}
		
	public static boolean isInputEdgeMediator(Element c){
		if(c == null)
			return false;
		if(c.getAppliedStereotype("JavaFrameProfile::InputEdgeMediator") != null && c instanceof org.eclipse.uml2.uml.Class)
			return true;
		return false;
	}
	
	public static boolean isOutputEdgeMediator(Element p){
		if(p.getAppliedStereotype("JavaFrameProfile::OutputEdgeMediator") != null && p instanceof Port)
			return true;
		return false;
	}	
	
	public static boolean isForwardActivity(Behavior b){
		if(b.getAppliedStereotype("JavaFrameProfile::ForwardActivity") != null)
			return true;
		return false;
	}
	
	public static boolean isTimerMsg(Property p){
		if(p.getAppliedStereotype("JavaFrameProfile::TimerMsg") != null)
			return true;
		return false;
	}
	
	public static boolean isCreate(Element e){
		if(e.getAppliedStereotype("JavaFrameProfile::Create") != null && 
				(e instanceof Action || e instanceof Activity))
			return true;
		return false;
	}
		
	/**
	 * Collects the signal of each Reception owned directly by the port's type. A port whose type
	 * is missing or not a Classifier yields an empty list.
	 */
	public static List<Signal> getReceptions(Port port){
		List<Signal> signals = new ArrayList<Signal>();
		Type portType = port.getType();
		if(portType instanceof Classifier){
			Classifier c = (Classifier)portType;
			List<Reception> receptions = getOwnedElements(c, Reception.class);
			for(Reception r: receptions)
				signals.add(r.getSignal());
			return signals;
		}
		return signals;
	}
	
	/**
	 * Returns the prefix that generated parse code puts before a parameter value, chosen by the
	 * type name. For example "Integer" gives "parToInt" and "String" gives the cast "(String)". An
	 * untyped or unsupported property adds a warning and returns "".
	 */
	public static String getParseFunction(Property p){
		String errorMsg = "Cannot generate parse code for Signal Property: \"" +p.getQualifiedName()+"\". ";
		String suggestion = "Create your own generateMessage method or set type to int, float or String";
		Type t = p.getType();
		if (t == null){
			addWarning(errorMsg + "It has no type. " + suggestion);			
			return "";	
		}
		String type = t.getName();
		if (type.equals("int") || type.equals("Integer"))
			return "parToInt";
		else if (type.equals("float"))
			return "parToFloat";
		else if (type.equals("String"))
			return "(String)";	
		else{
			addWarning(errorMsg + "Does not support type: \"" + t.getName()+"\". " + suggestion);
			return "";
		}
	}
	
	/**
	 * Reflexive, so a classifier counts as a subtype of itself. It follows only the single chain
	 * that ClassBuilder.getSuperType returns.
	 */
	public static boolean isSubtypeOf(Classifier subClass, Classifier superClass) {
		Classifier temp = subClass;
		while (temp != null) {
			if (temp == superClass) {
				return true;
			}
			temp = ClassBuilder.getSuperType(temp);
		}
		return false;
	}

	/**
	 * When B and C both extend A, neither is a subtype of the other, so the loop walks B's
	 * ancestors and returns A, because C is a subtype of A. The result is null when the chains
	 * share no classifier.
	 */
	public static Classifier findLowestCommonType(Classifier c1, Classifier c2) {
		if (isSubtypeOf(c1, c2)) {
			return c2;
		}
		if (isSubtypeOf(c2, c1)) {
			return c1;
		}
		Classifier temp = ClassBuilder.getSuperType(c1);
		while (temp != null) {
			if (isSubtypeOf(c2, temp)) {
				return temp;
			}
			temp = ClassBuilder.getSuperType(temp);
		}
		// Something is wrong
		return null;
	}

	/**
	 * Attaches a warning-severity problem marker to one fixed model file in one fixed workspace
	 * project.
	 */
	public static void addMarker(String message) {	  
		IResource file = ResourcesPlugin.getWorkspace().getRoot().getProject("Knoble").getFile(new Path("KnobleModel.emx"));	  	  
	  	try {
	      IMarker marker = file.createMarker("org.eclipse.core.resources.problemmarker");
	      if (marker.exists()) {
	    	  marker.setAttribute(IMarker.MESSAGE, message);
	      	  marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);	      	 
	      }	      
	    } catch (CoreException e) {
	      
	    }
		catch (Exception e){
			
		}
	}

	/**
	 * Deletes every problem marker on that same file, including subtypes of the marker type.
	 */
	public static void removeMarkers() {
		IResource file = ResourcesPlugin.getWorkspace().getRoot().getProject("Knoble").getFile(new Path("KnobleModel.emx"));	 
		try {
			IMarker[] markers = file.findMarkers("org.eclipse.core.resources.problemmarker", true, IResource.DEPTH_INFINITE);
			for(int i = 0; i < markers.length; i++){
				markers[i].delete();
			}
			
		} catch (Exception e) {

		}
	}
	
}
