/*
 * Rule that turns a UML signal into a message class. ClassBuilder collects the signal's data,
 * MessageTemplate renders it, and the result reaches OutputTool.saveOutput through the
 * "outputBuffer" property.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.MessageTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Signal;

public class MessageRule extends AbstractRule {
	public MessageRule() {
		super();
	}

	public MessageRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		Object source = context.getSource(); 
		OutputTool.setupTarget(context);
		// Unlike the class rules there is no filter, so every source given to this rule must be a
		// Signal.
		Signal signal = (Signal) source;
		ClassBuilder mb = new ClassBuilder(signal);
		String output = new MessageTemplate().generate(mb);
		context.setPropertyValue("outputBuffer", output);
		OutputTool.saveOutput(context);
		return null;
	}
}
