/*
 * Parses a single comparison-operator token into a node that records only its token kind, and can
 * print that kind between two decoded strings. parse reads the kind from the scanner's current
 * token and advances exactly one token, so the caller must have placed the scanner on the
 * operator. The node gives no value at run time: evaluate reports through Main.panic instead of
 * comparing anything.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class CompOpr extends AspSyntax {
    TokenKind kind;

    CompOpr(int n) { super(n); }

    static CompOpr parse(Scanner s) {
        enter(Strings.decode(50, 18121,
                new int[]{95946, 14983, 355230, 169046, 54212, 261112, 15377, 377850, 224732, 7923, 268236, 19027},
                -12595));
        // The node is stamped with the line of the operator token, read before the scanner
        // advances.
        CompOpr compOpr = new CompOpr(s.curLineNum());
        // The kind is taken without checking it, so any token kind is accepted here; deciding when
        // parse is called is left to the caller.
        compOpr.kind = s.curToken().kind;
        s.readNextToken();
        leave(Strings.decode(-13465, -744,
                new int[]{15906, 10429, 176010, 14481, 287366, 15297, 250832, 160192, 14839, 343050, 12163, 57692,
                80316, 10015}, 19524));
        return compOpr;
    }

    @Override
    void prettyPrint() {
        print(Strings.decode(-6668, 10765, new int[]{188032}, 1018)
                + kind
                + Strings.decode(-3544, 42556, new int[]{125392}, -7581));
    }

    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        Main.panic(Strings.decode(-12250, 5365,
                new int[]{235078, 10601, 353498, 13463, 158612, 334262, 259530, 69866, 15932, 4827, 342986, 9023,
                101192, 12101, 42036, 17179, 381200, 18971, 68110, 15905, 271724, 3185, 381302, 1611, 123804, 356812,
                16309, 182978, 290836, 139470, 282162, 109884, 224708, 269812, 10708, 6969, 99430, 189944, 144670, 4735,
                36816, 2239, 382912, 3931, 256024, 109870, 7141, 238492, 14511, 379566, 3417, 383042, 153384, 289104,
                349990, 455, 261248, 11925, 88852, 155108, 16567, 346518, 11133, 130776, 123790, 18327, 198606, 362200,
                15723, 339564, 19679, 165590, 13953, 15774}, 49031));
        return null;
    }
}
