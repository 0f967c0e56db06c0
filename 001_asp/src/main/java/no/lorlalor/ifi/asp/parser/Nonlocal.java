/*
 * Handles a one-token node. parse stores the current token's kind and reads past the token,
 * prettyPrint writes the kind between two texts, and eval only calls Main.panic.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Nonlocal extends Node {

  /**
   * Any token kind is accepted; unlike Global, parse makes no check on it.
   */
  TokenKind kind;
  
  Nonlocal(int n) {
    super(n);
  }

  static Nonlocal parse(Scanner s) {
    enterParser(Strings.decode(-8999, 16615, new int[] { 362172, 19795, 231662, 43746, 8959, 360460, 10259, 160350, 17409, 296076, 161932, 14441, 386550, 7411, 296072, 73356, 6205 }, 43383));

    Nonlocal n = new Nonlocal(s.curLineNum());
    n.kind = s.curToken().kind;
    
    // readNextToken consumes the token with no expected kind, so parse cannot report an error at
    // this step.
    s.readNextToken();

    leaveParser(Strings.decode(46528, 19669, new int[] { 322152, 45482, 4655, 26346, 3789, 156880, 222990, 242136, 50572, 266490, 13227, 376112, 16857, 278676 }, 8198));
    return n;
  }

  @Override
  void prettyPrint() {
    prettyWrite(Strings.decode(18453, -9598, new int[] { 106252 }, -1327) + kind + Strings.decode(8986, -1689, new int[] { 382912, 1787 }, -18817));
  }

  @Override
  RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    // curScope is not used; null is returned if panic returns to this method.
    Main.panic(Strings.decode(-16160, -5283, new int[] { 8878, 3801, 42038, 131, 214292, 41948, 9691, 228182, 355206, 283900, 33330, 19416, 386486, 142952, 14683, 351756, 381200, 54190, 330884, 278642, 1731, 17664, 14851, 264592, 381338, 3443, 358696, 9751, 249090, 372642, 222984, 384788, 328972, 9125, 52468, 271690, 12469, 186464, 327370, 18193, 158616, 17397, 290692, 1107, 28084, 149890, 194992, 132486, 222962, 132504, 179484, 4091, 203830, 19987, 106388, 203692, 360428, 14999, 238638, 6857, 113376, 14515, 224710, 11239, 252546, 54220, 2673, 250824, 13703, 263030, 107994 }, -24864));
    return null;
  }
  
}
