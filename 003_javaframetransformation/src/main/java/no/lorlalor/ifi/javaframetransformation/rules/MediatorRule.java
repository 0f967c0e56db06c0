/*
 * Rule that generates a Java class for a UML class recognised as a mediator. It uses the same
 * ClassBuilder and ClassTemplate path as ClassRule, which excludes mediators, so each class is
 * generated by at most one of the two rules.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.ClassTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Class;

public class MediatorRule extends AbstractRule {

	public MediatorRule() {
		super();
	}

	public MediatorRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext ruleContext) throws Exception {
		// The cast is unchecked, so sources must be UML classes.
		Class element = (Class) ruleContext.getSource();

		if (JavaFrameTool.isMediator(element)) {
			OutputTool.setupTarget(ruleContext);
			ClassBuilder cb = new ClassBuilder(element);
			String output = new ClassTemplate().generate(cb);
			ruleContext.setPropertyValue("outputBuffer", output);
			OutputTool.saveOutput(ruleContext);
		}
		return null;
	}
}
