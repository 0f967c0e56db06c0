/*
 * Base rule that holds an optional id and name. By default it accepts every context and creates no
 * target, returning null.
 */
package no.lorlalor.ifi.uml.transform;

public abstract class AbstractRule implements IRule {

  private final String id;
  private final String name;

  public AbstractRule(String id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * With this constructor, both the id and the name stay null.
   */
  public AbstractRule() {
    this(null, null);
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean canAccept(ITransformContext context) {
    return true;
  }

  public Object createTarget(ITransformContext context) throws Exception {
    return null;
  }

}
