package no.lorlalor.ifi.rcos.algebraic.spec

import no.lorlalor.ifi.rcos.algebraic.extractors._
import no.lorlalor.ifi.rcos.algebraic.typechecking.CompositionExpressionTypeChecker
import org.eclipse.emf.common.util.URI
import edu.unu.iist.rcos.spec.antlr.MyRCOSModel
import org.eclipse.uml2.uml.Component
import edu.unu.iist.rcos.profile.rCOSComponent
import org.antlr.runtime.tree.CommonTree
import org.eclipse.uml2.uml.Interface
import edu.unu.iist.rcos.profile.Stereotypes
import org.eclipse.uml2.uml.Operation
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions.DuplicateProvidedInterfaceException
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions.DuplicateRequiredInterfaceException
import no.lorlalor.ifi.rcos.algebraic.utility.exceptions.RequiredInterfaceEnumException
import org.eclipse.uml2.uml.UMLPackage
import org.eclipse.uml2.uml.UMLFactory
import no.lorlalor.ifi.rcos.algebraic.utility.OperationSet
import scala.collection.mutable.Buffer
import scala.collection.JavaConversions._
import no.lorlalor.ifi.rcos.algebraic.utility.JavaToScalaWrapperUtil
/**
 * Extensions to MyRCOSModel class to provide translations from 
 * concrete to abstract syntax and transformation rules for 
 * the algebraic operators.
 * 
 * @param uri the URI which forms the basis for this model.
 * @param modelName Name of the model to be shown in the Model Explorer
 * @see MyRCOSModel
 */
