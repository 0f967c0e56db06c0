package no.lorlalor.ifi.rcos.algebraic.utility

import org.eclipse.uml2.uml._
import scala.collection.JavaConversions._

trait OperationComparator {

    /**
     * Operations match when names agree, parameter counts agree and each pair at the same position
     * has equal name, equal type name and equal direction; Option turns a missing type into None,
     * so an untyped parameter only matches another untyped one.
     */
    def equalOperations(first: Operation, second: Operation): Boolean = {
    if (first.getName != second.getName){
      return false
    }
    val firstParams = first.getOwnedParameters
    val secondParams = second.getOwnedParameters
    if (firstParams.size != secondParams.size){
      return false
    }
    val paramTuples = firstParams zip secondParams
    return paramTuples.forall{
      tuple =>
        tuple._1.getName == tuple._2.getName && 
        Option(tuple._1.getType).map(_.getName) == Option(tuple._2.getType).map(_.getName) && 
        tuple._1.getDirection == tuple._2.getDirection
    }
  }
}
