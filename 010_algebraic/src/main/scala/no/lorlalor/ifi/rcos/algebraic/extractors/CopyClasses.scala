/*
 * Class-copying entry point whose body ignores all its arguments and returns null.
 */
package no.lorlalor.ifi.rcos.algebraic.extractors

import org.eclipse.uml2.uml.Classifier
import org.eclipse.uml2.uml.Operation

import edu.unu.iist.rcos.spec.antlr.MyRCOSModel

trait CopyClasses {
  def extractAndCopyClasses(to: Classifier, cls: Classifier, name: String, model: MyRCOSModel): Operation =
    {
      return null
    }

}
