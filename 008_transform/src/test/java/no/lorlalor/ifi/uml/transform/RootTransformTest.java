/*
 * Runs a RootTransform over a model that holds classes A and B. Recording or failing rules are
 * placed in its init, kind and final phases. The checks cover the phase order, the source each
 * rule is given, and that a failing rule stops every later phase. A source that is not a UML
 * element also fails, but its TransformException has no cause.
 */
package no.lorlalor.ifi.uml.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

/**
 * A rule's error reaches the caller of RootTransform.execute as the cause of a TransformException,
 * whether the rule runs first, in the kind pass or last.
 */
public class RootTransformTest {

  /**
   * One exception instance per rule lets assertSame prove the thrown object itself is the cause,
   * not a copy.
   */
  private static class Failing extends AbstractRule {
    final RuntimeException error = new IllegalStateException("rule error");

    public Object createTarget(ITransformContext context) {
      throw error;
    }
  }

  /**
   * Keeps each source it is handed and returns no target.
   */
  private static class Recording extends AbstractRule {
    final List<Object> sources = new ArrayList<Object>();

    public Object createTarget(ITransformContext context) {
      sources.add(context.getSource());
      return null;
    }
  }

  private static class Transform extends RootTransform {
    /**
     * Held in a field so tests can register rules on the kind pass by metaclass.
     */
    final UMLKindTransform kinds = new UMLKindTransform(null);

    Transform() {
      initialize(kinds, false);
    }
  }

  /**
   * Two owned classes give the kind pass two children, so a class rule runs twice in order.
   */
  private static Model model() {
    Model model = UMLFactory.eINSTANCE.createModel();
    model.setName("m");
    model.createOwnedClass("A", false);
    model.createOwnedClass("B", false);
    return model;
  }

  /**
   * Returns the caught exception; the final return is never reached, because fail throws.
   */
  private static TransformException run(Transform t, Model model) throws Exception {
    TransformContext context = new TransformContext();
    context.setSource(model);
    try {
      t.execute(context);
    } catch (TransformException e) {
      return e;
    }
    fail("no TransformException");
    return null;
  }

  @Test
  public void rulesRunInitKindsFinal() throws Exception {
    Model model = model();
    Transform t = new Transform();
    Recording init = new Recording(), classes = new Recording(), last = new Recording();
    t.addToInit(init);
    t.kinds.addByKind(UMLPackage.eINSTANCE.getClass_(), classes);
    t.addToFinal(last);
    TransformContext context = new TransformContext();
    context.setSource(model);
    t.execute(context);
    assertEquals(1, init.sources.size());
    // The init rule is given a list holding the model, not the model itself.
    assertEquals(List.of(model), init.sources.get(0));
    // The class rule runs once per class, A before B.
    assertEquals(List.of(model.getOwnedType("A"), model.getOwnedType("B")), classes.sources);
    // Unlike the init rule, the final rule is given the model itself.
    assertEquals(List.of(model), last.sources);
  }

  @Test
  public void errorOfAnInitRule() throws Exception {
    Transform t = new Transform();
    Failing rule = new Failing();
    t.addToInit(rule);
    Recording classes = new Recording();
    t.kinds.addByKind(UMLPackage.eINSTANCE.getClass_(), classes);
    assertSame(rule.error, run(t, model()).getCause());
    // The init rule's failure stops the transform before the kind pass reaches either class.
    assertEquals(0, classes.sources.size());
  }

  @Test
  public void errorOfAKindRuleOnAChild() throws Exception {
    Transform t = new Transform();
    Failing rule = new Failing();
    t.kinds.addByKind(UMLPackage.eINSTANCE.getClass_(), rule);
    Recording last = new Recording();
    t.addToFinal(last);
    assertSame(rule.error, run(t, model()).getCause());
    // A failure on a child in the kind pass prevents the final phase from running.
    assertEquals(0, last.sources.size());
  }

  @Test
  public void errorOfAFinalRule() throws Exception {
    Transform t = new Transform();
    Failing rule = new Failing();
    t.addToFinal(rule);
    assertSame(rule.error, run(t, model()).getCause());
  }

  @Test
  public void sourceThatIsNoUmlElement() throws Exception {
    Transform t = new Transform();
    TransformContext context = new TransformContext();
    context.setSource("not uml");
    try {
      t.execute(context);
      fail("no TransformException");
    } catch (TransformException e) {
      // The failure comes from the transform itself rather than a rule, so there is no cause.
      assertEquals(null, e.getCause());
    }
  }
}
