/*
 * Registers rules by source EClass and runs them against the source held in the context.
 */
package no.lorlalor.ifi.uml.transform;

import org.eclipse.emf.ecore.EClass;

public interface IKindTransform {
  void addByKind(EClass sourceType, IRule rule);

  void execute(ITransformContext context) throws Exception;
}
