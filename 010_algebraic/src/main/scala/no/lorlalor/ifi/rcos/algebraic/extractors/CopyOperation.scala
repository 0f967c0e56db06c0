/*
 * Recreates an operation under a new name on an interface or a component. The copy keeps the
 * visibility, query flag, parameters with their directions, and owned rules, which are stored as
 * opaque-expression bodies. The new operation is returned.
 */
package no.lorlalor.ifi.rcos.algebraic.extractors

import scala.collection.JavaConversions._

import org.eclipse.uml2.uml.Classifier
import org.eclipse.uml2.uml.Interface
import org.eclipse.uml2.uml.Operation
import org.eclipse.uml2.uml.Component

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel
import edu.unu.iist.rcos.mm.util.Utility
import org.eclipse.uml2.uml.UMLPackage
import org.eclipse.uml2.uml.OpaqueExpression

trait CopyOperation {
  def extractAndCopyOperation(to: Classifier, operation: Operation, name: String, model: MyRCOSModel): Operation =
    {
      // Any target that is not an Interface is cast to Component, so another classifier kind
      // throws ClassCastException here.
      val op = to match {
        case i: Interface => Utility.addMethod(name, operation.getVisibility(), i, operation.isQuery());
        case _ => Utility.addMethod(name, operation.getVisibility(), to.asInstanceOf[Component], operation.isQuery())
      }
     
      val params = operation.getOwnedParameters
      for (param <- params) {
        model.addPara(param.getName, param.getType, op, param.getDirection)
      }
       val rules = operation.getOwnedRules
      for (r <- rules){
        // Each source rule becomes a new rule named "design" whose body is the source rule's
        // specification text, so original rule names are lost.
        val c =op.createOwnedRule("design")
        val ope = c.createSpecification(null, null, UMLPackage.Literals.OPAQUE_EXPRESSION).asInstanceOf[OpaqueExpression]
        ope.getBodies().add(r.getSpecification.stringValue)
      }
      return op
    }

}
