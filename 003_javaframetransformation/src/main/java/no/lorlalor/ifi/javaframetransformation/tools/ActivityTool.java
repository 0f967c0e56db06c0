package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;

import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ControlFlow;
import org.eclipse.uml2.uml.DecisionNode;
import org.eclipse.uml2.uml.FinalNode;
import org.eclipse.uml2.uml.InitialNode;
import org.eclipse.uml2.uml.LiteralString;
import org.eclipse.uml2.uml.MergeNode;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.ObjectFlow;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Emits Java source text for an Activity by walking its control flows from the single InitialNode.
 * Every emit method appends to one shared StringBuilder, so the order of calls is the order of the
 * generated statements.
 */
public class ActivityTool {
	
	/**
	 * Returns JavaCode for creating the active object that corresponds to the stereotyped element
	 * The "compositeType" Stereotype property is used to specify the type of the owner of the active object,
	 * except for OpaqueActions, where the type is taken from the element's class name.
	 * @param e The NamedElement. Must be an Action or an Activity
	 * @return JavaCode for creating the active object that corresponds to the stereotyped element. 
	 */
	protected static String getCreateCode(NamedElement e) {
		
		Stereotype create = e.getAppliedStereotype("JavaFrameProfile::Create");
		
		// Read before the OpaqueAction check, but only the non-opaque branch uses this value;
		// OpaqueActions replace it below.
		String compositeType = (String) e.getValue(create, "compositeType");
		
		if(e instanceof OpaqueAction) {
			
			// The owner type is the class name up to the first "_", e.g. "Foo_Bar" gives "Foo".
			compositeType = JavaNameTool.split(JavaNameTool.getClassName(e),"_")[0];
		
			// The body is glued straight onto ".add". With type "Foo" and body "Worker(x);" this
			// gives "((Foo)csm.owner).addWorker(x);", so the body must supply the rest of the
			// method name and its arguments.
			return "\n// Create active object \n" + 
				"((" + compositeType + ")csm.owner)" + ".add" + 
				OpaqueTool.getBody((OpaqueAction) e) + "\n\n";
			
		} else if(compositeType.equals("")) {
			String type = (e instanceof Activity) ? "Activity" : "Action";
			throw new JavaFrameException("Create "+type+": \""+e.getQualifiedName()+
					"\""+" cannot have empty Stereotype property: \"compositeType\"");
		} else
			return "\n// Create active object \n" + 
				"((" + compositeType + ")csm.owner)" + ".add" + 
				e.getName() + "\n\n";
	}
	
	
	/**
	 * Returns JavaCode for the supplied Activity
	 * Checks that the Activity is on "Algorithmic" form 
	 * (No looping, Initial node, Final node, Actions, DecisionNodes and MergeNodes. Only ControlFlows)
	 * If the Activity does not satisfy the above restrictions, no JavaCode is generated, and an Exception is thrown.
	 * @param act The Activity to generate JavaCode for
	 * @return JavaCode for the supplied Activity, or the Activity's name if it contains no Actions.
	 */
	public static String getCode(Activity act) {
		// The walk below follows edges recursively without tracking visited nodes, so it ends only
		// on an acyclic graph. This check must run first.
		assertNoLoop(act);
		// An Activity with no Actions produces just its name, not a code block.
		if(!containsActions(act))
			return act.getName();
		InitialNode start = null;
		// Exactly one InitialNode is allowed; the walk has a single entry point.
		for(ActivityNode n : act.getNodes())
			if(n instanceof InitialNode)
				if(start == null)
					start = (InitialNode)n;
				else throw new JavaFrameException( act,  
						"Activity \"" +act.getQualifiedName()+"\" has multiple Initial states. Must have exactly one.");
		if(start == null) 
			throw new JavaFrameException(act, 
					"Activity \"" +act.getQualifiedName()+"\" has no Initial state. Must have exactly one.");				
		StringBuilder code = new StringBuilder();
		getCode(code, start);
		
		return code.toString();
		
	}

	
	private static boolean containsActions(Activity act) {
		for(Object o : act.getNodes())
			if(o instanceof Action)
				return true;
		return false;
	}
	
