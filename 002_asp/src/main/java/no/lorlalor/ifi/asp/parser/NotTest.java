/*
 * Turns the scanner's current token into a node that holds that token and can print it between two
 * decoded strings. Evaluation computes no value: evaluate reports through Main.notImplemented and
 * then returns null.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.scanner.Token;
import no.lorlalor.ifi.asp.scanner.Scanner;

class NotTest extends AspSyntax {
    Token op;

    NotTest(int n) {
        super(n);
    }

    /**
     * Takes the current token as op without checking it and consumes exactly one token, so
     * no operand is parsed.
     */
    static NotTest parse(Scanner s) {
        enter(Messages.decode(-15807, 32886,
                new int[]{33306, 8859, 189930, 11325, 52466, 4001, 348272, 17345, 163672, 87270, 14289, 348272, 4733,
                38556, 7909}, -19254));
        // The node takes the line of the token it stores, read before the scanner advances.
        NotTest notTest = new NotTest(s.lineNum());
        // Only the token is kept for printing; nothing else is stored.
        notTest.op = s.curToken();
        s.readNextToken();

        leave(Messages.decode(-12973, 13474,
                new int[]{57666, 5191, 54210, 207326, 14575, 111632, 212392, 8799, 189930, 11707, 231692, 4633, 54216,
                2763}, 42208));
        return notTest;
    }

    @Override
    void prettyPrint() {
        // op is joined by string concatenation, so the printed text is whatever the Token object's
        // toString gives.
        print(Messages.decode(2470, -11983, new int[]{74932, 9355}, 33246)
                + op
                + Messages.decode(-11979, -23430, new int[]{308092, 9899}, 3957));
    }

    @Override
    Value evaluate(Context curScope) throws RuntimeError {
        // Nothing about op is used here, so evaluation does not depend on which token was parsed.
        Main.notImplemented(Messages.decode(11185, 15899,
                new int[]{83698, 15938, 38552, 308162, 15163, 17670, 162086, 264752, 7897, 137666, 14185, 336092, 12301,
                386556, 149780, 13441, 358690, 28124, 13263, 88982, 177744, 215872, 17055, 351758, 3787, 149896, 292590,
                7243, 75102, 3819, 101184, 346508, 52312, 5199, 296068, 11141, 146410, 313484, 271690, 55956, 196732,
                219484, 316930, 17825, 323752, 104646, 106382, 287364, 39, 294324, 18887, 240370, 344768, 330712, 10355,
                15908, 15477, 82038, 2175, 29856, 22870, 325626, 129040, 106404, 129050, 17721, 280254, 14013}, 34183));
    return null;
    }
}
