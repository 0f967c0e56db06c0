package no.lorlalor.ifi.rcos.algebraic.typechecking

import java.util.List

import scala.collection.JavaConverters._
import scala.collection.mutable.Buffer
import no.lorlalor.ifi.rcos.algebraic.spec.StringTuple
import no.lorlalor.ifi.rcos.algebraic.utility.{OperationComparator, OperationSet}
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions._
import org.eclipse.uml2.uml.Component
import org.eclipse.uml2.uml.Operation

/**
  * Contains a collection of type-checking procedures for the various composition operators.
  */
trait CompositionExpressionTypeChecker
  extends OperationComparator {

  /**
   * Every check below is guarded by this flag. When it is false they all return without throwing,
   * so compositions go through unchecked.
   */
  val TypecheckOn = true

  /**
    * Checks if any variables internal to the named components clash.
    * An 'internal' variable is defined as one that is accessible from the component's methods.
    *
    * @param left      Left component
    * @param right     Right component
    */
  def noCommonVariables(left : Component, right : Component) {
    val leftAttrs = left.getAllAttributes()
    val leftAssocs = left.getAssociations()
    val rightAttrs = right.getAllAttributes()
    val rightAssocs = right.getAssociations()

    // Variables are compared by name only. Two same-named variables of different types still
    // clash, and repeated names inside one component collapse.
    var leftSet = Set.empty[String]
    var rightSet = Set.empty[String]

    leftAttrs
      .asScala
      .foreach(la => leftSet += la.getName)

    rightAttrs
      .asScala
      .foreach(ra => rightSet += ra.getName)

    // Navigable association ends owned by the association count as variables, alongside the
    // attributes.
    leftAssocs
      .asScala
      .foreach(la =>
        la.getNavigableOwnedEnds()
          .asScala
          .foreach(lla =>
            leftSet += lla.getName))

    rightAssocs
      .asScala
      .foreach(ra =>
        ra.getNavigableOwnedEnds()
          .asScala
          .foreach(rra =>
            rightSet += rra.getName))

    val intersection = leftSet
      .intersect(rightSet)

    // One exception reports every clashing name at once, unlike the operation checks, which stop
    // at the first match.
    if (intersection.size > 0) {
      throw new DuplicateVariableException("Duplicate variables "
        + intersection.toString + " in composition with component "
        + left.getName + " and " + right.getName)
    }
  }

  /**
    * Checks if provided operations overlap or clash.
    *
    * @param left    Left side of the composition
    * @param right   Right side
    */
  def noCommonProvideds(left : Component, right : Component) {
    val leftProvideds = left.getOwnedOperations()
    val rightProvideds = right.getOwnedOperations()

    // Every left operation is compared with every right one using equalOperations. The first
    // matching pair throws, so only that operation is named.
    for {
      lp <- leftProvideds.asScala
      rp <- rightProvideds.asScala
    } {
      if (equalOperations(lp, rp)) {
        throw new DuplicateProvidedOperationException("Common provided operation "
          + lp.getName + " found while checking a composition expression with components "
          + left.getName + " and " + right.getName)
      }
    }
  }

  /**
    * Checks for duplicate required operations between the named components, disregarding any
    * provided operations that may or may not be present.
    *
    * @param left      Left component
    * @param right     Right component
    */
  def noCommonRequireds(left : Component, right : Component) {
    // Operations from all required interfaces are merged into one set per side before
    // intersecting.
    val leftReq = new OperationSet(Buffer.empty[Operation])
    left
      .getRequireds()
      .asScala
      .foreach(inf => leftReq ++= inf.getOwnedOperations().asScala)
    val rightReq = new OperationSet(Buffer.empty[Operation])
    right
      .getRequireds()
      .asScala
      .foreach(inf => rightReq ++= inf.getOwnedOperations().asScala)

    if (leftReq.intersect(rightReq).size > 0) {
      throw new DuplicateRequiredOperationException("Duplicate required operation during disjoint composition "
      + "between components "
      + left.getName
      + " (left) and "
      + right.getName
      + " (right)")
    }
  }

  /**
    * Checks for overlap between provided and required operations if the named components are paired together.
    *
    * @param left      Left component
    * @param right     Right component
    */
  def noProvidedRequiredOverlap(left : Component, right : Component) {
    var leftReq = new OperationSet(Buffer.empty[Operation])
    left
      .getRequireds()
      .asScala
      .foreach(inf => leftReq ++= inf.getOwnedOperations().asScala)
    var rightReq = new OperationSet(Buffer.empty[Operation])
    right
      .getRequireds()
      .asScala
      .foreach(inf => rightReq ++= inf.getOwnedOperations().asScala)

    var leftProv = new OperationSet(Buffer.empty[Operation])
    leftProv ++= left.getOwnedOperations().asScala

    var rightProv = new OperationSet(Buffer.empty[Operation])
    rightProv ++= right.getOwnedOperations().asScala

    // Both directions are tested. If both overlap, only the left-required / right-provided case is
    // reported, because it is checked first.
    if (leftReq.intersect(rightProv).size > 0) {
      throw new OverlappingProvidedAndRequiredOperationException("Overlapping between required operation(s) of "
        + left.getName + " and provided operation(s) of " + right.getName)
    }

    if (rightReq.intersect(leftProv).size > 0) {
      throw new OverlappingProvidedAndRequiredOperationException("Overlapping between required operation(s) of "
        + right.getName + " and provided operation(s) of " + left.getName)
    }
  }

  /**
    * Performs all necessary checks before composing the supplied components in
    * parallel, raising an exception if any fails.
    *
    * @param left     Component on left side of composition
    * @param right    Component on right side
    */
  def checkParallel(left : Component, right : Component) {
    if (TypecheckOn) {
      noCommonVariables(left, right);
      noCommonProvideds(left, right);
    }
  }

  /**
    * Performs all necessary checks for disjoint (shared-nothing) composition.
    */
  def checkDisjoint(left : Component, right : Component): Unit = {
    if (TypecheckOn) {
      // Disjoint composition runs the parallel checks first, then the required-operation checks.
      // The first failure stops the rest.
      checkParallel(left, right);
      noCommonRequireds(left, right);
      noProvidedRequiredOverlap(left, right);
    }
  }

  /**
    * Performs all necessary checks before composing the two components by plugging required
    * operations in the left component with provided operations in the right operand.
    *
    * Essentially the same requirements as parallel composition.
    *
    * @param left     Component on left side of composition
    * @param right    Component on right side
    */
  def checkPlugging(left : Component, right : Component) {
    if (TypecheckOn) {
      // The provided/required overlap check is not run here, because plugging links left required
      // operations with right provided ones.
      checkParallel(left, right);
    }
  }

  /**
    * Ensures the supplied operation renaming for the given component/class is
    * valid.
    *
    * @param component               Component to be renamed
    * @param operationStringTuples   Operation renaming, as pair of strings
    * @throws NoSuchOperationException     when...
    *                                      - an existing operation does not exist in the component
    * @throws DuplicateRenameException     when...
    *                                      - the list of renamings contains duplicates in new operation names, or
    *                                      - when the renaming list contains two or more renamings for the same
    *                                      operation
    */
  def checkRenaming(component : Component,
                    operationStringTuples : List[StringTuple]) {
    if (TypecheckOn) {
      var oldOps = Set.empty[String]
      var newOps = Set.empty[String]
      // This suffixed name appears only in the duplicate-rename messages.
      val name = component.getName() + "_renamed"

      for (operationStringTuple <- operationStringTuples.asScala) {
        val o = operationStringTuple.oldName
        val n = operationStringTuple.newName

        // Null parameter lists make the lookup match on the operation name alone, whatever its
        // parameters.
        if (component
          .getOperation(o, null, null) == null) {
          throw new NoSuchOperationException("Operation " + o +
            " in component " + component.getName() + " during a renaming composition");
        }

        // Existence is checked before duplicates, so a missing name is reported even if it also
        // repeats.
        if (oldOps.contains(o)) {
          throw new DuplicateRenameException("Duplicate operation name during renaming for component "
            + name + ": " + o);
        }

        // Old and new names are tracked separately. Renaming a to a, or swapping a and b, passes,
        // while two renamings to the same new name fail. An empty list passes.
        oldOps += o

        if (newOps.contains(n)) {
          throw new DuplicateRenameException("Duplicate operation name during renaming for component "
            + name + ": " + n);
        }

        newOps += n
      }
    }
  }

  /**
    * Ensures every operation to be hidden exists in the given component.
    *
    * @param component    Component to be restricted
    * @param operations   Names of the operations to hide
    */
  def checkHiding(component : Component,
                  operations : java.util.Set[String]) {
    if (TypecheckOn) {
      val name = component.getName() + "_restricted"

      // An empty set passes. Otherwise the first name not found throws, and later names are not
      // checked.
      for (operation <- operations.asScala) {
        val op = component
          .getOperation(operation, null, null)

        if (op == null) {
          throw new NoSuchOperationException("Operator " + operation
            + " does not exist" + " (restriction on component  " + name + ")");
        }
      }
    }
  }

}
