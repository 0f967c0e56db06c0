package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.StateMachine;

public class StateMachineTool {
	private StateMachine fsm;
	
	// The name of the class that we create
	public String className;
	// The name of the inner CompositeState (if any)
	public String innerCompositeStateName;
	// The String representing the constructor parameters
	public String constructorParameters;
	// Mediator ports of the top state machine
	public List<Port> mediatorList;
	// Only the input mediators -- subset of mediatorList
	public List<Port> inMediators;
	// Only the output mediators -- subset of mediatorList
	public List<Port> outMediators;
	// All parameters of the state machine
	public List<Parameter> parameterList;
	// All attributes of the state machine
	public List<Property> attributeList;
	// All the operations of the state machine
	public List<Operation> operations;
	// Gui template
	public Gui gui;
	
	
	/**
	 * Field order matters: the in and out lists need mediatorList, and constructorParameters needs
	 * both mediatorList and parameterList. Building constructorParameters adds port type imports
	 * to OutputTool, so this must be constructed after OutputTool.setupTarget, which clears them.
	 */
	public StateMachineTool(StateMachine fsm){
		this.fsm = fsm;
		className = getClassName();
		gui = ClassBuilder.getGui(fsm);
		innerCompositeStateName = CompositeStateBuilder.getName(fsm.getRegions().get(0));
		mediatorList = getMediatorList(fsm);
		inMediators = getInputMediators(mediatorList);
		outMediators = getOutputMediators(mediatorList);
		parameterList = getParameterList();
		attributeList = getAttributeList();
		constructorParameters = getConstructorParameters();
		operations = (List<Operation>)fsm.getOwnedOperations();
		JavaFrameTool.setPackageImports(fsm);
	}
	
	public String getClassName(){
		return JavaNameTool.getClassName(fsm);
	}
	
	private String getConstructorParameters(){
		StringBuilder buff = new StringBuilder();
		// The parameter order is the scheduler first, then one argument per port in mediatorList
		// order, then the state machine parameters.
		buff.append("se.elnolia.eto.norarc.javaframe.Scheduler").append(" sched");
		 for (Port p : mediatorList) {
			 String medType = PortTool.getType(p);    
			 buff.append(", ").append(medType).append(" ").append(JavaNameTool.asAttribute(p.getName()));
		 }
		 for(Parameter p : parameterList){
			 buff.append(", ").append(VariableTool.getType(p, true)).append(" ").append(VariableTool.getName(p));
		 }
		 return buff.toString();
	}
	
	/**
	 * Get the Region of the state machine
	 * 
	 * @param fsm
	 *            the state machine
	 * @return the Region of the fsm
	 */
	public static Region getRegion(StateMachine fsm) {
		List<Region> reg = fsm.getRegions();
    	// Only the first region is used
    	if( reg.isEmpty() ){
    		throw new JavaFrameException(fsm, "State machine \"" + fsm.getQualifiedName() + "\" does not contain any regions." +
    				"Every valid state machine must contain at least one region.");
    	}
    	
    	return reg.get(0);
    }
	
	@SuppressWarnings("unchecked")
	private List<Parameter> getParameterList(){
		List<Parameter> parList = fsm.getOwnedParameters();
		// A copy, so changes to the returned list leave the model untouched.
		List<Parameter> result = new ArrayList<Parameter>(parList.size());
		result.addAll(parList);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private List<Property> getAttributeList(){
		List<Property> attrList = fsm.getAttributes();
		List<Property> result = new ArrayList<Property>(attrList.size());
		for(Property p : attrList){
			// Ports are excluded here because they are handled through mediatorList.
			if(!JavaFrameTool.isUMLClass(p, Port.class)){
				result.add(p);
			}
		}
		return result;
	}
	
	/**
	 * Get all mediators of fsm.
	 * 
	 * @return a List containing all mediators or an empty List if no mediators
	 */
	private static List<Port> getMediatorList(StateMachine fsm) {
		return JavaFrameTool.getOwnedElements(fsm, Port.class);
	}

	/**
	 * Extract the input mediators from a list of all mediators
	 * @param mediatorList
	 * @return
	 */
	public List<Port> getInputMediators(List<Port> mediatorList) {
		final List<Port> inputList = new ArrayList<Port>();
		for (Port p : mediatorList) {
			// A port can be both input and output, so inMediators and outMediators may overlap.
			// The input test looks at the port's type, while the output test looks at the port
			// itself.
			if(JavaFrameTool.isInputEdgeMediator(p.getType()) || PortTool.hasInputConnection(p)) {
				inputList.add(p);
			} 
		}
		return inputList;
	}
	
	/**
	 * Extract the output mediators from a list of all mediators
	 * @param mediatorList
	 * @return
	 */
	public List<Port> getOutputMediators(List<Port> mediatorList) {
		final List<Port> outputList = new ArrayList<Port>();
		for (Port p : mediatorList) {
			if (JavaFrameTool.isOutputEdgeMediator(p) || PortTool.hasOutputConnection(p)) {
				outputList.add(p);
			}
		}
		return outputList;
	}
	
	

	/**
	 * Return true if fsm is not owned by another state machine.
	 * 
	 * @param fsm
	 *            a STM
	 * @return true if this STM is not nested in another state machine
	 */
	public static boolean isTopLevel(StateMachine fsm) {
		// Machines owned by classes or packages, or with no owner, count as top level.
		return !(fsm.getOwner() instanceof StateMachine);
	}

	/**
	 * Check if the state machine has an initial state.
	 * 
	 * @param fsm the state machine to check
	 * @return true if and only if the state machine has an initial state.
	 * @throws JavaFrameException if the state machine has no regions
	 */

	public static boolean hasInitialState(StateMachine fsm) {
		// Throws JavaFrameException, through getRegion, when there are no regions.
		Region r = getRegion(fsm);
		
		Pseudostate ps = CompositeStateBuilder.getInitalState(r);
		if(ps != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Check if the state machine has a final state.
	 * 
	 * @param fsm the state machine to check
	 * @return true if and only if the state machine has a final state.
	 */
	public static boolean hasFinalState(StateMachine fsm) {
		Region r = getRegion(fsm);
		return !JavaFrameTool.getOwnedElements(r, FinalState.class).isEmpty();
	}
	
	@SuppressWarnings("unchecked")
	public boolean hasShallowHistoryState(){
		// Only the first region's pseudostates are searched.
		Region r = getRegion(fsm);
		List<Pseudostate> pseudostates = JavaFrameTool.getOwnedElements(r, Pseudostate.class);
		for(Pseudostate ps : pseudostates){
			if(ps.getKind().getValue() == PseudostateKind.SHALLOW_HISTORY){
				return true;
			}
		}
		return false;
	}
}
