/*
 * Builds a program node from the scanner: it parses one leading element, then keeps parsing
 * statements while the current token has one of two kinds, and keeps them in order. The same order
 * drives the other two methods. The check pass visits the leading element, then each statement.
 * Evaluation starts from the leading element's value and folds each statement's value into it, one
 * by one, within a single scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.Scope;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a10001111000110110001;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class Program extends a10101101100111011011 {

    ArrayList<a00100111111001011111> statements = new ArrayList<>();
    a10011101010010000111 first;

    Program(int n) {
        super(n);
    }

    static Program a10100100011001111110 (a10111010000101000000 s) {
        // Entry and exit trace messages bracket the parse, so anything traced in between belongs
        // to this program node.
        a01100010000001010111(a10010110111100001001.a00101101111000101101(8071, 26430,
                new int[]{222992, 172536, 76818, 264746, 217742, 48996, 113390, 15921}, -12500));
        // The line number is taken from the scanner before any token is consumed, so it marks
        // where the program starts.
        Program p = new Program(s.a10000010100011101000());

        p.first = a10011101010010000111.a10100100011001111110(s);
        // The loop stops at the first token whose kind matches neither of the two; if the first
        // token after the leading element matches neither, the list stays empty.
        while (s.a00011010111001001101().a00100111100101001111
                == a01001001000101111011.a00101000001111011111 ||
                s.a00011010111001001101().a00100111100101001111
                        == a01001001000101111011.a00111110110111111011 ) {

            p.statements.add(a00100111111001011111.a10100100011001111110(s));
        }

        a10101011010001111100(a10010110111100001001.a00101101111000101101(10955, 32572,
                new int[]{186452, 113376, 219498, 10847, 109886, 8893, 109862, 123816, 3285, 257810}, 21912));
        return p;
    }

    @Override
    void a00100100111000011101() {
        first.a00100100111000011101();
        for (a00100111111001011111 s: statements)
            s.a00100100111000011101();
    }

    @Override
    a11011100001110010011 a00001001100001000101(Scope curScope) throws a01111011000011111011 {
        // The leading element's value seeds the result; each statement then replaces it with a new
        // combined value.
        a11011100001110010011 result = first.a00001001100001000101(curScope);
        // Statements of the one node type are merged with the running result directly; any other
        // statement's value is cast to the runtime type below, and a ClassCastException is thrown
        // if it is not that type.
        for (a00100111111001011111 s: statements)
            if (s instanceof a01000100000011001100)
                result = result.a11011100101000001000(s.a00001001100001000101(curScope), this);
            else {
                a10001111000110110001 p = (a10001111000110110001)s.a00001001100001000101(curScope);
                // The trace line shows the running result and the statement's value before they
                // are joined.
                a10001101110000010001(a10010110111100001001.a00101101111000101101(10906, 32269, new int[]{325562, 3071, 268202, 10035, 45504, 4863, 66384, 9859, 243712}, 14230) +
                        result.a11100100001011010111() +
                        a10010110111100001001.a00101101111000101101(47053, 26679,
                                new int[]{255892, 12897, 264766, 273438, 4647, 376120, 10681, 287356, 299392, 242132, 156842, 12945,
                                        329136, 1135, 111602, 8719, 304766, 301298, 17867, 130612}, 42585) +
                        p.a11100100001011010111());

                // Only the field of p is passed on, not p itself, with this node as the context
                // for any error.
                result = result.a10010101110000010111(p.a01000011101010111111, this);
            }
        return result;
    }
}
