/*
 * Walks a UML element tree depth first. At each element it applies, in registration order, every
 * rule whose registered type is exactly that element's EClass and that accepts the context. It
 * then descends into the owned elements.
 */
package no.lorlalor.ifi.uml.transform;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.uml.Element;

public class UMLKindTransform implements IKindTransform {

  private static class RuleEntry {
    public final EClass sourceType;
    public final IRule rule;

    public RuleEntry(EClass sourceType, IRule rule) {
      this.sourceType = sourceType;
      this.rule = rule;
    }
  }

  private final List<RuleEntry> rules;

  /**
   * The descriptor argument is not stored.
   */
  public UMLKindTransform(ITransformationDescriptor descriptor) {
    this.rules = new LinkedList<RuleEntry>();
  }

  public void addByKind(EClass sourceType, IRule rule) {
    rules.add(new RuleEntry(sourceType, rule));
  }

  /**
   * Executes the transformation using the given source.
   *
   * @throws Exception
   *           if anything goes wrong.
   */
  public void execute(ITransformContext context) throws Exception {
    if (!(context.getSource() instanceof Element))
      throw new TransformException("Incompatible source element: " + context.getSource());
    Element sourceElement = (Element) context.getSource();
    for (RuleEntry entry : rules) {
      // Matching is by EClass identity, so a rule registered for a superclass does not fire on
      // subclass elements.
      if (sourceElement.eClass() == entry.sourceType && entry.rule.canAccept(context))
        RootTransform.createTarget(entry.rule, context);
    }
    try {
      // Each child becomes the context source for the recursive call.
      for (Element child : sourceElement.getOwnedElements()) {
        context.setSource(child);
        execute(context);
      }
    }
    finally {
      // Restores the parent even when a rule throws, so the caller sees its own source again.
      context.setSource(sourceElement);
    }
  }

}
