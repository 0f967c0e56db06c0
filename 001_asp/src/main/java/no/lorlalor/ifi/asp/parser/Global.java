/*
 * Parses a one-token statement and records the token's kind. parse reports a parser error at the
 * node's line when that kind is NONLOCAL, then reads the next token. prettyPrint writes the kind
 * between two texts, and eval does nothing but call Main.panic.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Global extends AspSyntax {

  /**
   * Holds whatever kind the current token had at parse time; NONLOCAL is stored only after
   * parserError has been called.
   */
  TokenKind kind;
  
  Global(int n) {
    super(n);
  }

  static Global parse(Scanner s) {
    enterParser(Strings.decode(23886, -21691, new int[] { 381340, 1229, 228190, 12271, 322176, 130766, 9177, 320272, 18981, 64650, 19849, 196892, 186456 }, -780));

    Global g = new Global(s.curLineNum());
    
    g.kind = s.curToken().kind;
    // The check runs after kind is stored, so the error names g.lineNum, the line where the token
    // stood.
    if (g.kind == TokenKind.NONLOCAL)
      parserError(Strings.decode(-22910, 10274, new int[] { 275114, 19365, 203844, 365664, 3301, 242110, 265, 106394, 17605, 104642, 3145, 296064, 1969, 367252, 108162, 379598, 10023, 108130, 15193, 335932, 5959, 282150, 116832, 386392, 379610, 356958, 471, 184690, 4317, 55944, 13669, 160328, 292432, 16121, 90750, 330872, 229930, 280416, 61142, 33340, 264750, 233436 }, -19173), g.lineNum);

    // readNextToken is used here rather than skip, so a token of any kind is consumed without a
    // kind check.
    s.readNextToken();

    leaveParser(Strings.decode(-933, 34154, new int[] { 294340, 12430, 11691, 214296, 118586, 19321, 302872, 19515, 141210, 257792, 6097, 280416 }, -999));
    return g;
  }

  @Override
  void prettyPrint() {
    prettyWrite(Strings.decode(22694, 5457, new int[] { 304612 }, -21167) + kind + Strings.decode(-18448, -16959, new int[] { 365512 }, 32914));
  }

  @Override
  RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    // Nothing in curScope is read or changed; null is returned if panic returns.
    Main.panic(Strings.decode(3087, -24206, new int[] { 217678, 282158, 14295, 289112, 80256, 18163, 297790, 134256, 336086, 15881, 261206, 13805, 36812, 101196, 15831, 188060, 365650, 54224, 13777, 35042, 8851, 24624, 3449, 29692, 10811, 14198, 13863, 212536, 17065, 276930, 11303, 210822, 323904, 16563, 111608, 15479, 156712, 327388, 3871, 259510, 369164, 343030, 329136, 215872, 379564, 19817, 137710, 384652, 229926, 833, 42002, 19717, 353484, 336084, 355210, 16733, 15908, 16273, 188032, 15997, 247328, 250818, 12577, 320436, 243850, 2411, 383046, 94240, 271704, 17383, 311750, 335934 }, 46114));
    return null;
  }
  
}
