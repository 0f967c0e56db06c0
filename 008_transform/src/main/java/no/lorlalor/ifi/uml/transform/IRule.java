package no.lorlalor.ifi.uml.transform;

/**
 * RootTransform calls createTarget on its init and finish rules without checking canAccept first.
 */
public interface IRule {
  /**
   * @return an id, possibly null, for this rule.
   */
  String getId();

  /**
   * @return a name, possibly null, for this rule.
   */
  String getName();

  /**
   * Should this rule process the current source?
   *
   * @param context
   */
  boolean canAccept(ITransformContext context);

  /**
   * Create a target for the given context.
   *
   * @param context
   *          the transformation context
   * @return target, may be null.
   */
  Object createTarget(ITransformContext context) throws Exception;

}
