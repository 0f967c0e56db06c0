/*
 * Picks a factor node by the current token: a true token is parsed as a Literal and a left
 * parenthesis as a Parenthesized expression, and the chosen parser consumes the token itself.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Factor extends Expr {

    Factor(int n) {
        super(n);
    }

    static Factor parse(Scanner s) {
        enterParser(Strings.decode(-3156, 16101,
                new int[]{151652, 245616, 118578, 2019, 297806, 2455, 15902, 101196, 12949, 348290, 381172, 249098,
                11597, 386562, 1657, 301272, 5531, 55932, 10719, 40278, 15761, 120348, 16829}, 48645));

        Factor f = null;
        // Only these two token kinds start a factor; for example a leftParToken hands the whole
        // bracketed part to Parenthesized.parse.
        switch (s.curToken().kind) {
            case trueToken:
                f = Literal.parse(s);
                break;
            case leftParToken:
                f = Parenthesized.parse(s);
                break;
            default:
                // Reported with no line number; f remains null, so null is returned unless
                // Main.error stops the run.
                Main.error(Strings.decode(46425, 22838,
                        new int[]{322094, 14287, 269964, 142944, 1989, 370870, 155114, 18137, 42002, 54204, 1517,
                        212392, 358608, 45512, 259536, 14137, 188178, 15115, 89006, 16735, 367382, 163836, 8107, 146450,
                        382912, 16117, 198638, 329142, 12241, 367392, 7459, 78552, 42018, 18963, 144708, 4607, 182872,
                        4357, 107994}, 26530));
                break;
        }
        leaveParser(Strings.decode(26266, 10828,
                new int[]{344792, 7277, 142956, 4001, 358698, 231686, 285602, 13757, 381336, 47270, 9927, 228052, 17678,
                99462, 2339, 10692, 9463, 162072, 184698, 51, 264768, 12051}, 25386));
        return f;
    }

}
