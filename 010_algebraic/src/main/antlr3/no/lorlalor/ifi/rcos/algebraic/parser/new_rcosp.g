/*
 * The rCOS specification language (.rcosp): classes and data types with fields, interfaces with
 * fields and operations, components providing and requiring interfaces, and named compositions of
 * components. The tree it builds is read by new_rcospTreeGetClasses and new_rCOSTreeToUML.
 */
grammar new_rcosp;

options {
  output = AST;
  ASTLabelType = CommonTree;
}

tokens {
  SPEC; FIELD; OPERATION; MODIFIERS; PARAM; COMPOSITION; RENAME; PAIR; HIDE;
  CLASS = 'class';
  DATATYPE = 'datatype';
  INTERFACE = 'interface';
  COMPONENT = 'component';
  PROVIDED = 'provided';
  REQUIRED = 'required';
  QUERY = 'query';
  PUBLIC = 'public';
  PRIVATE = 'private';
  PROTECTED = 'protected';
  PACKAGE = 'package';
  IN = 'in';
  OUT = 'out';
  INOUT = 'inout';
  RETURN = 'return';
  PARALLEL = '||';
  DISJOINT = '<>';
  PLUGGING = '>>';
}

@header {
package no.lorlalor.ifi.rcos.algebraic.parser;
}

@lexer::header {
package no.lorlalor.ifi.rcos.algebraic.parser;
}

rCOSSpec
  : declaration* EOF -> ^(SPEC declaration*)
  ;

declaration
  : classDecl
  | dataTypeDecl
  | interfaceDecl
  | componentDecl
  | composition
  ;

// class Account { balance: Integer; }
classDecl
  : CLASS^ ID '{'! field* '}'!
  ;

dataTypeDecl
  : DATATYPE^ ID '{'! field* '}'!
  ;

field
  : name=ID ':' type=ID ';' -> ^(FIELD $name $type)
  ;

interfaceDecl
  : INTERFACE^ ID '{'! (field | operation)* '}'!
  ;

// public query balance(in a: Account, out b: Integer) [| b := a.balance |];
operation
  : visibility? QUERY? ID '(' (parameter (',' parameter)*)? ')' BODY? ';'
    -> ^(OPERATION ID ^(MODIFIERS visibility? QUERY?) parameter* BODY?)
  ;

visibility
  : PUBLIC | PRIVATE | PROTECTED | PACKAGE
  ;

parameter
  : direction? name=ID ':' type=ID -> ^(PARAM $name $type direction?)
  ;

direction
  : IN | OUT | INOUT | RETURN
  ;

// component Bank { provided IBank; required ILog[2]; }
componentDecl
  : COMPONENT^ ID '{'! componentItem* '}'!
  ;

componentItem
  : PROVIDED^ ID ';'!
  | REQUIRED^ ID ('['! INT ']'!)? ';'!
  | field
  | operation
  | componentDecl
  | composition
  ;

// System = (Bank || Clerk) >> Log [log -> write] \ {audit};
composition
  : ID '=' compositionExpr ';' -> ^(COMPOSITION ID compositionExpr)
  ;

compositionExpr
  : postfixExpr ((PARALLEL^ | DISJOINT^ | PLUGGING^) postfixExpr)*
  ;

postfixExpr
  : (primaryExpr -> primaryExpr)
    ( '[' renamePair (',' renamePair)* ']' -> ^(RENAME $postfixExpr renamePair+)
    | '\\' '{' ID (',' ID)* '}' -> ^(HIDE $postfixExpr ID+)
    )*
  ;

renamePair
  : old=ID '->' renamed=ID -> ^(PAIR $old $renamed)
  ;

primaryExpr
  : ID
  | '('! compositionExpr ')'!
  ;

ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9')* ;

INT : '-'? '0'..'9'+ ;

// An operation's body, kept as text: [| ... |]
BODY : '[|' (options {greedy=false;} : .)* '|]' ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

COMMENT : '//' ~('\n' | '\r')* { $channel = HIDDEN; } ;

BLOCK_COMMENT : '/*' (options {greedy=false;} : .)* '*/' { $channel = HIDDEN; } ;
