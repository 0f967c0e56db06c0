/*
 * Rule that does nothing but pass the transform context to OutputTool.init. OutputTool is the
 * static tool the other rules here use to set up targets and save generated files.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

public class InitTransform extends AbstractRule {

	public InitTransform() {
		super();
	}

	public InitTransform(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		OutputTool.init(context);
		return null;
	}
}
