/*
 * Second pass over the tree of new_rcosp: builds the fields, interfaces, operations, components
 * and compositions through MyExtendedRCOSModel, and type-checks each component.
 */
tree grammar new_rCOSTreeToUML;

options {
  tokenVocab = new_rcosp;
  ASTLabelType = CommonTree;
}

@header {
package no.lorlalor.ifi.rcos.algebraic.parser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;

import edu.unu.iist.rcos.mm.util.Utility;
import edu.unu.iist.rcos.profile.rCOSComponent;
import no.lorlalor.ifi.rcos.algebraic.spec.MyExtendedRCOSModel;
import no.lorlalor.ifi.rcos.algebraic.spec.StringTuple;
import no.lorlalor.ifi.rcos.algebraic.typechecking.AtomicTypeChecker;
}

@members {
  public MyExtendedRCOSModel m;
  public AtomicTypeChecker typechecker;

  private Operation addOperation(Classifier owner, String name, VisibilityKind visibility, boolean query) {
    return owner instanceof Interface
      ? Utility.addMethod(name, visibility, (Interface) owner, query)
      : Utility.addMethod(name, visibility, (Component) owner, query);
  }

  // The body is stored as the operation's owned rule "design", an OpaqueExpression without [| |].
  private void addBody(Operation operation, String body) {
    Constraint design = operation.createOwnedRule("design");
    OpaqueExpression expression = (OpaqueExpression) design.createSpecification(null, null,
      UMLPackage.Literals.OPAQUE_EXPRESSION);
    expression.getBodies().add(body.substring(2, body.length() - 2).trim());
  }

  private Interface interfaceNamed(CommonTree name) {
    Interface found = m.rcos.getInterface(name.getText(), null);
    if (found == null) {
      throw new IllegalArgumentException("Unknown interface " + name.getText() + " (line " + name.getLine() + ")");
    }
    return found;
  }
}

rCOSSpec
  : ^(SPEC declaration*)
  ;

declaration
  : classDecl
  | interfaceDecl
  | componentDecl[null]
  | composition[null]
  ;

classDecl
@init { Classifier owner = null; }
  : ^((CLASS | DATATYPE) ID { owner = (Classifier) m.getType($ID.text, $ID); } field[owner]*)
  ;

field[Classifier owner]
  : ^(FIELD name=ID type=ID)
    { m.addField($name.text, m.getType($type.text, $type), VisibilityKind.PRIVATE_LITERAL, owner, null, null); }
  ;

interfaceDecl
@init { Interface owner = null; }
  : ^(INTERFACE ID { owner = m.addInterface($ID.text); } (field[owner] | operation[owner])*)
  ;

operation[Classifier owner]
@init { VisibilityKind visibility = VisibilityKind.PUBLIC_LITERAL; boolean query = false; Operation op = null; }
  : ^(OPERATION ID ^(MODIFIERS (v=visibility { visibility = $v.kind; })? (QUERY { query = true; })?)
      { op = addOperation(owner, $ID.text, visibility, query); }
      parameter[op]* (BODY { addBody(op, $BODY.text); })?)
  ;

visibility returns [VisibilityKind kind]
  : PUBLIC { $kind = VisibilityKind.PUBLIC_LITERAL; }
  | PRIVATE { $kind = VisibilityKind.PRIVATE_LITERAL; }
  | PROTECTED { $kind = VisibilityKind.PROTECTED_LITERAL; }
  | PACKAGE { $kind = VisibilityKind.PACKAGE_LITERAL; }
  ;

parameter[Operation op]
@init { ParameterDirectionKind kind = ParameterDirectionKind.IN_LITERAL; }
  : ^(PARAM name=ID type=ID (d=direction { kind = $d.kind; })?)
    { m.addPara($name.text, m.getType($type.text, $type), op, kind); }
  ;

direction returns [ParameterDirectionKind kind]
  : IN { $kind = ParameterDirectionKind.IN_LITERAL; }
  | OUT { $kind = ParameterDirectionKind.OUT_LITERAL; }
  | INOUT { $kind = ParameterDirectionKind.INOUT_LITERAL; }
  | RETURN { $kind = ParameterDirectionKind.RETURN_LITERAL; }
  ;

// A component nested in another one is moved into it; each component is type-checked when complete.
componentDecl[rCOSComponent context]
@init { rCOSComponent c = null; }
  : ^(COMPONENT ID { c = m.getrCOSComponent($ID.text, context, $ID); m.setContext(c, context); }
      componentItem[c]*)
    { typechecker.tcServiceComponent(c.getBase_Component(), m); }
  ;

componentItem[rCOSComponent c]
  : ^(PROVIDED ID) { m.addProvidedInterface(interfaceNamed($ID), c.getBase_Component()); }
  | ^(REQUIRED ID (n=INT)?)
    { m.addRequiredInterface(interfaceNamed($ID), c.getBase_Component(), $ID, n == null ? 0 : Integer.parseInt($n.text)); }
  | field[c.getBase_Component()]
  | operation[c.getBase_Component()]
  | componentDecl[c]
  | composition[c]
  ;

composition[rCOSComponent context]
  : ^(COMPOSITION ID e=expr[context]) { m.setName($e.c, $ID.text); m.setContext($e.c, context); }
  ;

expr[rCOSComponent context] returns [rCOSComponent c]
@init { List<StringTuple> pairs = new ArrayList<StringTuple>(); Set<String> hidden = new LinkedHashSet<String>(); }
  : ^(PARALLEL l=expr[context] r=expr[context]) { $c = m.addParallelCompositionComponent($l.c, $r.c); }
  | ^(DISJOINT l=expr[context] r=expr[context]) { $c = m.addDisjointCompositionComponent($l.c, $r.c); }
  | ^(PLUGGING l=expr[context] r=expr[context]) { $c = m.addPluggingCompositionComponent($l.c, $r.c); }
  | ^(RENAME l=expr[context] (^(PAIR o=ID n=ID) { pairs.add(m.createStringTuple($o.text, $n.text)); })+)
    { $c = m.addRenamingComponent($l.c, pairs); }
  | ^(HIDE l=expr[context] (op=ID { hidden.add($op.text); })+) { $c = m.addHidingComponent($l.c, hidden); }
  | ID { $c = m.getrCOSComponent($ID.text, context, $ID); }
  ;
