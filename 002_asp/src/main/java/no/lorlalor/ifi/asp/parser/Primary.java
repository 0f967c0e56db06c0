/*
 * Chooses which kind of primary to parse by looking at the current token without consuming it.
 * DEF, FOR, IF and WHILE lead to ListDisplay.parse, and every other kind leads to Atom.parse.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Texts;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Primary extends Unary {
    Primary(int n) { super(n); }

    static Primary parse(Scanner s) {
        enter(Texts.decode(-2245, 9219,
                new int[]{163838, 11119, 14200, 169046, 5401, 176020, 11363}, -12869));

        Primary p = null;

        switch (s.curToken().kind){
            case DEF: case FOR: case IF: case WHILE:
                p = ListDisplay.parse(s);
                break;
            default:
                p = Atom.parse(s);
                break;

        }

        leave(Texts.decode(23748, 2007,
                new int[]{219518, 12935, 195160, 17553, 149906, 275200}, -20548));
        return p;
    }

}
