/*
 * Parses and runs a whole program as a list of statements. parse reads statements until EOF, skips
 * a NEWLINE after each one that is not followed by EOF, and then consumes EOF itself. prettyPrint
 * writes the statements with separators and ends with a line break, and eval runs them in order in
 * one scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

public class Program extends Syntax {

  /**
   * Kept in source order, which eval relies on.
   */
  ArrayList<Statement> statements = new ArrayList<>();

  Program(int n) {
    super(n);
  }

  static Program parse(Scanner s) {
    enterParser(Strings.decode(33556, 30274, new int[] { 151658, 362186, 306482, 10989, 196884, 697, 228204, 19489, 40132, 318698, 507, 242140, 198626, 9817, 61180, 19539, 353332, 14184, 18511, 181218, 19313, 259538, 19525, 191680, 6627 }, 6355));

    Program p = new Program(s.curLineNum());
    // Statements are parsed until the scanner reaches EOF, so an empty program has none.
    while (s.curToken().kind != TokenKind.EOF) {
      p.statements.add(Statement.parse(s));
      // This check after each statement lets the last one end at EOF without a newline before it.
      if (s.curToken().kind == TokenKind.EOF) break;
      skip(s, TokenKind.NEWLINE);
    }
    // EOF is consumed here, so the scanner is past the end when parse returns.
    skip(s, TokenKind.EOF);
    
    leaveParser(Strings.decode(21434, 23913, new int[] { 367418, 17727, 367406, 341282, 57684, 90744, 292432, 118598, 122080, 29846, 7593, 8980, 13593, 342892, 1921, 122064, 10153, 363918, 7791, 38558, 29860, 16381 }, 49637));
    return p;
  }

  @Override
  void prettyPrint() {
    int cnt = Strings.decodeInt(-14632, 334098, 18635);
    for (Statement stmt : statements) {
      // Uses the same counter pattern as ExpressionList: the comparison uses the value from before
      // the increment.
      if (cnt++ > Strings.decodeInt(2297, 1937682, -2469))
        prettyWrite(Strings.decode(21080, -7722, new int[] { 135886, 219352, 12675 }, 48416));
      stmt.prettyPrint();
    }
    prettyWriteLn();
  }

  @Override
  public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    // Every statement shares curScope, so later statements see the bindings made by earlier ones.
    // Results are dropped, and a RuntimeReturnValue stops the loop and leaves through the throws
    // clause.
    for (Statement stmt : statements)
	stmt.eval(curScope);
    return null;
  }
  
}
