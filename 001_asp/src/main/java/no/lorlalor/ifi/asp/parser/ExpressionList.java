/*
 * Parses a comma-separated run of expressions into items and evaluates them as a short-circuit
 * chain. parse keeps reading expressions while a comma follows. prettyPrint writes them back with
 * a separator between them. eval tests each value's truth before it moves to the next item.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

public class ExpressionList extends Node {

  /**
   * Never empty after parse, because the loop adds one expression before it looks for a comma.
   */
  ArrayList<Expression> items = new ArrayList<>();
  
  ExpressionList(int n) {
    super(n);
  }

  public static ExpressionList parse(Scanner s) {
    enterParser(Strings.decode(21704, 34567, new int[] { 287350, 101208, 2995, 306512, 155136, 12411 }, 33689));

    ExpressionList el = new ExpressionList(s.curLineNum());

    while (true) {
      el.items.add(Expression.parse(s));
      // Any token other than a comma ends the list and is left for the caller.
      if (s.curToken().kind != TokenKind.COMMA) break;
      skip(s, TokenKind.COMMA);
    }
    
    leaveParser(Strings.decode(-20504, -10261, new int[] { 102910, 16923, 38568, 217772, 252576, 18465 }, -3684));
    return el;
  }

  @Override
  public void prettyPrint() {
    int cnt = Strings.decodeInt(-12906, 1079514, -631);
    for (Expression expr : items) {
      // The counter is compared before it is incremented, so the separator is written only once
      // enough items have been printed.
      if (cnt++ > Strings.decodeInt(-12588, 845658, -14534))
	prettyWrite(Strings.decode(3120, 21600, new int[] { 17512, 10911, 111630, 207336, 10861, 76672 }, 39487));
      expr.prettyPrint();
    }
  }

  // Stops at the first value that passes the test; otherwise the last value is returned.
  @Override
  public RuntimeValue eval(RuntimeScope curScope)
					 throws RuntimeReturnValue {
    // Evaluation begins with the item at the index from Strings.decodeInt; items before that index
    // are not evaluated here.
    RuntimeValue finalValue = items.get(Strings.decodeInt(9241, 8370, -19480)).eval(curScope);
    for (int i = Strings.decodeInt(-11469, 624331, -12534); i < items.size(); i++) {
      // The test runs before item i is evaluated, so the value of the final item is returned
      // without being tested.
      if (finalValue.getBoolValue(Strings.decode(33083, 40524, new int[] { 297810, 1309, 47256, 236752, 137730, 8223, 221252, 48970, 17161, 135996, 95942, 325648, 13757, 322148, 4807 }, -20942), this)) return finalValue;
      finalValue = items.get(i).eval(curScope);
    }
    
    return finalValue;
  }
  
}
