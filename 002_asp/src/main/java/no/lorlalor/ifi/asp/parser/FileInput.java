/*
 * Parses a fixed sequence of expected tokens around a header node, a list of statements and a
 * trailer node, then prints and evaluates that structure. The statement list may be empty.
 * Statements are separated by a11011100000011100010-terminated rules described below, and a
 * statement whose a01111101111100000010 repeats an earlier one is passed to a01110010000011010110.
 * Printing reproduces header, statements and trailer with literal strings between them. Evaluation
 * only binds the header's name in d and returns null; it does not evaluate the statements or the
 * trailer.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a00111011011101001111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

public class FileInput extends a11101101011011110111 {

    /**
     * Filled in source order by the parser.
     */
    public ArrayList<a11101100110001011001> statements = new ArrayList<>();
    public a11101100110001011001 header;
    public a01001000110100101111 trailer;

    FileInput(int n) {
        super(n);
    }

    /**
     * Scales the statement count by a constant, so an empty list gives zero.
     */
    public int a01001010100010010101() {
        return a01000010000010111100.a01000101010101011010(18529, 849838, -21692) * statements.size();
    }

    static FileInput a01110001000111001111(a11011110111010100111 s) {
        a01101011010111100101(a01000010000010111100.a00010110110001110011(36408, -220, new int[]{209052, 12462, 15681, 158608, 6857, 122046, 6131, 358552, 2923, 290828, 9485, 125530, 238632, 703}, -714));
        FileInput f = new FileInput(s.a00001000001011110111());
        // Local to one parse call and used only for the duplicate-name check; statement names are
        // compared with equals.
        ArrayList<String> names = new ArrayList<>();
        a11000101001001101001(s, a10001000100100110001.a00101111010111001000);
        f.header = a11101100110001011001.a01110001000111001111(s);

        a11000101001001101001(s, a10001000100100110001.a10000000010111110100);

        // The token is only peeked at here. If the list opens straight onto a11011100000011100010,
        // the loop is skipped and the file has no statements.
        if (s.a01000110111111011001().a10110101110011110010 != a10001000100100110001.a11011100000011100010) {
            // The loop leaves only through the break below; after any other token, an
            // a01001110111011011011 token must follow before the next statement.
            while (true) {
                a10000000111100110101(s, a10001000100100110001.a11000001010010001000);
                a11101100110001011001 newStatement = a11101100110001011001.a01110001000111001111(s);
                // The error message includes the repeated name and passes the statement's
                // a01011100111010010100 as the position argument.
                if (names.contains(newStatement.a01111101111100000010))
                    a01110010000011010110(a01000010000010111100.a00010110110001110011(34551, 10579, new int[]{10648, 13015, 175982, 18323, 351756, 356942, 102926, 135970, 95980, 2181, 59410, 15761,
                            242136, 15119, 156712, 386548, 10861, 236882, 116846,
                            62890, 1467, 188032}, 30610) + newStatement.a01111101111100000010
                            + a01000010000010111100.a00010110110001110011(7766, 4521, new int[]{268072, 4431, 8948, 11035, 249070, 351732, 8719, 240378, 8619, 54208, 8483, 297790, 16861, 144668, 18957, 339412, 19321, 182980, 3111, 369166, 160338, 8225, 198606, 367390, 348114}, 34852), newStatement.a01011100111010010100);
                f.statements.add(newStatement);
                names.add(newStatement.a01111101111100000010);
                // The closing token is peeked at rather than consumed, so that the call after the
                // loop can consume it in both the empty and the non-empty case.
                if (s.a01000110111111011001().a10110101110011110010 == a10001000100100110001.a11011100000011100010) {
                    break;
                }
                a11000101001001101001(s, a10001000100100110001.a01001110111011011011);
            }
        }
        // Two expected tokens must come in this order before the trailer is parsed.
        a11000101001001101001(s, a10001000100100110001.a11011100000011100010);
        a11000101001001101001(s, a10001000100100110001.a11010110001011011111);

        f.trailer = a01001000110100101111.a01110001000111001111(s);
        a10101010001011111010(a01000010000010111100.a00010110110001110011(-24668, -19528, new int[]{261252, 703, 78582, 1773, 89008, 45486, 285472, 8335, 207308, 3823, 315190, 167292}, 36317));
        return f;
    }

    @Override
    void a00101110110101110111() {

        a11010100101110100000(a01000010000010111100.a00010110110001110011(20770, -13544, new int[]{186428, 108130, 7787, 210792, 12621, 287212}, 5997));
        header.a00101110110101110111();
        a11010100101110100000(a01000010000010111100.a00010110110001110011(37677, -472, new int[]{322012, 4327, 346388, 1865}, 12287));
        // The separator string is printed between statements but not before the first one.
        for (int i = a01000010000010111100.a01000101010101011010(-11137, 56394, 951); i < statements.size(); ++i) {
            if (i > a01000010000010111100.a01000101010101011010(-15609, 1330074, 18139))
                a11010100101110100000(a01000010000010111100.a00010110110001110011(24149, -23463, new int[]{236776, 203692, 9945}, -20790));
            statements.get(i).a00101110110101110111();
        }
        a11010100101110100000(a01000010000010111100.a00010110110001110011(32123, 33408, new int[]{193270, 153284, 16143, 384652, 14151}, 43837));
        trailer.a00101110110101110111();
        // Called once after the trailer has printed.
        a00001101001101100010();
    }

    @Override
    a10111101000111100001 a00001010010101100000(a10001111011000101111 d)
            throws a00001101111000011111 {

        // Registers a new a00111011011101001111, built from the header name, d and this node,
        // under the header's name in d.
        d.a10101000011101001000(header.a01111101111100000010,
                new a00111011011101001111(header.a01111101111100000010, d, this));
        a10111001111000000010(a01000010000010111100.a00010110110001110011(12121, 23804, new int[]{278648, 318670, 13911, 224712, 87112, 6757}, 24104)
                + header.a01111101111100000010);
        // Returns null, so callers must not use the result as a value.
        return null;
    }
}
