/*
 * Runs a transformation in three phases over one context. Init rules run first, then the kind
 * transform walks the source, then finish rules run. Each rule call goes through createTarget,
 * which wraps any failure in a TransformException that names the rule and the current source.
 */
package no.lorlalor.ifi.uml.transform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RootTransform {
  private ITransformationDescriptor descriptor;
  private List<IRule> initRules = new LinkedList<IRule>();
  private List<IRule> finishRules = new LinkedList<IRule>();
  private IKindTransform kindTransform;

  public RootTransform() {
  }

  public RootTransform(ITransformationDescriptor descriptor) {
    setTransformationDescriptor(descriptor);
  }

  /** Sets the transformation descriptor; it must not be null. */
  public void setTransformationDescriptor(ITransformationDescriptor descriptor) {
    // execute itself never reads the descriptor; subclasses reach it through
    // getTransformationDescriptor.
    if (descriptor == null)
      throw new IllegalArgumentException("null");
    this.descriptor = descriptor;
  }

  public void setup() {

  }

  /**
   * acceptMultiple is ignored. execute calls the kind transform without a null check, so this must
   * run before execute.
   */
  protected void initialize(IKindTransform kindTransform, boolean acceptMultiple) {
    this.kindTransform = kindTransform;
  }

  protected void addToInit(IRule rule) {
    initRules.add(rule);
  }

  protected void addToFinal(IRule rule) {
    finishRules.add(rule);
  }

  public void execute(ITransformContext context) throws Exception
  {
    System.out.println("execute");
    Object source = context.getSource();
    // Init rules see the source wrapped as a one-element list, not as the bare object.
    ArrayList<Object> sourceList = new ArrayList<Object>();
    sourceList.add(source);
    context.setSource(sourceList);
    for (IRule rule : initRules)
      createTarget(rule, context);
    // The bare source is restored before the kind transform walks it. Finish rules then see
    // whatever source the kind transform leaves in the context.
    context.setSource(source);
    kindTransform.execute(context);
    for (IRule rule : finishRules)
      createTarget(rule, context);
  }

  /**
   * Runs one rule. Whatever the rule throws reaches the caller as the cause of a
   * TransformException.
   */
  static void createTarget(IRule rule, ITransformContext context) throws TransformException {
    try {
      rule.createTarget(context);
    } catch (Exception e) {
      throw new TransformException("Rule " + rule.getName() + " failed on " + context.getSource(), e);
    }
  }

  protected ITransformationDescriptor getTransformationDescriptor() {
    return descriptor;
  }

}
