/*
 * Holds one string literal token. parse copies the token's stringLit text and consumes the STRING
 * token. execute prints the text between a prefix and a suffix chosen by a check on its contents,
 * and evaluate wraps the text in a RuntimeStringValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.AspRuntimeException;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeStringValue;
import no.lorlalor.ifi.asp.scanner.Token;
import no.lorlalor.ifi.asp.scanner.Scanner;

class StringLiteral extends Atom {

    String stringLit;

    StringLiteral(int n) {
        super(n);
    }

    static StringLiteral parse(Scanner s) {
        enterParser(Strings.decode(35149, 2530,
                new int[]{205598, 334360, 1777, 169056, 163818, 17627, 12448, 210794, 7841, 170632, 16175, 42024, 33318,
                        50740, 9545, 383050, 80316, 336062, 362184, 16179},
                17344));

        StringLiteral p = new StringLiteral(s.curLineNum());
        // Must be read before skip, because skip moves the scanner past the token that holds the
        // text.
        p.stringLit = s.curToken().stringLit;
        skip(s, Token.STRING);
        leaveParser(Strings.decode(-20587, 25792,
                new int[]{123818, 236920, 75096, 99438, 160348, 250814, 10917, 323752, 2981, 296064, 2471, 250818,
                        15191, 182980, 141190, 82056, 901, 109862, 4579, 228204, 18715},
                -18767));
        return p;
    }

    @Override
    void execute() {
        // The text is searched for a Strings.str value. When indexOf reaches the Strings.num bound
        // the first wrapper pair is used, otherwise the second, so the choice depends on whether
        // and where that value occurs.
        if (stringLit.indexOf(Strings.str(11907, 7790, 1392748)) >= Strings.num(1852, 611802, -9946)) {
            print(Strings.decode(2190, 48987, new int[]{12306}, 895)
                    + stringLit
                    + Strings.decode(21514, 32964, new int[]{332466, 14649}, 1498));
        } else {
            print(Strings.str(47251, 49625, 77308)
                    + stringLit + Strings.str(30703, -10588, 75220));
        }
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws AspRuntimeException {
        // Each evaluation creates a new RuntimeStringValue from the stored text; the scope is not
        // consulted.
        return new RuntimeStringValue(stringLit);
    }

}