class MyExtendedRCOSModel(uri: URI, modelName: String)
  extends MyRCOSModel(uri, modelName)
  with CopyAttributes
  with CopyOperation
  with CopyClasses
  with CompositionExpressionTypeChecker
  {
  /**
   * Adds a required interface to a component's set of required interfaces
   * @param requiredInterface Interface to be marked as required
   * @param component Component to contain the required interface
   * @param enum an integer which controls the number of 
   * multiplicities of the interface to wire as required
   * 
   * @exception DuplicateRequiredInterfaceException 
   * interface is already required by the component
   * @see DuplicateRequiredInterfaceException
   */
  def addRequiredInterface(requiredInterface: Interface, 
                           component: Component, 
                           t: CommonTree, enum: Int)  {
    // The duplicate check is by interface name only: a null result means the component requires
    // nothing with this name yet.
    val ir = component.getRequired(requiredInterface.getName)
    if(ir == null){

      // Values 0 and 1 both wire the given interface exactly once; a negative value is rejected
      // before anything is wired.
      enum match {
        case x if x < 0 => throw new RequiredInterfaceEnumException(
          "enum was below zero (was: " + enum)
        case 0 => addInterfaceUsage(requiredInterface, component)
        case 1 => addInterfaceUsage(requiredInterface, component)
        /**
         * For x of 2 or more, the interface itself is wired and then copies numbered 2 to x are
         * added. For example, "IFoo" with enum 3 wires IFoo, IFoo2 and IFoo3, and an operation
         * "get" appears as "get2" in IFoo2.
         */
        case x => {
          addInterfaceUsage(requiredInterface, component)
          for (interfaceNo <- 2 to x) {
            val name = requiredInterface.getName + interfaceNo
            // The lookup is by name alone, so an existing interface with the numbered name is
            // reused and its operations are not renamed.
            val existingInterface = rcos.getInterface(name,null)
            if (existingInterface == null) {
              val newInterface = addInterface(name);
              extractAndCopyAttributes(requiredInterface, newInterface, this)
              addInterfaceUsage(newInterface, component)
              val operations = requiredInterface.getOwnedOperations
              for  (operation <- operations) {
                extractAndCopyOperation(newInterface, 
                                             operation,
                                             operation.getName + interfaceNo,
                                             this)
              }
            } else {
              // There already is an interface IWhatever2 - assuming the user knows 
              // what he's doing, we reuse this interface and wire it. 
              addInterfaceUsage(existingInterface, component)
            }
            
          }
        }
      }
    } else {
      // Requiring the same interface twice is rejected; several copies can only be wired through
      // enum.
      throw new DuplicateRequiredInterfaceException("Duplicate required interface "
          + requiredInterface.getName + " in " + component.getName
          + ". Use enumeration instead")
    }
  }
  /**
   * Adds an interface usage relationship from a 
   * component's point of view (i.e. this component uses this interface)
   * @param interface Interface to wire to the component
   * @param component Component to wire to the interface
   */
  def addInterfaceUsage (interface: Interface, component: Component) {
    val ir = component.createUsage(interface)
    // The usage is owned by the component as a packaged element and is named after the interface
    // label.
    component.getPackagedElements().add(ir)
    ir.setName(interface.getLabel())
  }
  
  /**
   * Marks an interface as provided by a component
   * @param i Interface which the component provides (exhibits)
   * @param co Component which should provide (exhibit) the interface
   * 
   * @exception DuplicateProvidedInterfaceException 
   * interface is already provided by the component
   * @see DuplicateProvidedInterfaceException
   */
  def addProvidedInterface(i: Interface, co: Component) = {
    // Duplicates are detected by interface name, as for required interfaces.
    val interfaceRealization = co.getProvided(i.getName)
    if(interfaceRealization == null){
      // The interface's attributes are copied into the component before the realization is
      // created.
      extractAndCopyAttributes(i, co, this)
      val interfaceRealization = 
        co.createInterfaceRealization(i.getName, i)
      interfaceRealization
    }else{
      throw new DuplicateProvidedInterfaceException("Duplicate provided interface "
          + i.getName + "in component " + co.getName)
    }
  }
  
  /**
   * Creates a new component which is the result of a 
   * parallel composition of two components
   * @param left Left hand side of the parallel operator, 
   * which may be any valid component
   * @param right Right hand side of the parallel operator, 
   * which may be any valid component except the left hand operand.
   * @return the newly created component which represents 
   * a parallel composition of two components
   */
  def addParallelCompositionComponent(left: rCOSComponent, 
                                      right: rCOSComponent): rCOSComponent = {
    val leftBase = left.getBase_Component
    val rightBase = right.getBase_Component
    // The check runs before anything is created, so every model element below is added only after
    // it returns.
    checkParallel(leftBase, rightBase)
    // The result is named after both operands, e.g. operands "A" and "B" give "A_parallel_B".
    val name: String = leftBase.getName + "_parallel_" + rightBase.getName
    val newComponent: org.eclipse.uml2.uml.Component = createUMLComponent(name)
    createUMLDependency(newComponent, leftBase)
    createUMLDependency(newComponent, rightBase)
    val parallel = Stereotypes.applyParallelComponent(newComponent)
    parallel.setLeft(left)
    parallel.setRight(right)

    // create interfaces
    val providedOps = calculateNewProvidedInterface(leftBase, rightBase)
    // The provided operations are the owned operations of both operands, left first, then right.
    createProvided(providedOps, newComponent, name)
    val requiredOps = calculateNewRequiredInterface(leftBase, rightBase)
    requiredOps diff providedOps
    createRequired(requiredOps, newComponent, name)

    // Attributes are copied from the left operand first, then from the right.
    extractAndCopyAttributes(leftBase, newComponent, this)
    extractAndCopyAttributes(rightBase, newComponent, this)
    parallel
  }
  
  /**
   * Creates a new component which is the result of a 
   * disjoint composition of two components
   * @param left Left hand side of the disoint operator, 
   * which may be any valid component
   * @param right Right hand side of the disjoint operator, 
   * which may be any valid component except the left hand operand.
   * @return the newly created component which represents 
   * a disjoint composition of two components
   */
  def addDisjointCompositionComponent(left: rCOSComponent, right: rCOSComponent): rCOSComponent = {
    val leftBase = left.getBase_Component
    val rightBase = right.getBase_Component
    checkDisjoint(leftBase, rightBase)
    val name = leftBase.getName + "_disjoint_" + rightBase.getName
    val newComponent = createUMLComponent(name)
    createUMLDependency(newComponent, leftBase)
    createUMLDependency(newComponent, rightBase)
    val disjoint = Stereotypes.applyDisjointComponent(newComponent)
    disjoint.setLeft(left)
    disjoint.setRight(right)

    val providedOps = calculateNewProvidedInterface(leftBase, rightBase)
    createProvided(providedOps, newComponent, name)

    val requiredOps = calculateNewRequiredInterface(leftBase, rightBase)
    createRequired(requiredOps, newComponent, name)

    extractAndCopyAttributes(leftBase, newComponent, this)
    extractAndCopyAttributes(rightBase, newComponent, this)
    disjoint
  }
  
  /**
   * Creates a new component which is the result of a plugging 
   * composition of two components
   * @param left Left hand side expression of the plugging operator, 
   * which may be any valid component
   * @param right Right hand side expressionof the plugging operator, 
   * which may be any valid component except the left hand operand.
   * @return the newly created component which represents a 
   * plugging composition of two components
   */
  def addPluggingCompositionComponent(left: rCOSComponent, right: rCOSComponent): rCOSComponent = {
    val leftBase = left.getBase_Component
    val rightBase = right.getBase_Component
	checkPlugging(leftBase, rightBase)
    val name = leftBase.getName + "_plugging_" + rightBase.getName
    val newComponent = createUMLComponent(name)
    createUMLDependency(newComponent, leftBase)
    createUMLDependency(newComponent, rightBase)
    val plugging = Stereotypes.applyPluggingComponent(newComponent)
    plugging.setLeft(left)
    plugging.setRight(right)
    val providedOps = calculateNewProvidedInterface(leftBase, rightBase)
    // Collects every operation owned by the right operand's required interfaces.
    val lst = new OperationSet(Buffer.empty)
    val requiredInterfaces = rightBase.getRequireds()
    requiredInterfaces foreach { inf => lst ++= inf.getOwnedOperations }
    val requiredOps = calculateNewRequiredInterface(leftBase, rightBase)
    requiredOps diff providedOps
    createRequired(requiredOps, newComponent, name)
    providedOps diff lst

    createProvided(providedOps, newComponent, name)

    extractAndCopyAttributes(leftBase, newComponent, this)
    extractAndCopyAttributes(rightBase, newComponent, this)
    plugging
  }
  
  /**
   * Creates a new component which is the result of a renaming composition
   * @param left Left hand side of the renaming operator, which may be any
   * valid component expression.
   * @param operationStringTuples a list of tuples which associate 
   * old to new operation names
   */
  def addRenamingComponent(
      left: rCOSComponent, 
      operationStringTuples: java.util.List[StringTuple]): rCOSComponent = {
    val leftBaseComponent = left.getBase_Component
    val name = leftBaseComponent.getName + "_renamed"
    checkRenaming(leftBaseComponent, operationStringTuples)

    val newComponent = createUMLComponent(name)
    var renamed = Stereotypes.applyRenamingComponent(newComponent)
    createUMLDependency(newComponent, left.getBase_Component)
    renamed.setLeft(left)
    val leftBaseComponentOps = leftBaseComponent.getOperations()
    val lst = new OperationSet(Buffer.empty)
    var oldOps = scala.collection.mutable.Set[String]()
    for (operationStringTuple <- operationStringTuples) {
      oldOps = oldOps + operationStringTuple.oldName
    }
    // The last tuple for which containsOld holds wins; null is returned when none matches.
    def getStringTuple(o: Operation): StringTuple = {
      var st: StringTuple = null
      for (operationStringTuple <- operationStringTuples) {
        if (operationStringTuple.containsOld(o.getName)) {
          st = operationStringTuple
        }
      }
      st
    }
    // An operation named in oldOps is copied under its new name, and a renaming pair records the
    // old and new operation. Any other operation is copied under its own name, but the original
    // operation, not the copy, goes into lst.
    for (op <- leftBaseComponentOps) {
      if (oldOps contains op.getName) {
        val st = getStringTuple(op)

        val renamePair = JavaToScalaWrapperUtil.createRenamingPair
        renamePair.setOld(op)
        val newop = extractAndCopyOperation(newComponent, op, st.newName, this)
        lst += newop
        renamePair.setNew(newop)
        // Each pair is added both to r's contents and to the renaming stereotype's ops.
        r.getContents().add(renamePair)
        renamed.getOps().add(renamePair)
      } else {
        extractAndCopyOperation(newComponent, op, op.getName, this)
        lst += op
      }
    }
    // The operations were already copied into the new component in the loop above, so only the
    // provided interface is filled here; passing true would copy them into the component a second
    // time.
    createProvided(lst, newComponent, name, false)
    val lst2 = new OperationSet(Buffer.empty)
    // The requirements of the result are the operations of the left operand's required interfaces,
    // with no renaming applied.
    val requiredInterfaces = left.getBase_Component.getRequireds()
    requiredInterfaces foreach { inf => lst2 ++= inf.getOwnedOperations }
    createRequired(lst2, newComponent, name)
    extractAndCopyAttributes(leftBaseComponent, newComponent, this)
    renamed
  }
  
  /**
   * Creates a new component which is the result of a hiding composition
   * @param left Left hand side of the hiding operator, 
   * which may be any valid component expression.
   * @param operations A list of operations to be hidden from 
   * the signature of the left hand component
   */
  def addHidingComponent(
      left: rCOSComponent,
      operations: java.util.Set[String]): rCOSComponent = {
    val leftBaseComponent = left.getBase_Component
    val name = leftBaseComponent.getName + "_restricted"
    checkHiding(leftBaseComponent, operations)

    val newComponent = createUMLComponent(name)
    createUMLDependency(newComponent, left.getBase_Component)
    var hidden = Stereotypes.applyHidingComponent(newComponent)
    hidden.setLeft(left)
    val innerOperations = leftBaseComponent.getOwnedOperations()
    val lst = new OperationSet(Buffer.empty)
    // Hidden operations are only recorded on the stereotype and are never copied; all other owned
    // operations become provided.
    for(innerOperation <- innerOperations) {
      if (operations.contains(innerOperation.getName)) {
        hidden.getMethod().add(innerOperation)
      } else {
        lst += innerOperation
      }
    }
    extractAndCopyAttributes(leftBaseComponent, newComponent, this)
    // addToClassifier defaults to true here, so the visible operations are copied into the new
    // component as well as into its provided interface.
    createProvided(lst, newComponent, name)
    val lst2 = new OperationSet(Buffer.empty)
    val requiredInterfaces = left.getBase_Component.getRequireds()
    requiredInterfaces foreach { inf => lst2 ++= inf.getOwnedOperations }
    createRequired(lst2, newComponent, name)
    hidden
  }  
  
  // Components are always created in the base package of the component model.
  def createUMLComponent(name: String): Component = {
    rcos.getComponentModel().getBase_Package().createPackagedElement(name,
      UMLPackage.eINSTANCE.getComponent()).asInstanceOf[org.eclipse.uml2.uml.Component]
  }
  
  def getrCOSComponent(name: String, context: rCOSComponent, token: CommonTree) = {
    // A null context is passed on to getComponent as null.
    val contxt = if (context == null) null else context.getBase_Component
    val component = getComponent(name, contxt, token)
    Stereotypes.isRCOSComponent(component)
  }
  
  def setName(rco: rCOSComponent, name: String) {
    val baseComponent = rco.getBase_Component
    baseComponent.setName(name)
    // The name is registered as top level, so a later setContext leaves this component unnested.
    topLevelComponentsRegister.add(name)
  }
  
  def setContext(rco: rCOSComponent, context: rCOSComponent) = 
    // Nesting happens only when a context is given and the component's name was not registered by
    // setName.
    if (context != null && !topLevelComponentsRegister.contains(rco.getBase_Component.getName)) 
      context.getBase_Component.getNestedClassifiers().add(rco.getBase_Component)
  

  def createStringTuple(oldName: String, newName: String): StringTuple = {
    new StringTuple(oldName, newName)
  }

  //Dependencies handling helpers
  def createUMLDependency(client: org.eclipse.uml2.uml.Component, 
                          supplier: org.eclipse.uml2.uml.Component) = {
    // The dependency is owned by the client, which keeps it among its packaged elements.
    var dependency = UMLFactory.eINSTANCE.createDependency()
    dependency.getClients().add(client)
    dependency.getSuppliers().add(supplier)
    client.getPackagedElements().add(dependency)
    dependency
  }
  //Interfaces handling helpers
  def calculateNewProvidedInterface(left: org.eclipse.uml2.uml.Component, 
                                    right: org.eclipse.uml2.uml.Component): OperationSet = {
    val lst = new OperationSet(Buffer.empty)
    lst ++= left.getOwnedOperations
    lst ++= right.getOwnedOperations
    lst
  }
  def calculateNewRequiredInterface(left: org.eclipse.uml2.uml.Component,
                                    right: org.eclipse.uml2.uml.Component): OperationSet = {
    val requiredInterfaces = left.getRequireds union right.getRequireds
    val lst = new OperationSet(Buffer.empty)
    // The operations of every interface required by either operand are collected.
    requiredInterfaces foreach { inf => lst ++= inf.getOwnedOperations }
    lst
  }
  def addProvidedOperationsToClassifier(operations: OperationSet,
      classifier: org.eclipse.uml2.uml.Classifier) = {
    operations foreach { providedOp => {
      extractAndCopyOperation(classifier, providedOp, providedOp.getName, this)
      }
    }
  }

  def createProvided(providedOps: OperationSet, 
                     newComponent: Component, 
                     name: String,
                     addToClassifier: Boolean = true) = {
    // With an empty set, no interface is created and nothing is copied.
    if (providedOps.size != 0) {
      if (addToClassifier) addProvidedOperationsToClassifier(providedOps, newComponent)
      // The interface is nested in the new component, filled with copies of the operations, and
      // then realized by the component.
      val pIF = addInterface("_provided")
      newComponent.getNestedClassifiers().add(pIF)
      addProvidedOperationsToClassifier(providedOps, pIF)
      // This throws DuplicateProvidedInterfaceException if the component already provides an
      // interface with the same name.
      addProvidedInterface(pIF, newComponent)
    }
  }
  
  def createRequired(requiredOps: OperationSet, newComponent: Component, name: String) { 
    if (requiredOps.size != 0) {
      val rIF = addInterface("_required")
      newComponent.getNestedClassifiers().add(rIF)
      addProvidedOperationsToClassifier(requiredOps, rIF)
      // An enum of 0 wires the interface exactly once, and the token is passed as null.
      addRequiredInterface(rIF, newComponent, null, 0)
    }
  }
  
}
