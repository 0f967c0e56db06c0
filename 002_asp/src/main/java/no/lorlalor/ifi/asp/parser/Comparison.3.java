/*
 * Parses and runs a loop-like construct laid out as AND, an AndTest, COLON, then a Term. evaluate
 * tests the AndTest before each pass and runs the Term only while the AndTest's value passes an
 * accepts check. It prints one decoded line for each test outcome. The loop ends only by returning
 * null when the check fails, or by an exception from either child.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.scanner.Token;
import no.lorlalor.ifi.asp.scanner.Scanner;

class Comparison extends Statement {

    AndTest first;
    Term second;

    Comparison(int n){
        super(n);
    }

    static Comparison parse(Scanner s){
        enter(Messages.decode(48128, 3725,
                new int[]{172546, 2981, 210796, 9563, 10698, 21144, 7937, 144670, 4825, 73192, 5157, 207338, 17035,
                209080, 240386, 217780, 10341}, 12932));
        // The line number is read before expect consumes AND, so the node carries the line of the
        // opening token.
        Comparison comparison = new Comparison(s.lineNum());
        expect(s, Token.AND);

        comparison.first = AndTest.parse(s);
        expect(s, Token.COLON);
        comparison.second = Term.parse(s);

        leave(Messages.decode(15159, 5597,
                new int[]{301306, 26356, 10067, 217758, 228204, 5729, 182950, 278512, 6297, 38558, 15899, 73360, 271706,
                249100}, 46248));
        return comparison;
    }

    @Override
    void prettyPrint() {
        print(Messages.decode(12798, 36492,
                new int[]{78586, 66376, 11487, 383058, 4471, 177744, 348250, 71452, 9387}, 4550));
        first.prettyPrint();
        print(Messages.decode(-23742, -15626, new int[]{47144, 114952},
                -3102));
        second.prettyPrint();
    }

    @Override
    Value evaluate(Context curScope) throws RuntimeError {
        // Evaluate second repeatedly for as long as first is true
        while (true) {
            // first is evaluated afresh on every pass, so assignments that second makes in the
            // same scope can change the outcome and end the loop.
            Value firstVal = first.evaluate(curScope);

            if(!firstVal.accepts(Messages.decode(14638, -1543,
                    new int[]{196906, 9999, 222976, 8963, 12438, 287364, 6897, 235150, 127132, 9459, 205584, 11849,
                    348270, 14119, 198630, 90752, 328972, 163840, 88990, 17829, 341318, 22900}, 13129), this)){
                printLine(Messages.decode(-14434, 4841,
                        new int[]{334366, 18263, 327376, 122058, 10704, 18485, 78550, 38392, 367328, 15849, 228182,
                        9553, 12444, 142958, 10995, 36790, 205484, 10759}, -16285));
                return null;
            }
            printLine(Messages.decode(26830, -11617,
                    new int[]{115126, 14455, 238636, 14721, 104658, 16341, 80304, 17739, 193390, 8175, 106252, 311676,
                    38556, 13321, 332622, 9981, 334330, 6677, 372524, 191512, 367280, 355100, 320300, 7145}, 41916));

            // The Term's value is discarded; only its effects on curScope matter here.
            second.evaluate(curScope);
        }
    }
}
