/*
 * Copies every attribute of one classifier, inherited ones included, onto another as model fields.
 * It also copies the navigable owned ends of the source's associations.
 */
package no.lorlalor.ifi.rcos.algebraic.extractors

import scala.collection.JavaConversions._

import org.eclipse.uml2.uml.Classifier

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel

trait CopyAttributes {
  def extractAndCopyAttributes(from: Classifier, to: Classifier, model: MyRCOSModel) {
    val fields = from.getAllAttributes;
    val associations = from.getAssociations
    for (field <- fields) {
      model.addField(field.getName, field.getType, field.getVisibility, to, null, null)

    }
    // Association ends take the association's visibility rather than their own, and the last two
    // addField arguments are null.
    for (association <- associations) {
      for (a <- association.getNavigableOwnedEnds) {
        model.addField(a.getName(), a.getType, association.getVisibility, to, null, null);
      }
    }
  }
}
