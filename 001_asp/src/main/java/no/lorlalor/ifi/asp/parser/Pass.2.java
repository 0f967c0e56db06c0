/*
 * Handles the pass statement. parse consumes its keyword, prettyPrint writes its text, and eval
 * writes a trace line and returns null without touching the scope.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Texts;
import no.lorlalor.ifi.asp.runtime.ReturnSignal;
import no.lorlalor.ifi.asp.runtime.Scope;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.scanner.LexKind;
import no.lorlalor.ifi.asp.scanner.Lexer;

class Pass extends SimpleStmt {

  Pass(int n) {
    super(n);
  }

  static Pass parse(Lexer s) {
    enterParser(Texts.decode(28703, -10381, new int[] { 238652, 19443, 139442, 6445, 219518, 9543, 35078, 3411, 278512, 9455, 198638, 1165, 196900, 497, 275186, 294340 }, 37930));

    // The line number is taken before skip, so it is the line of the keyword.
    Pass p = new Pass(s.curLineNum());
    // The pass keyword is the current token on entry; it is consumed here.
    skip(s, LexKind.PASS);

    leaveParser(Texts.decode(42813, 13129, new int[] { 358712, 162062, 14509, 125558, 13191, 80318, 16431, 229792, 149918, 315220, 151646, 7215, 323920, 11271 }, -11719));
    return p;
  }

  @Override
  void prettyPrint() {
    prettyWrite(Texts.decode(29326, 11182, new int[] { 271712, 130742, 346538, 235178, 10693 }, 8955));
  }

  @Override
  Value eval(Scope curScope) throws ReturnSignal {
    // Evaluation has no effect beyond this trace, and callers get null.
    trace(Texts.decode(49363, -2005, new int[] { 365672, 12655, 40262, 19075, 202118, 115118, 13277 }, 49089));
    return null;
  }
  
}
