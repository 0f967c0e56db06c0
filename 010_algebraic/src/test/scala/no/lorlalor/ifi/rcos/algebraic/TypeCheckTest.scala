package no.lorlalor.ifi.rcos.algebraic

import no.lorlalor.ifi.rcos.algebraic.spec.CreateModel
import no.lorlalor.ifi.rcos.algebraic.utility.Parse
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions._
import org.antlr.runtime.ANTLRStringStream
import org.junit.Assert._
import org.junit.Test

/** Each type check, raised from a specification with its message. */
class TypeCheckTest {
  private val interfaces =
    """interface I { public a(in n: Integer) [| skip |]; }
      |interface J { public a(in n: Integer) [| skip |]; }
      |interface K { public k(); }
      |""".stripMargin

  private def fails(expected: Class[_ <: RuntimeException], message: String, spec: String): Unit = {
    val e = assertThrows(expected, () =>
      new CreateModel().createModel("checks.uml", "checks", Parse.getCommonTree(new ANTLRStringStream(interfaces + spec))))
    // Messages are matched as substrings, so the wording around the fragment can change without
    // breaking the test.
    assertTrue(e.getMessage, e.getMessage.contains(message))
  }

  @Test def componentChecks(): Unit = {
    fails(classOf[DuplicateProvidedInterfaceException], "Duplicate provided interface I",
      "component C { provided I; provided I; }")
    fails(classOf[DuplicateRequiredInterfaceException], "Duplicate required interface I in C",
      "component C { required I; required I; }")
    fails(classOf[RequiredInterfaceEnumException], "enum was below zero", "component C { required I[-1]; }")
    fails(classOf[DuplicateProvidedOperationException], "Duplicate provided operations in component C",
      "component C { provided I; provided J; }")
    fails(classOf[ProvidedUndeclaredOperationException], "provides method b",
      "component C { provided I; public b(); }")
    // K declares k, and C adds no operation of its own, so its provided block lacks k.
    fails(classOf[IncompleteProvidedBlockException], "The component C does not contain every operation",
      "component C { provided K; }")
    fails(classOf[CommonProvidedAndRequiredOperationsException], "Operation a is both required and provided",
      "component C { provided I; required J; }")
  }

  @Test def compositionChecks(): Unit = {
    val components = "component A { x: Integer; provided I; } component B { x: Integer; } component D { required I; } " +
      "component E { required J; } component F { provided J; } "
    fails(classOf[DuplicateVariableException], "Duplicate variables Set(x)", components + "P = A || B;")
    fails(classOf[DuplicateProvidedOperationException], "Common provided operation a", components + "P = A >> F;")
    fails(classOf[DuplicateRequiredOperationException], "Duplicate required operation", components + "P = D <> E;")
    fails(classOf[OverlappingProvidedAndRequiredOperationException],
      "required operation(s) of D and provided operation(s) of F", components + "P = D <> F;")
  }

  @Test def renamingAndHidingChecks(): Unit = {
    val component = "component A { provided I; } "
    fails(classOf[NoSuchOperationException], "Operation z in component A", component + "R = A [z -> y];")
    // The fragment pairs the renamed component A_renamed with a, the operation mapped twice.
    fails(classOf[DuplicateRenameException], "A_renamed: a", component + "R = A [a -> x, a -> y];")
    // Hiding reports a missing operation through the same exception type as renaming, but with
    // different wording.
    fails(classOf[NoSuchOperationException], "Operator z does not exist", component + "H = A \\ {z};")
  }
}
