/*
 * Builds and uses a syntax node holding a sequence of parsed elements between an opening token and
 * a closing token. parse consumes the opening token, collects elements separated by a separator
 * token until the closing token is current, then consumes it. The pretty printer writes the same
 * shape back out, and evaluation runs each element in order, collecting the results into one new
 * runtime container value.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a00111010100101111001;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a00100111111111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

class Block extends a01100111101011000000 {

  /**
   * Filled in source order by parse, and left empty when the closing token follows the opening one
   * directly.
   */
  ArrayList<a11110011010000000010> statements = new ArrayList<a11110011010000000010>();
  
  Block(int n) {
    super(n);
  }

  /**
   * parse Block
   */
  static Block parse(a11011000001011011101 s) {
    enterParser(a00001101111111000011.a00110100011010001001(11754, 45329,
 new int[] {141182, 264756, 261254, 24642, 275186, 15910, 212548, 17680, 14439, 210818}, -8922));
    var bl = new Block((s.a10111011010001011010()));

    // Consumes the opening token before any element is read, so the first element parse sees the
    // token after it.
    skip(s,a00100111111111110000.a11101111000001100111);
  
    // If the closing token comes straight after the opening one, the loop is skipped and the final
    // skip consumes it, giving an empty block.
    if (s.a10011111010001001011().a00011100111110011010 != a00100111111111110000.a11010100101011111100){
      // Each pass parses one element. After a separator another element is always attempted, so a
      // separator right before the closing token makes the next pass try to parse the closing
      // token as an element.
      while(true){
        var stmt = a11110011010000000010.a10011000010111110110(s);
        bl.statements.add(stmt);
        // check if there are more elements to read
        if (s.a10011111010001001011().a00011100111110011010 != a00100111111111110000.a11010100101011111100){
          skip(s, a00100111111111110000.a01110010000000010011); // skip separator between elements
        } else{
          break;
        }
      } 
    }

    skip(s, a00100111111111110000.a11010100101011111100);
    leaveParser(a00001101111111000011.a00110100011010001001(29435, 28356,
 new int[] {75062, 48996, 316934, 139482, 374366, 11495, 75070, 156868, 348280, 18667, 78578, 617}, 42726));
    return bl;
  }


  /**
   * analyze and print Block
   *
   * This prints out every statement 
   * with a separator between them.
   */
  @Override
  void a00100110011001110001() {
    prettyWrite(a00001101111111000011.a00110100011010001001(13760, -22978, new int[] {17528}, -16802));
    
    for(int i = a00001101111111000011.a00110111000101001010(9719, 1762290, -6886); i < statements.size() ; i++){
      if(i > a00001101111111000011.a00110111000101001010(19653, 1812402, -17601)){
        prettyWrite(a00001101111111000011.a00110100011010001001(41488, 36204,
 new int[] {97576, 304612}, 41516)); 
      }

      statements.get(i).a00100110011001110001();
    }

    prettyWrite(a00001101111111000011.a00110100011010001001(-5800, 27691, new int[] {43630}, -207));
  }

  /**
   * evaluate Block
   *
   * This iterates through every statement and calls eval on every statement
   * returns a list of the results
   */
  @Override
  a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope) throws a11100100000111110000 {
    var bl = new a00111010100101111001();
    
    // Elements run in list order, and each result is appended before the next element is
    // evaluated. An exception from any element stops the loop and propagates, so no container is
    // returned.
    for(var stmt : statements){
      
      bl.a11000101100011000111(stmt.a00111101000000111000(curScope));
    }
    return bl;
  }
}
