/*
 * Chooses a comparison node from the current token alone: a left parenthesis leads to
 * Relation.parse and a left bracket to Membership.parse, and each of these consumes the tokens of
 * its own form.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.scanner.Source;

abstract class Comparison extends Operation {

    Comparison(int n) {
        super(n);
    }

    static Comparison parse(Source s) {
        enterParser(Messages.decode(25737, 22167,
                new int[]{17672, 17676, 18189, 179478, 17639, 275186, 52442, 195156, 55970, 179332, 13057, 50738, 7717,
                        113382, 13851, 17652, 61152, 106398, 14223, 172548, 3735}, -15222));
        // Stays null unless one of the two cases matches; the result is returned as is.
        Comparison b = null;

        switch (s.curToken().kind) {
            case leftParToken:
                b = Relation.parse(s);
                break;
            case leftBrToken:
                b = Membership.parse(s);
                break;
            default:
                // Any other token kind is rejected through Main.fail without a line number, and if
                // that call returns, null goes back to the caller.
                Main.fail(Messages.decode(45334, -19135,
                        new int[]{165494, 4567, 59424, 11637, 165564, 3543, 188170, 5547, 193394, 6881, 179462, 370884,
                                3793, 280252, 8859, 381228, 304772, 8541, 163836, 19815, 167298, 6071, 343046, 19265, 36782,
                                116856, 3627, 31610, 16429, 146272, 18335, 40298, 9485, 313482, 14409, 219492, 5553, 90732,
                                52458, 322188, 332512, 5279, 215874}, 26405));
                break;
        }

        // Closes the trace opened by enterParser at the top, and runs on both the success and the
        // failure path.
        leaveRule(Messages.decode(27206, 20865,
                new int[]{348272, 174276, 8958, 252566, 3243, 137702, 329136, 17579, 120350, 24472, 7863, 62918, 11039,
                        238662, 294312, 219492, 11543, 174258, 249108, 8623}, 21877));
        return b;
    }
}
