/*
 * Rule that generates a composite-state class for the single accepted region of a top-level state
 * machine. canAccept filters regions first and reports unsupported cases as warnings through
 * JavaFrameTool. createTarget then renders the accepted region with CompositeStateBuilder and
 * CompositeStateTemplate.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.CompositeStateTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeStateBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;

public class RegionRule extends AbstractRule {
	public RegionRule() {
		super();
	}

	public RegionRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		Region r = (Region) context.getSource();
		OutputTool.setupTarget(context);
		
		CompositeStateBuilder c = new CompositeStateBuilder(r);
		String output = new CompositeStateTemplate().generate(c);
		context.setPropertyValue("outputBuffer", output);
		OutputTool.saveOutput(context);

		return null;
	}

	/**
	 * Here we check for valid element types, and possible warnings for unsupported element types
	 */
	@Override
	public boolean canAccept(ITransformContext context) {
		Region target = (Region) context.getSource();

		if (target.getOwner() instanceof State) {
			// Composite states are not supported
			State cs = (State) target.getOwner();
			JavaFrameTool.addWarning("Ignoring inner region of state: \"" + cs.getQualifiedName() + "\". Composite states are not supported");
			return false;
		}
		// Any owner that is not a State is cast to StateMachine.
		StateMachine sm = (StateMachine) target.getOwner();
		// Only the region that StateMachineTool.getRegion returns is accepted. In a machine with
		// two regions, for example, the other region is skipped with a warning.
		if (StateMachineTool.getRegion(sm) != target) {
			// Orthogonal regions are not implemented.
			JavaFrameTool.addWarning("StateMachine: \"" + sm.getQualifiedName() + "\". Multiple regions not supported. Using only first.");
			return false;
		}

		// Regions of machines that are not top level are rejected silently, with no warning.
		if (!StateMachineTool.isTopLevel(sm))
			return false;
		return true;
	}
}