	/**
	 * Generates JavaCode for the ActivityNodes in an Activity by looking on its outgoing edges (Control Flows)
	 * Uses getCode(StringBuilder code, <Specific ActivityNode Type> a) if the specific node type is known, 
	 * or this method if the type is unknown. Each function adds the node's code to the StringBuilder (code) recursively
	 * as well as the code for its children.
	 * Throws an Exception if the ActivityNode is of an unknown type
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param a The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, ActivityNode a) {
		if(a instanceof Action)
			getCode(code, (Action) a);
		else if(a instanceof MergeNode)
			getCode(code, (MergeNode) a);
		else if(a instanceof DecisionNode)
			getCode(code, (DecisionNode) a);
		else if(a instanceof InitialNode)
			getCode(code, (InitialNode) a);
		else if(a instanceof FinalNode)
			getCode(code, (FinalNode) a);
		else throw new JavaFrameException( a,  
				"Activity \"" +a.getActivity().getQualifiedName()+"\" contains an unsupported ActivityNode "
				+ a.getClass().getName() +". Initial, Final, Action, Merge and Decision are supported.");
		
	}
	
	/**
	 * Generates code for a specific ActivityNode type and its children by looking on its outgoing edges (Control flows)
	 * by calling getCode(code, child) on all of its children. Adds the code to the StringBuilder (code)
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param n The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, InitialNode n) {
		List<ControlFlow> outEdges = getOutControlFlows(n);
		if(outEdges.size() != 1)
			throw new JavaFrameException( n,  
					"Illegal InitialNode in activity: \"" + n.getActivity().getQualifiedName() + "\". "
					+ "InitialNodes must have one and only one outgoing control flow");
		ControlFlow edge = outEdges.get(0);
		// Nodes reachable by more than one path are emitted once per path. Code after a MergeNode
		// is therefore copied into every branch that reaches it.
		getCode(code, edge.getTarget());
	}
	
	/**
	 * Generates code for a specific ActivityNode type and its children by looking on its outgoing edges (Control flows)
	 * by calling getCode(code, child) on all of its children. Adds the code to the StringBuilder (code)
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param n The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, MergeNode n) {
		List<ControlFlow> outEdges = getOutControlFlows(n);
		if(outEdges.size() != 1)
			throw new JavaFrameException( n,  
					"Illegal MergeNode in activity: \"" + n.getActivity().getQualifiedName()+ "\". "
					+ "MergeNodes must have one and only one outgoing control flow");
		ControlFlow edge = outEdges.get(0);
		getCode(code, edge.getTarget());
	}
	
	/**
	 * Generates JavaCode for a specific ActivityDecisionNode type and its children by looking on its outgoing edges
	 * (Control flows)
	 * by calling getCode(code, child) on all of the edges that evaluate to true. 
	 * If no edges evaluate to true and there is a default value (i.e else), this node will be called.
	 * Supports both the syntax of DecisionNodes with multiple outgoing edges (like if-elseif-else)
	 * or DecisionNodes with only one outgoing edge (like if)
	 * Throws exceptions if more than one default edge exist, or if it is neither of the above types
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param n The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, DecisionNode n) {
		List<ControlFlow> outEdges = getOutControlFlows(n);
		
		// Multiple outputs from DecisionNode: Generate if-else-if structure
		if(outEdges.size() > 1) {
			// The first guarded edge opens "if"; every later guarded edge becomes "else if".
			String ifStr = "if";
			ControlFlow defaultEdge = null;
			for (ControlFlow edge : outEdges) {
				String guard = null;
				if(edge.getGuard() instanceof OpaqueExpression)
					guard = OpaqueTool.getBody((OpaqueExpression) edge.getGuard());
				else if (edge.getGuard() instanceof LiteralString) {
					guard = ((LiteralString)edge.getGuard()).getValue();
					if(guard == null)
						guard = "";
				}
				else continue;
				// A guard of "else" or an empty guard marks the default edge. At most one is
				// allowed.
				if(guard.equals("else") || guard.equals("")) {
					if(defaultEdge != null)
						throw new JavaFrameException( n, 
								"Illegal DecisionNode: \""+n.getQualifiedName()+"\". Cannot have more "
								+ "than one default outgoing control flow.");
					defaultEdge = edge;
				} else {
					code.append(ifStr).append("(").append(guard).append(") {\n");
					getCode(code, edge.getTarget());
					code.append("}\n");
					ifStr = "else if";
				}
			}
			// The default branch is always emitted last, wherever its edge sits in the outgoing
			// list.
			if(defaultEdge != null) {
				code.append("else {\n");
				getCode(code, defaultEdge.getTarget());
				code.append("}\n");
			}
		} 
		// Only one output from DecisionNode: Generate one if-structure
		else if(outEdges.size() == 1) {
			ControlFlow edge = outEdges.get(0);
			if(edge.getGuard() == null || edge.getGuard() instanceof OpaqueExpression
					|| edge.getGuard() instanceof LiteralString) {
				String guardStr = "";
				if(edge.getGuard() instanceof OpaqueExpression)
					guardStr = OpaqueTool.getBody((OpaqueExpression) edge.getGuard());
				else if(edge.getGuard() instanceof LiteralString
						&& ((LiteralString) edge.getGuard()).getValue() != null)
					guardStr = ((LiteralString) edge.getGuard()).getValue();
				// A lone default edge needs no test: its target is emitted inline without an if.
				if(guardStr.equals("else") || guardStr.equals("")) 
					getCode(code, edge.getTarget());
				else {
					code.append("if (").append(guardStr).append(") {\n");
					getCode(code, edge.getTarget());
					code.append("}\n");
				}
			}
		} else throw new JavaFrameException( n, 
				"Illegal Decision Node: \"" + n.getQualifiedName() + "\". "
				+ "Decision Nodes must have at least one outgoing control flow");
	}
	
	/**
	 * Generates code for a specific ActivityNode type and its child by looking on its outgoing edges (Control flow)
	 * by calling getCode(code, child) on its child. Adds the code to the StringBuilder (code)
	 * If it is no outgoing edges, no child-code will be added
	 * Throws an Exception if an Action has more than one outgoing control flow
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param n The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, Action n) {
		
		// Checked before the OpaqueAction case, so a Create action that is also opaque goes
		// through getCreateCode.
		if(JavaFrameTool.isCreate(n)) {
			code.append(getCreateCode(n));
		} else if(n instanceof OpaqueAction) {
			OpaqueAction opa = (OpaqueAction) n;
			code.append(OpaqueTool.getBody(opa));
		}
		else code.append(n.getName());
		
		code.append("\n");
		
		// With no outgoing flow the path simply ends here; there is no need to reach a FinalNode.
		List<ControlFlow> outEdges = getOutControlFlows(n);
		if(outEdges.size() > 1)
		throw new JavaFrameException( n, 
				"Illegal Action: \""+n.getQualifiedName()+"\". Cannot have more "
				+ "than one outgoing control flow.");
		else if (outEdges.size() == 1) {
			ControlFlow edge = outEdges.get(0);
			getCode(code, edge.getTarget());
		}
	}
	
	/**
	 * Generates code for a FinalNode. A FinalNode has no children, so only a comment is added
	 * to the StringBuilder (code)
	 * @param code The StringBuilder to which JavaCode will been added
	 * @param n The ActivityNode to generate code for
	 */
	protected static void getCode(StringBuilder code, FinalNode n) {
		code.append("// FinalNode\n");		
	}
	
