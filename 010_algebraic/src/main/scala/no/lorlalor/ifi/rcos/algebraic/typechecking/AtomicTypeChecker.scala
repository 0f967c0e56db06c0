/*
 * Checks a UML component against rules linking its owned operations to the operations of its
 * provided and required interfaces, throwing a specific exception at the first violation instead
 * of returning a result. Each check gathers interface operations into an OperationSet and tests
 * membership with its contains. tcServiceComponent runs the duplicate, undeclared, implementation
 * and disjointness checks in that order. Only tcImplForEveryMethod changes the component, by
 * copying missing provided operations that carry owned rules into it.
 */
package no.lorlalor.ifi.rcos.algebraic.typechecking

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel
import no.lorlalor.ifi.rcos.algebraic.extractors.CopyOperation
import no.lorlalor.ifi.rcos.algebraic.utility._
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions.{
  CommonProvidedAndRequiredOperationsException, 
  DuplicateProvidedOperationException,
  IncompleteProvidedBlockException, 
  ProvidedUndeclaredOperationException}
import org.eclipse.uml2.uml._
import scala.collection.JavaConversions._
import scala.collection.mutable.Buffer

class AtomicTypeChecker extends CopyOperation {
	/**
	 * Fixed switch: when false, tcServiceComponent runs no checks at all.
	 */
	val TypecheckOn = true

  /** 
    * Typecheck that the component's provides set and its requires set is disjoint, i.e. the intersection between the provides set
    * and the requires set is the empty set.
    * The method throws an Exception if the check fails, but does not have a return value.
    * @param component
    * The component to typecheck.
    */
  def tcDisjointRequiredProvidedSet(component: Component):Unit = {
    val reqs = new OperationSet(Buffer.empty)
    val requiredInterfaces = component.getRequireds
    // Operations of every required interface are pooled, so a clash with any one of them is found.
    requiredInterfaces.foreach(inf => reqs ++= inf.getOwnedOperations)
    val provideds = component.getOwnedOperations
    // A component with no required interfaces leaves reqs empty and never throws here.
    provideds.foreach(provided => {
      if(reqs.contains(provided)){
        throw new CommonProvidedAndRequiredOperationsException(
          "Operation "+provided.getName+" is both required and provided in component "+component.getName
        )
      }
    })
  }

  // Every provided-interface operation missing from the component's own operations must either
  // have owned rules, in which case it is copied into the component, or make the check fail.
  def tcImplForEveryMethod(component: Component, model: MyRCOSModel):Unit = {
    val provs = new OperationSet(Buffer.empty)
    val providedInterfaces=component.getProvideds
    providedInterfaces.foreach(inf => provs ++= inf.getOwnedOperations)
    val owned = new OperationSet(Buffer.empty)
    owned ++= component.getOwnedOperations

    provs.foreach(p => {
      if (!owned.contains(p)){
        if(p.getOwnedRules.size() > 0){
          // There exists a behavior definition (ownedRule) for the operation, so we extract the operation 
          // from the p operation
          extractAndCopyOperation(component, p, p.getName, model)
        } else{
          // The message names only the component, not which operation is missing.
          throw new IncompleteProvidedBlockException(
          "The component "+component.getName+" does not contain every operation in the provided interface(s)"
        )
        }
      }
    })
  }

  // realCount sums the raw operation counts of all provided interfaces, while provs holds their
  // pooled set; any difference is reported as a duplicate, e.g. interfaces with 2 and 3 operations
  // give realCount 5, and a provs of size 4 throws.
  def tcDuplicateProvideds(component: Component):Unit = {
    val provs = new OperationSet(Buffer.empty)
    var realCount = 0
    val providedInterfaces=component.getProvideds
    providedInterfaces.foreach(inf => provs ++= inf.getOwnedOperations)

    providedInterfaces.foreach{provided =>
      realCount += provided.getOwnedOperations.size
    }

    if (realCount != provs.size){
      throw new DuplicateProvidedOperationException(
        "Duplicate provided operations in component "+component.getName)

    }
  }

  // Reverse of tcImplForEveryMethod: each operation the component owns must appear in some
  // provided interface.
  def tcNotProvideUndeclaredMethod(component: Component):Unit = {
    val provs = new OperationSet(Buffer.empty)
    val providedInterfaces=component.getProvideds
    providedInterfaces.foreach(inf => provs ++= inf.getOwnedOperations)
    val owned = new OperationSet(Buffer.empty)
    owned ++= component.getOwnedOperations

    owned.foreach(o => {
      if (!provs.contains(o)) {
        throw new ProvidedUndeclaredOperationException(
          "The component "+component.getName+" provides method "+o.getName+
            " which doesn't exist in any of the provided interface(s)"
        )
      }
    })
  }

  // tcImplForEveryMethod may add operations to the component, so tcDisjointRequiredProvidedSet,
  // which runs after it, also sees the copied ones.
  def tcServiceComponent(component: Component, model: MyRCOSModel):Unit = {
    if(TypecheckOn) {
      tcDuplicateProvideds(component);
      tcNotProvideUndeclaredMethod(component);
      tcImplForEveryMethod(component, model)
      tcDisjointRequiredProvidedSet(component)
    }
  } 

  def tcProcessComponent(component: Component):Unit = {

  }

}
