/*
 * Produces the Java source of one method from a UML Operation. The signature comes from
 * visibility, static, leaf (emitted as final), return type, name and parameters. The body is the
 * code of each Activity and OpaqueBehavior method, joined in order.
 */
package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.List;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;

public class OperationTool {
	
	/**
	 * "void" when the operation has no return result.
	 */
	private static String getReturnType(Operation o) {
		Parameter p = o.getReturnResult();
		if (p != null) {
			return VariableTool.getType(p, true);
		}
		else {			
			return "void";
		}
	}
	
	public static String getOperationCode(Operation o) {
		// Starts with a tab, so the method is indented one level inside the generated class.
		StringBuilder code = new StringBuilder("	");
		String visibility = o.getVisibility().getName();
		// UML package visibility maps to Java's default access, so no modifier is written.
		code.append((visibility.equals("package")) ? "" : visibility + " ");
		code.append((o.isStatic()) ? "static ": "");
		code.append((o.isLeaf()) ? "final ": "");
		code.append(getReturnType(o)).append(" ");
		code.append(JavaNameTool.asAttribute(o.getName()));
		code.append("(");
		List<Parameter> parameters = o.getOwnedParameters();
		int numParams = 0;
		for (int i = 0; i < parameters.size(); i++) {
			Parameter p = parameters.get(i);
			// Only in, out and inout parameters become Java parameters, so the return parameter is
			// left out of the list.
			if ((p.getDirection() == ParameterDirectionKind.IN_LITERAL)
					|| (p.getDirection() == ParameterDirectionKind.OUT_LITERAL)
					|| (p.getDirection() == ParameterDirectionKind.INOUT_LITERAL)) {
				// The comma depends on numParams rather than i, because a skipped return parameter
				// may come first.
				if (numParams > 0) {
					code.append(", ");
				}
				code.append(VariableTool.getType(p, true)).append(" ");
				code.append(VariableTool.getName(p));				
				numParams++;
			}
		}
		code.append(") {\n");
		// Behaviors of other kinds add nothing, so an operation with only those gets an empty
		// body.
		for (Behavior b : o.getMethods()) {
			if (b instanceof Activity) {
				Activity a = (Activity) b;
				code.append(ActivityTool.getCode(a));
			}
			else if (b instanceof OpaqueBehavior) {
				OpaqueBehavior a = (OpaqueBehavior) b;
				code.append(OpaqueTool.getBody(a));
			}
		}
		code.append("\n	}");
		return code.toString();
	}

}
