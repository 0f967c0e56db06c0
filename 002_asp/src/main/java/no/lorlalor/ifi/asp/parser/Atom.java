/*
 * Chooses which concrete atom parser handles the input by looking at the kind of the scanner's
 * current token. It hands off to a01000100000011001100 or a11110000111100001001 and returns the
 * node that parser builds. The choice sits between enterRule and leaveRule calls, which come from
 * a10101101100111011011.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

abstract class Atom extends a10101101100111011011 {

    Atom(int n) {
      super(n);
  }

    static Atom parse(a10111010000101000000 s) {
        enterRule(a10010110111100001001.a00101101111000101101(-8207,18078,new int[]{55952, 2547, 62916, 3365, 353478, 62906, 8081, 222962,
                        5155, 292596, 9943, 69890, 6761, 355072, 189938, 182982,
                        104652, 10697, 306492, 294318, 17688},9886)); 
        Atom a = null;
        // Only the current token is inspected and nothing is consumed here, so the chosen
        // sub-parser reads every token itself, starting with this one.
        switch (s.a00011010111001001101().a00100111100101001111) {
            case a00101000001111011111:
                a = a01000100000011001100.parse(s);
                break;
            case a00111110110111111011:
                a = a11110000111100001001.parse(s);
                break;
            default :
                // Any other token kind goes, with a message, to Main.a11011110101101001101, and no
                // node is built, so a is still null at this point.
                Main.a11011110101101001101(a10010110111100001001.a00101101111000101101(13432,-2013,new int[]{101114, 10811, 363924, 315204, 7309, 175990, 8251, 384794,
                                189902, 19451, 330864, 8085, 24472, 78468, 6495, 346532,
                                19723, 59436, 6581, 43758, 360446, 1329, 195122, 19997,
                                12456, 106430, 19823, 212392, 19443, 238658, 54222, 10861,
                                337812, 14173, 59412, 269958, 18863, 113388, 7199, 118492,
                                1507, 78414},30798));
                break;
        }
        leaveRule(a10010110111100001001.a00101101111000101101(-21659,32285,new int[]{80312, 130776, 142938, 1701, 177746, 12087, 169022,
                        23, 273456, 12373, 365690, 123652, 292598, 5443, 76842,
                        7901, 316932, 14172, 12833, 283878, 5999, 297828, 12747},-2611));
        return a;
    }
}
