/*
 * Transformation rule that turns a plain UML class into generated Java source. The class is fed to
 * a ClassBuilder, ClassTemplate renders the builder, and the text is handed to
 * OutputTool.saveOutput through the context property "outputBuffer".
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.ClassTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Class;

public class ClassRule extends AbstractRule {

  public ClassRule() {
    super();
  }

  public ClassRule(String id, String name) {
    super(id, name);
  }

  @Override
  public Object createTarget(ITransformContext ruleContext) throws Exception {
    // The cast is unchecked, so this rule must only receive Class sources.
    Class element = (Class) ruleContext.getSource();

    // Only plain classes; mediators and composites are handled by their own rules
    if (JavaFrameTool.isUMLClass(element, Class.class) && !JavaFrameTool.isMediator(element) && !JavaFrameTool.isComposite(element)) {
      // setupTarget is called before the template runs, and saveOutput after the buffer is set.
      // Every generating rule here uses this same order.
      OutputTool.setupTarget(ruleContext);
      ClassBuilder cb = new ClassBuilder(element);
      String output = new ClassTemplate().generate(cb);
      ruleContext.setPropertyValue("outputBuffer", output);
      OutputTool.saveOutput(ruleContext);
    }
    // No target object is returned; the generated code exists only as saved files.
    return null;
  }
}
