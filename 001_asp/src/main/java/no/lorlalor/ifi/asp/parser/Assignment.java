/*
 * Builds and runs a syntax node. parse consumes an identifier token, an expression list, an equal
 * sign and a block, and stores the list in targets and the block in value. prettyPrint writes them
 * back with text between them. eval repeats targets and then the block in a loop within the
 * caller's scope, and returns null once the targets' value fails the boolean check.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Assignment extends SmallStmt {

  /**
   * Set by parse and read on each pass of eval; its eval result decides whether the loop goes on.
   */
  ExpressionList targets;
  /**
   * Evaluated once per pass in curScope, and its result is discarded.
   */
  Block value;
  
  Assignment(int n) {
    super(n);
  }

  static Assignment parse(Scanner s) {
    enterParser(Strings.decode(49373, -890, new int[] { 149926, 2257, 102916, 3229, 179478, 14441, 188184, 372610, 16781, 101032, 97718, 19115, 266500, 17365, 296066, 31600 }, 42170));

    // The line number is taken before any token is consumed, so the node points at its first
    // token.
    Assignment a = new Assignment(s.curLineNum());
    // skip is called with IDENTIFIER before the list is parsed, so the identifier is not part of
    // targets.
    skip(s, TokenKind.IDENTIFIER);
    
    a.targets = ExpressionList.parse(s);
    skip(s,  TokenKind.EQUAL);
    a.value = Block.parse(s);

    leaveParser(Strings.decode(19300, 36882, new int[] { 266506, 3313, 57676, 14485, 87258, 447, 38544, 19225, 315190, 172372, 1933, 142958, 13685, 358720, 10265, 372626, 33340 }, 38280));
    return a;
  }
  
  @Override
  void prettyPrint() {
    prettyWrite(Strings.decode(-18831, 22052, new int[] { 195166, 116836, 356958, 2799, 228204, 1357, 235150, 4229, 374212, 16989 }, 7925));
    targets.prettyPrint();
    prettyWrite(Strings.decode(-10665, -21613, new int[] { 167204, 132352 }, 39916));
    value.prettyPrint();
  }

  @Override
  RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    // Evaluates the body again for as long as the targets pass the test.
    while (true) {
      // Targets are evaluated afresh on each pass, so the next check sees any changes the body
      // made to curScope.
      RuntimeValue finalTargets = targets.eval(curScope);
      // getBoolValue receives this node along with a text from Strings.decode.
      if (!finalTargets.getBoolValue(Strings.decode(17810, -23090, new int[] { 200386, 14141, 362176, 245598, 254304, 2295, 14170, 113212, 261264, 11095, 193410, 144690, 83792, 337672, 11359, 54220, 5845, 316930, 362198, 1305, 348280 }, 25503), this)) {
        trace(Strings.decode(248, 25867, new int[] { 87286, 3381, 48976, 203838, 353484, 6771, 236890, 12573, 301132, 14885, 311648, 306482, 15735, 348264, 282158, 5955, 214270, 2557, 47144, 13807 }, 1278));
        return null;
      }
      trace(Strings.decode(34575, -1894, new int[] { 280426, 106396, 303018, 367404, 236890, 19965, 174112, 18635, 254256, 26376, 266502, 16473, 177730, 116744, 205432, 16761, 188060, 8840, 282020, 6149 }, 30005));
      // A RuntimeReturnValue thrown by the block leaves the loop and passes up through eval's
      // throws clause.
      value.eval(curScope);
    }
  }
  
}
