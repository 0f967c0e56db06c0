/*
 * Dispatches compound-statement parsing on the scanner's current token. WHILE, IF and
 * a11010111110011100000 each go to their own parser, and every other token falls to a choice
 * between two more parsers made by a scanner predicate. The node returned is whatever the chosen
 * parser built, between enterRule and leaveRule calls.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

abstract class Compound extends a10101101100111011011 {

    Compound(int n) {
        super(n);
    }

    static Compound parse(a10111010000101000000 s) {
        enterRule(a10010110111100001001.a00101101111000101101(37372,-8060,new int[]{108158, 8361, 99446, 3567, 36782, 6397, 221244, 111624,
                        231532, 85538, 18231, 310000, 62906, 54220, 15135},-3094)); 
        Compound c = null;

        switch (s.a00011010111001001101().a00100111100101001111) {
            case WHILE:
                c = a00111010000011100110.parse(s);
                break;
            case IF:
                c = a00010100100010001001.parse(s);
                break;
            case a11010111110011100000:
                c = a11101110111110100110.parse(s);
                break;
            default:
                // For any other token, the scanner's a10010010111001101101 test picks
                // a10010010010001101111; when it is false, a01000100111100000111 is the fallback,
                // so the default case always ends in a parser call.
                if (s.a10010010111001101101()) {
                    c = a10010010010001101111.parse(s);
                    break;
                }
                c = a01000100111100000111.parse(s);
                break;
        }
        leaveRule(a10010110111100001001.a00101101111000101101(46581,39314,new int[]{356978, 19725, 141206, 377822, 203844, 14141,
                        14184, 2683, 332452, 17323, 337838, 242140, 106406,
                        12559, 209080},23307));
        return c;
    }

}
