/*
 * Represents a statement made of a single keyword token. parse records the current token's kind
 * and advances the scanner by one token, and the printer writes that kind between two literal
 * texts. Evaluation does not execute anything for the keyword; it hands a fixed message to a
 * static method on Main.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a00100111111111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

class KeywordStmt extends a10010011111001100111 {

  /**
   * Token kind captured at parse time; only the printer reads it.
   */
  a00100111111111110000 kind;

  KeywordStmt(int n) {
    super(n);
  }

  static KeywordStmt parse(a11011000001011011101 s) {
    enterParser(a00001101111111000011.a00110100011010001001(-11275, 399,
 new int[] {365646, 16811, 177750, 282146, 355232, 10539, 362032, 73350, 61172, 40296, 629}, 39896));
    var ky = new KeywordStmt((s.a10111011010001011010()));
    // The kind must be read before the scanner advances, since afterwards the current token is the
    // next one. parse does not check which kind it got, so callers must call it only when a
    // suitable token is current.
    ky.kind = s.a10011111010001001011().a00011100111110011010;

    s.a01110001011010010010();

    leaveParser(a00001101111111000011.a00110100011010001001(45086, -7460,
 new int[] {48966, 153390, 188186, 205592, 59272, 12965, 358710, 12655, 85532, 40296}, 9701));
    return ky;
  }

  /**
   * analyze and print KeywordStmt
   *
   * This prints out its kind
   */
  @Override
  void a00100110011001110001() {
    // The kind is joined by string concatenation, so its string form is what appears in the
    // output.
    prettyWrite(a00001101111111000011.a00110100011010001001(9812, 727,
 new int[] {34912, 7553}, -9851) + kind + a00001101111111000011.a00110100011010001001(34589, 9140,
 new int[] {198472}, 13345));
  }

  /**
   * evaluate the keyword
   *
   * This reports an error through Main and returns null
   */
  @Override
  a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope) throws a11100100000111110000 {
    // Neither curScope nor kind is used, so every keyword statement passes the same message.
    Main.a10011100110111110000(a00001101111111000011.a00110100011010001001(-18844, 49962,
 new int[] {210718, 11383, 318698, 11133, 259532, 18883, 40202, 15009, 287370, 50726, 50732, 9943, 87206, 4181, 353492, 210816, 15209, 255920, 6871, 327370, 10071, 68144, 2375, 243842, 205, 214284, 6555, 330712, 14355, 203858, 209056, 3753, 10710, 13535, 181242, 13773, 363924, 12661, 144668, 95, 233272, 7867, 43768, 8901, 228190, 18847, 45524, 17075, 160330, 15197, 167316, 210652, 14667, 144664, 106390, 337672, 309966, 8959, 196862, 7405, 276924, 226464, 141190, 249068, 323752, 83768, 36798, 4729, 184716, 10359, 40270, 365646, 12475, 304780, 116844, 1715, 228230, 80154, 11303}, 28426));
    return null;
  }
}
