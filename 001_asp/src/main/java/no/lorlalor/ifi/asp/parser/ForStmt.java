/*
 * Represents a loop statement whose parse reads, in a fixed order, a keyword, a loop variable
 * name, a separating token, a range expression, another token and a body suite. Evaluation
 * requires the range to produce a list-type runtime value and binds each of its items to the
 * variable's name in the scope the statement runs in. For each item it writes a trace line and
 * then runs the suite. The printer writes the three parts back with literal text between them.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a00111010100101111001;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a00100111111111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

class ForStmt extends a01101000111101000011 {

  /**
   * Parsed loop target. Evaluation uses only its name string, as the key under which each item is
   * bound.
   */
  Name variable;
  /**
   * Expression whose runtime value is checked against the list type before the loop runs.
   */
  a11110011010000000010 range;
  /**
   * Body, evaluated once per item after that item has been bound.
   */
  a01000011110001110001 suite;

  ForStmt(int n) {
    super(n);
  }

  static ForStmt parse(a11011000001011011101 s) {
    enterParser(a00001101111111000011.a00110100011010001001(12077, -14573,
 new int[] {320412, 15837, 329130, 308256, 2193, 128872, 172538, 226480, 203846, 280420, 79}, 41582));
    var fs = new ForStmt(s.a10111011010001011010());
    // Each skip consumes one expected token, so the order of these calls mirrors the statement's
    // textual layout. Reordering them changes which syntax is accepted.
    skip(s, a00100111111111110000.a01001101111011111000);
    fs.variable = Name.parse(s);
    skip(s, a00100111111111110000.a01000100001000001111);
    fs.range = a11110011010000000010.a10011000010111110110(s);
    skip(s, a00100111111111110000.a00001111100111111000);
    fs.suite = a01000011110001110001.a10011000010111110110(s);
    leaveParser(a00001101111111000011.a00110100011010001001(-21863, -3218,
 new int[] {80292, 17395, 54210, 10187, 108156, 19419, 102772, 89018, 16011, 62920, 6999, 14186, 374380, 16917}, -8629));
    return fs;
  }


  /**
   * analyze and print the ForStmt
   *
   * This prints out the variable, range and suite.
   */
  @Override
  void a00100110011001110001() {
    prettyWrite(a00001101111111000011.a00110100011010001001(-12201, 26524,
 new int[] {8952, 19855, 306510, 226476, 160192, 9103}, 29376));
    variable.a00100110011001110001();
    prettyWrite(a00001101111111000011.a00110100011010001001(36735, 15123,
 new int[] {337672, 19553, 228198, 8031, 142948, 6295, 262852}, 45648));
    range.a00100110011001110001();
    prettyWrite(a00001101111111000011.a00110100011010001001(-19351, -19387,
 new int[] {90644, 13901, 318532}, -21730));
    suite.a00100110011001110001();
  }

  /**
   * evaluate the ForStmt
   *
   * This evaluates range to a list, then loops through
   * the list, assigns each item to the variable in the current scope
   * and calls eval on suite for every item in the list
   */
  @Override
  a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope) throws a11100100000111110000 {

    a00100010101011101010 fs = range.a00111101000000111000(curScope);
    // A range of any other runtime type is passed, together with this node, to a static reporting
    // method before the cast below.
    if(!(fs instanceof a00111010100101111001)){
      a00100010101011101010.a10010101000000011100(a00001101111111000011.a00110100011010001001(-2998, 14609,
 new int[] {141128, 245610, 17863, 268236, 67972, 10009, 280404, 703, 308250, 64650, 202112, 19625, 62752, 12667, 269976, 127262, 15901, 303028, 14103, 116834, 3451, 290830, 1171, 151492, 15145, 42018, 1443, 75098, 294172, 97708, 4465, 165570, 339580, 240232, 9433, 15902, 247192, 17675, 348264, 2623, 40278, 83798, 75100, 14077, 181074}, 43251), this);
    }
    a00111010100101111001 fsList = (a00111010100101111001) fs;
    // count is pre-incremented inside the trace message, so the number shown is the value after
    // the increment. With three items, the three lines carry three consecutive numbers, each above
    // the starting value.
    int count = a00001101111111000011.a00110111000101001010(19362, 1401066, -21868);
    for(a00100010101011101010 fsVariable : fsList.a01100011101000001011){
      // The binding is written into curScope itself; no inner scope is created, and nothing here
      // removes the binding.
      curScope.a01011001110111101010(variable.name, fsVariable);
      a01111000101101000111(a00001101111111000011.a00110100011010001001(-11365, -24342,
 new int[] {349992, 3405, 19410, 10431, 127296, 18437, 261112, 15003, 363778}, 45008) + ++count + a00001101111111000011.a00110100011010001001(-13248, -12624,
 new int[] {34964, 18519, 149752, 12333}, -16887) + variable.name + a00001101111111000011.a00110100011010001001(39264, 15888,
 new int[] {353332, 2251, 217670, 268072}, 37630) + fsVariable.a01010011010000010111());
      // The suite's result is discarded. An exception from it ends the loop and propagates,
      // leaving the current item bound.
      suite.a00111101000000111000(curScope);
    }
    // Null is returned regardless of what the range or suite produced.
    return null;
  }
}
