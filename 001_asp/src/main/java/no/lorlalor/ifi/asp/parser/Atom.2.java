/*
 * Parses an atom by looking at the scanner's current token and handing off to the matching
 * subclass parser, so one token of lookahead decides the node type. The chosen parser then
 * consumes the atom's tokens itself.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Atom extends Primary {

    Atom(int n) {
        super(n);
    }

    static Atom parse(Scanner s) {
        enterParser(Strings.decode(25516, -20847,
                new int[]{50706, 102930, 19765, 205586, 202112, 5737, 322170, 15947, 61182, 163828, 144668, 8101,
                        222832, 278678, 264760, 631, 122066, 10197, 273460}, -1190));

        Atom b = null;
        // The current token is only inspected here, not consumed; for example an intToken sends
        // the scanner to IntegerLiteral.parse, which reads the number itself.
        switch (s.curToken().kind) {
            case nameToken:
                b = Identifier.parse(s);
                break;
            case intToken:
                b = IntegerLiteral.parse(s);
                break;
            case floatToken:
                b = FloatLiteral.parse(s);
                break;
            case stringToken:
                b = StringLiteral.parse(s);
                break;
            default:
                // No atom starts with any other token kind. The error carries the scanner's
                // current line, and b stays null, so null is returned if Main.error does not end
                // the run.
                Main.error(Strings.decode(-8418, -15529,
                        new int[]{111564, 78570, 16695, 71452, 26346, 4889, 379590, 19845, 125546, 376112, 195150,
                                15383, 8982, 1299, 113368, 127268, 4035, 205432, 5237, 169058, 50740, 19429, 209042, 4465,
                                358720, 332590, 149906, 9599, 292570, 17975, 33328, 15275, 188200, 182812, 11641, 329112,
                                221250, 283902, 236908, 327368, 5109, 339414, 19113}, 41946), s.lineNumber());
                break;
        }
        leaveParser(Strings.decode(33764, -4709,
                new int[]{292566, 17525, 33330, 825, 339566, 151652, 303030, 17471, 363942, 52468, 8847, 289088, 69712,
                        130778, 97720, 97706, 155140}, -15417));
        return b;
    }
}
