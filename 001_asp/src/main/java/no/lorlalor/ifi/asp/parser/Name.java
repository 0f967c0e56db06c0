/*
 * Represents an identifier node. parse takes the text of the current name token and consumes that
 * token, printing writes the text unchanged, and evaluation looks the text up in the given scope.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a00100111111111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

public class Name extends a10010000001010011001 {

  /**
   * Raw identifier text, also read directly by other nodes; the loop statement, for example, uses
   * it as its binding key.
   */
  public String name;

  Name(int n) {
    super(n);
  }

  /**
   * parse Name
   */
  static Name parse(a11011000001011011101 s) {
    enterParser(a00001101111111000011.a00110100011010001001(44969, 17338,
 new int[] {35068, 5681, 381302, 122066, 122050, 11517}, -1789));
    
    // The text is read from the current token after this helper call, and only the later skip
    // moves past that token. Reading after the skip would take the following token's text.
    a00000100111001101010(s, a00100111111111110000.a10110111100011100011);
    var nm = new Name((s.a10111011010001011010()));
    nm.name = s.a10011111010001001011().a00100001001000100101;

    skip(s, a00100111111111110000.a10110111100011100011);

    leaveParser(a00001101111111000011.a00110100011010001001(38189, 34823,
 new int[] {10708, 17967, 243842, 15917, 245606, 14455, 377830, 969}, 8357));
    return nm;
  }


  /**
   * analyze and print Name
   *
   * This prints out its name 
   */
  @Override
  void a00100110011001110001() {
   prettyWrite(name);
  }

  /**
   * evaluate Name
   *
   * This gets the value of scope matching names
   */
  @Override
  a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope) throws a11100100000111110000 {
    // Lookup is delegated entirely to the scope, and the node passes itself along with the name.
    return curScope.a01111101100011000010(name, this);
  }

}
