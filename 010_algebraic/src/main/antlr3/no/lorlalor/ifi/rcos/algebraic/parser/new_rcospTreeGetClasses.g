/*
 * First pass over the tree of new_rcosp: creates every class and data type by name, so that the
 * second pass (new_rCOSTreeToUML) can refer to them wherever they are declared.
 */
tree grammar new_rcospTreeGetClasses;

options {
  tokenVocab = new_rcosp;
  ASTLabelType = CommonTree;
}

@header {
package no.lorlalor.ifi.rcos.algebraic.parser;

import no.lorlalor.ifi.rcos.algebraic.spec.MyExtendedRCOSModel;
}

@members {
  public MyExtendedRCOSModel m;
}

rCOSSpec
  : ^(SPEC declaration*)
  ;

declaration
  : ^(CLASS ID .*) { m.addClass($ID.text); }
  | ^(DATATYPE ID .*) { m.addDataType($ID.text); }
  | ^(INTERFACE .*)
  | ^(COMPONENT .*)
  | ^(COMPOSITION .*)
  ;
