/*
 * Holds a single operator token as an expression node. Parsing copies the kind of the current
 * token and advances the scanner by exactly one token, so the caller must already be positioned on
 * the operator. Printing reports the kind followed by a short suffix, while evaluating such a node
 * on its own is treated as an error.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.Result;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.runtime.ExecutionError;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Operator extends Expr {
    /**
     * Set once by parse from the token that was current; it is what prepare prints.
     */
    TokenKind kind;

    Operator(int n) {
        super(n);
    }

    static Operator parse(Scanner s) {
        enterParser(Strings.decode(37001, 19251,
                new int[]{282132, 195122, 3665, 29826, 336100, 16951, 38550, 16575, 111636, 17673, 290692, 217772,
                303036, 122050, 165552, 141, 259518, 2839, 301308}, 20823));
        Operator o = new Operator(s.lineNumber());
        // The kind is read before readNextToken, since afterwards curToken would be the token
        // after the operator.
        o.kind = s.curToken().kind;
        s.readNextToken();
        leaveParser(Strings.decode(39373, 19245,
                new int[]{329112, 6839, 189902, 12517, 322146, 12823, 323920, 7435, 289110, 372636, 1437, 219352,
                303032, 14095, 233436, 10105, 273430, 10703, 219492, 8019, 341298, 14233, 332628, 18245}, 4201));
        return o;
    }

    @Override
    void prepare() {
        report(kind
                + Strings.decode(1275, 16427, new int[]{351592, 2099}, -3213));
    }

    @Override
    Result execute(Context curScope) throws ExecutionError {
        // Reports through Main.error without a line number and returns null if that call returns;
        // no value is computed from kind here.
        Main.error(Strings.decode(11411, 37171,
                new int[]{285538, 13239, 182978, 304772, 15783, 61088, 173, 165542, 12447, 365646, 195160, 7437, 259530,
                182976, 267, 14128, 384816, 156850, 141192, 4833, 189918, 76848, 222860, 73330, 1437, 17684, 12983,
                369122, 5665, 203844, 19619, 337672, 228218, 149896, 9573, 113370, 7491, 356982, 97704, 283868, 11759,
                78412, 358708, 238630, 360464, 336070, 10235, 299556, 48832, 3967, 97684, 11075, 137710, 973, 62752,
                8459, 153366, 195122, 249084, 219504, 369130, 6589, 113348, 43612, 6791, 327368, 397, 325638, 299556,
                346510, 8153, 309966, 80320, 353484, 301310, 19133, 372474, 9231}, 47631));
        return null;
    }
}
