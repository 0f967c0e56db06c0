package no.lorlalor.ifi.rcos.algebraic.spec

import org.antlr.runtime.ANTLRInputStream
import org.antlr.runtime.ANTLRStringStream
import org.antlr.runtime.tree.CommonTree
import org.antlr.runtime.tree.CommonTreeNodeStream
import org.eclipse.emf.common.util.URI

import no.lorlalor.ifi.rcos.algebraic.parser._
import no.lorlalor.ifi.rcos.algebraic.typechecking.AtomicTypeChecker
import no.lorlalor.ifi.rcos.algebraic.utility.Parse

class CreateModel {
  private var theModel: MyExtendedRCOSModel = _

  /* Get the parsed model */
  def model = theModel

  /*
   * A shortcut to parse a specification string and create the model from it.
   */
  def createModelFromFileSpec(fileName: String, modelName: String, spec: ANTLRStringStream) {
    val tree = Parse.getCommonTree(spec)
    createModel(fileName, modelName, tree)
  }

  /*
   * A shortcut to parse an input stream and create the model from it.
   */
  def createModelFromStream(fileName: String, modelName: String, spec: ANTLRInputStream) {
    val tree = Parse.getCommonTree(spec)
    createModel(fileName, modelName, tree)
  }

  /* 
   * Creates an UML model from the parse tree of its textual specification.
   */
  def createModel(fileName: String, modelName: String, tree: CommonTree) {
    // Each call replaces any model built earlier, and save before the first call fails on a null
    // model.
    theModel = new MyExtendedRCOSModel(URI.createFileURI(fileName), modelName)

    var nodes: CommonTreeNodeStream = new CommonTreeNodeStream(tree);

    /* Get the name of all Classes and DataTypes and create them in the model */
    val treeWalker = new new_rcospTreeGetClasses(nodes)

    /* Set the model and run */
    treeWalker.m = model
    // This pass must create every Class and DataType first, so that the second pass can refer to
    // them.
    treeWalker.rCOSSpec

    
    // The first walk used up the node stream, so the second pass needs a new stream over the same
    // tree.
    nodes = new CommonTreeNodeStream(tree);
    
    /* Translate the specifications from the parse tree to the model */
    val walker2 = new new_rCOSTreeToUML(nodes)
    
    /* Set the model and run */
    walker2.m = model
    walker2.typechecker = new AtomicTypeChecker();
    walker2.rCOSSpec
  }

  /* Save the model. */
  def save() {
    model.save()
  }

}
