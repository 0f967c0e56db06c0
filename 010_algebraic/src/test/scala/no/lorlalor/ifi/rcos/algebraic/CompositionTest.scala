/*
 * Builds the rCOS model from the bank.rcosp sample and checks which operation names each composed
 * component owns or requires. The component helper looks up a type by name in the base package of
 * the component model and casts it to a UML Component. The other helpers turn that component's
 * operations, or the operations of all its required interfaces, into name sets. Because sets are
 * compared, order and duplicates play no part.
 */
package no.lorlalor.ifi.rcos.algebraic

import java.io.File

import scala.collection.JavaConverters._

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel.RCOSFromFile
import no.lorlalor.ifi.rcos.algebraic.spec.CreateModel
import org.eclipse.uml2.uml.Component
import org.junit.Assert._
import org.junit.Test

/** What each composition operator of the sample specification builds. */
class CompositionTest {
  private val created = new CreateModel
  // JUnit creates a new instance for each test method, so every test parses the sample and builds
  // the model again.
  created.createModelFromFileSpec("Compositions.uml", "Compositions",
    new RCOSFromFile(new File(getClass.getResource("/bank.rcosp").toURI).getPath))

  private def component(name: String) =
    created.model.rcos.getComponentModel.getBase_Package.getOwnedType(name).asInstanceOf[Component]

  private def operations(name: String) = component(name).getOwnedOperations.asScala.map(_.getName).toSet

  /**
   * Names from every required interface go into one set, so numbered copies such as write2 sit
   * beside write.
   */
  private def requiredOperations(name: String) =
    component(name).getRequireds.asScala.flatMap(_.getOwnedOperations.asScala.map(_.getName)).toSet

  /**
   * Office has a third operation, audit; Counter hides it and is left with deposit and balance.
   */
  @Test def compositionsCombineRenameAndHideOperations(): Unit = {
    assertEquals(Set("deposit", "balance", "audit"), operations("Office"))
    assertEquals(Set("deposit", "balance", "now"), operations("Stamped"))
    assertEquals(Set("append"), operations("Journal"))
    assertEquals(Set("deposit", "balance"), operations("Counter"))
    assertEquals(Set("write", "write2"), requiredOperations("Office"))
  }

  @Test def pluggingRemovesTheRequiredOperationsItProvides(): Unit = {
    assertEquals(Set("write"), requiredOperations("Bank"))
    assertEquals(Set(), requiredOperations("Logged"))
  }

  /**
   * A required copy count of 2 gives two interfaces, ILog and ILog2, whose operations are write
   * and write2.
   */
  @Test def copyCountWiresNumberedCopiesOfTheInterface(): Unit = {
    assertEquals(Set("ILog", "ILog2"), component("Auditor").getRequireds.asScala.map(_.getName).toSet)
    assertEquals(Set("write", "write2"), requiredOperations("Auditor"))
  }
}
