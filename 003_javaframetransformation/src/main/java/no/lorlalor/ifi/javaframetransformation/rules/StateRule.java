/*
 * Rule that generates code for a UML state. A submachine state is rendered as a composite state
 * built from its submachine's region. A simple state with an entry or exit behaviour goes through
 * StateTemplate. A simple state with neither yields no file. A do-activity only produces a warning
 * and is otherwise ignored.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.CompositeStateTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.StateTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeStateBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;

public class StateRule extends AbstractRule {
	public StateRule() {
		super();
	}

	public StateRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		Object source = context.getSource();
		if (source instanceof State) {
			State s = (State) source;
			// setupTarget runs even for states that later return early without saving output.
			OutputTool.setupTarget(context);

			if (s.getDoActivity() != null) {
				JavaFrameTool.addWarning("State: \"" + s.getQualifiedName() + "\". Do-activity is not supported");
			}
			
			String output = "";
			if (s.isSubmachineState()) {
				// CompositeStateBuilder receives both the submachine's region and the submachine
				// state itself, whereas RegionRule passes only a region.
				Region r = StateMachineTool.getRegion(s.getSubmachine());
				CompositeStateBuilder c = new CompositeStateBuilder(r, s);
				output = new CompositeStateTemplate().generate(c);
			}
			else {
				// Simple state
				if (s.getEntry() == null && s.getExit() == null) {
					// No class is produced for states without entry or exit actions
					return null;
				}

				output = new StateTemplate().generate(s);
			}
			
			context.setPropertyValue("outputBuffer", output);
			OutputTool.saveOutput(context);
		}
		return null;
	}
}
