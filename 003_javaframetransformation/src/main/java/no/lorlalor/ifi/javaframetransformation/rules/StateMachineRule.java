/*
 * Rule that generates the class for a top-level UML state machine and, when one is present, its
 * GUI class. StateMachineTool serves as the model for both StateMachineTemplate and GuiTemplate.
 * Other sources and machines that are not top level produce nothing.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.GuiTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.StateMachineTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.StateMachine;

public class StateMachineRule extends AbstractRule {
	public StateMachineRule() {
		super();
	}

	public StateMachineRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		Object source = context.getSource();

		if (source instanceof StateMachine) {
			StateMachine sm = (StateMachine) source;

			// RegionRule.canAccept uses the same isTopLevel test, so a machine's class and its
			// region's class are generated for the same machines.
			if (StateMachineTool.isTopLevel(sm)) {
				OutputTool.setupTarget(context);
				StateMachineTool smt = new StateMachineTool(sm);
				String output = new StateMachineTemplate().generate(smt);
				context.setPropertyValue("outputBuffer", output);
				OutputTool.saveOutput(context);

				// The GUI file is named after the machine class; for example, "Pinger" gives
				// "PingerGUI.java". The shared imports are cleared first so the state machine
				// file's imports are not carried over.
				if (smt.gui != null) {
					String guiFileName = smt.className + "GUI.java";
					// Cleanup current imports.. 
					OutputTool.imports.clear();
					String guicode = new GuiTemplate().generate(smt);
					OutputTool.saveFileToCurrentPosition(guicode, guiFileName);
				}
			}
		}
		return null;
	}
}