	/**
	 * Get a list of all outgoing edges from the supplied ActivityNode.
	 * Only ControlFlow are supported. Outputs a warning message if there are any ObjectFlows.
	 * @param n The ActivityNode to get edges from.
	 * @return A List<ControlFlow> with all outgoing ControlFlows.
	 */
	protected static List<ControlFlow> getOutControlFlows(ActivityNode n) {
		List<ControlFlow> outEdges = new ArrayList<ControlFlow>();
		// Only ControlFlows are returned. Each ObjectFlow adds one warning, and other edge kinds
		// are dropped silently, so callers' edge counts ignore them.
		for(ActivityEdge out : n.getOutgoings()) {
			if(out instanceof ControlFlow)
				outEdges.add((ControlFlow)out);
			else if(out instanceof ObjectFlow)
				JavaFrameTool.addWarning("Activity: \"" + n.getActivity().getQualifiedName() + "\". "
						+ "ObjectFlows are not supported, only ControlFlows.");
		}
		return outEdges;
	}
	
	/**
	 * Checks if the supplied Activity contains any loops.
	 * (Loops are not supported. Throws Exception if there are any loops)
	 * Based on topological ordering in a directed graph, where acyclicity will give an topological order of all nodes
	 * while cycles will make it impossible. If there is no topological order, and no incoming edges to execute, then
	 * this method will throw an Exception, as there must be a loop in the graph.
	 * @param act Activity to look for loops in
	 * @throws JavaFrameException if the supplied Activity contains a loop.
	 */
	protected static void assertNoLoop(Activity act) {
		// Kahn's topological sort. A node moves to sortedList once it has no incoming edges left.
		// If edges remain while no node is free, the remaining nodes contain a cycle. Example:
		// A→B→A gives both nodes incoming 1, sortedList stays empty and edgesLeft is 2, so the
		// method throws.
		ArrayList<TopologicalSortNode> sortedList = new ArrayList<TopologicalSortNode>();
        ArrayList<TopologicalSortNode> nodesLeft = new ArrayList<TopologicalSortNode>();
        int edgesLeft = 0;

        for(ActivityNode aN : act.getNodes()) {
        	TopologicalSortNode node = new TopologicalSortNode(aN);
        	nodesLeft.add(node);
        }
        
        for (TopologicalSortNode tn : nodesLeft) {
            for(ActivityEdge edge : tn.activityNode.getOutgoings()) {
                for (TopologicalSortNode tn2 : nodesLeft)
                    if (tn2.activityNode == edge.getTarget()) {
                        tn.addEdgeTo(tn2);
                        // Parallel edges are counted separately, matching removeEdgeTo, which
                        // returns how many it removed.
                        ++edgesLeft;
                    }
            }
        }

        // The index is not stepped back after a removal, so the node right after a removed one is
        // skipped here. Any such free node is still picked up on the first pass of the loop below,
        // which checks every remaining node.
        for (int i = 0; i < nodesLeft.size(); i++) {
        	TopologicalSortNode n = nodesLeft.get(i);
           // get nodes with no incoming edges
           if (n.incoming == 0) {
              sortedList.add(n);
              nodesLeft.remove(n);
           }
        }
        while(edgesLeft > 0 || !sortedList.isEmpty()) {
        	if(sortedList.isEmpty())
				throw new JavaFrameException(act, 
						"Activity \""+act.getQualifiedName()+"\" has a loop. Loops in activity diagrams are not supported.");
         	TopologicalSortNode first = sortedList.remove(0);
         	ArrayList<TopologicalSortNode> noIncomings = new ArrayList<TopologicalSortNode>();
         	for(TopologicalSortNode n : nodesLeft) {
         		// Removes every edge from first to n at once; edgesLeft drops by the same count.
         		edgesLeft -= first.removeEdgeTo(n);
         		if(n.incoming <= 0) {
         			noIncomings.add(n);
         			sortedList.add(n);
         		}
         	}
         	// Removal is deferred until after the for-each loop so nodesLeft is not changed while
         	// being iterated.
         	nodesLeft.removeAll(noIncomings);
        }
               
	}

	
	/**
	 * A Node in a Directed Graph which holds the nodes incoming edges from other TopologicalSortNodes.
	 * It only hold the number of Incoming edges to the node, not the nodes the edges goes from. */
	static class TopologicalSortNode {
		private ActivityNode activityNode;
		/**
		 * Counts parallel edges separately, e.g. two edges from one source give 2.
		 */
		private int incoming; // number of incoming edges
		private ArrayList<TopologicalSortNode> targets;

		public TopologicalSortNode(ActivityNode node) {
			targets = new ArrayList<TopologicalSortNode>();
			activityNode = node;
		}

		public void addEdgeTo(TopologicalSortNode node) {
			targets.add(node); // add edge
			node.incoming++;   // add to number of incoming edges
		}
		
		/**
		 * Removes the edge from this node to the target. If the edge count to the same target is over 1 then
		 * multiple edges will be removed.
		 * @param target The target node to remove edges to
		 * @return Number of edges removed
		 */
		public int removeEdgeTo(TopologicalSortNode target) {
			int removed = 0;
			for (int i = 0; i < targets.size(); i++) {
				TopologicalSortNode n = targets.get(i);
				if (n == target) {
					target.incoming--;
					removed++;
					// Earlier matches are already gone, so the first occurrence is the one at i.
					// Stepping i back re-checks the element that shifted into i. Example: targets
					// [X, Y, X] with target X gives 2 removed, and X.incoming drops by 2.
					targets.remove(target);
					i--;
				}
			}
			return removed;
		}
		
		
		
	}
}
