/*
 * Holds a floating-point literal. parse copies the number from the current token and consumes the
 * token, prettyPrint writes it after a prefix text, and eval wraps it in a new FloatValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.FloatValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class FloatLiteral extends Dispatch {

  /**
   * Copied from the token's floatValue at parse time and not changed afterwards.
   */
  double value;
  
  FloatLiteral(int n) {
    super(n);
  }

  static FloatLiteral parse(Scanner s) {
    enterParser(Strings.decode(39142, 5517, new int[] { 125532, 137724, 3061, 129030, 346502, 13939, 287380, 19377, 212392, 249084, 43758, 92500, 210790, 3555, 370896, 13829, 94202, 203844, 7365 }, -642));

    FloatLiteral fl = new FloatLiteral(s.curLineNum());
    // Read before skip, so the value comes from the literal token itself.
    fl.value = s.curToken().floatValue;
    skip(s, TokenKind.FLOAT_LIT);
    
    leaveParser(Strings.decode(16214, -9538, new int[] { 198612, 7373, 294324, 13877, 294330, 130742, 256060, 362032, 282144, 249078, 12460, 7501, 236890, 278676, 75062, 235164 }, -24873));
    return fl;
  }

  @Override
  void prettyPrint() {
    prettyWrite(Strings.decode(-22237, 40807, new int[] {  }, 2416) + value);
  }

  @Override
  RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    // A new FloatValue is made on each evaluation; curScope is not used.
    return new FloatValue(value);
  }
  
}
