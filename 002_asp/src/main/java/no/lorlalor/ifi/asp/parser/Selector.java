/*
 * Parses and evaluates a chain of operands joined by operators, where each operator is applied to
 * its two neighbouring operands and evaluation stops at the first step that does not hold. parse
 * fills primaries and suffixes so that they interleave: one primary first, then one operator and
 * one primary for each further step. As a result, primaries is always one element longer than
 * suffixes. Printing walks that interleaving. Evaluation reads each operand once, applies the
 * operator to each adjacent pair, and returns either the first step whose check fails or the
 * result of the last step.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class Selector extends a10101101100111011011 {
    
    /**
     * Always holds one more element than suffixes, because parse adds a primary first and then one
     * more for each operator.
     */
    ArrayList<a10101110111000010101> primaries = new ArrayList<>();
    ArrayList<a11100110110111001101> suffixes = new ArrayList<>();

    Selector(int n) {
        super(n);
    }

    static Selector parse(a10111010000101000000 s) {
        a01100010000001010111(
            a10010110111100001001.a00101101111000101101(-17890, 7840, new int[] {125526, 43770, 12385, 106406, 2757, 109892,
            5787, 245582, 290856, 987, 323898, 18175, 15938, 372630, 202108}, 22641)
        );
        Selector sel = new Selector(s.a10000010100011101000());
        a10101110111000010101 prim = a10101110111000010101.parse(s);
        sel.primaries.add(prim);

        // The scanner decides whether another operator follows; each true answer adds exactly one
        // operator and one operand, which keeps the two lists interleaved.
        while (s.a00100011110110011001()) {
            a11100110110111001101 op = a11100110110111001101.parse(s);
            sel.suffixes.add(op);

            prim = a10101110111000010101.parse(s);
            sel.primaries.add(prim);
        }
        a10101011010001111100(
            a10010110111100001001.a00101101111000101101(-9642, 17696, new int[] {343026, 283890, 219506, 351752, 3789, 337802,
            85536, 14765, 179478, 129038, 104670, 266488}, 30615)
        );
        return sel;
    }

    @Override
    void a00100100111000011101() {
        // Because suffixes is one element shorter, the bounds check skips the missing operator
        // after the final operand, so the output alternates operand, operator, and so on, ending
        // with an operand.
        for (int i = a10010110111100001001.a01000011000111001111(-13127, 1783170, 8497); i < primaries.size(); i++) {
            primaries.get(i).a00100100111000011101();
            if (i < suffixes.size()) {
                suffixes.get(i).a00100100111000011101();
            }
        }
    }

    @Override
    a11011100001110010011 a00001001100001000101(a00011011100010011100 curScope) throws a01111011000011111011 {
        // The first operand is evaluated once, before the loop; each later operand is evaluated
        // once as right and then reused as the next left.
        a11011100001110010011 left = primaries.get(a10010110111100001001.a01000011000111001111(-24560, 1004346, -4351))
                                              .a00001001100001000101(curScope);
        // If the loop body never runs, the first operand's value is returned unchanged.
        a11011100001110010011 result = left;
        for (int i = a10010110111100001001.a01000011000111001111(5083, 269371, 16778); i < primaries.size(); i++) {
            a11011100001110010011 right = primaries.get(i).a00001001100001000101(curScope);
            // The operator for this step is found in suffixes at an offset from i, and only its
            // kind field is used.
            a01001001000101111011 op = suffixes.get(i - a10010110111100001001.a01000011000111001111(-24533, 1447003, 15334)).a00100111100101001111;

            // Each of the six kinds calls a different method on left, passing right and this node,
            // and the call's value becomes result.
            switch(op) {
                case a11100001101110110001:
                    result = left.a01100000010000101000(right, this);
                    break;
                case a01011111001100010001:
                    result = left.a11101101000011000000(right, this);
                    break;
                case a00100010000011011100:
                    result = left.a01011000101001100111(right, this);
                    break;
                case a10001000010110011101:
                    result = left.a11000001011110101010(right, this);
                    break;
                case a01011111100000111000:
                    result = left.a11100101100111011100(right, this);
                    break;
                case a10110111010100010101:
                    result = left.a01101010000111001110(right, this);
                    break;
                default:
                    // An unknown kind is reported through Main with a message that includes the
                    // kind.
                    Main.a11011110101101001101(
                        a10010110111100001001.a00101101111000101101(30399, 41120, new int[] {120254, 358704, 337824, 8729,
                        160330, 9377, 224714, 325622, 10007, 179484, 19827, 130612, 80286, 59430, 4119, 325646, 17137,
                        350012, 191642, 38556, 296058, 7531, 193418, 134250, 94228, 16809, 182812, 11629, 196890, 45512,
                        386530, 13871, 122076, 13769, 372602, 50740, 15205, 266490, 283896, 6217, 170684, 14237, 217612,
                        10637}, 3243) + op + a10010110111100001001.a00101101111000101101(-14638, 40572, new int[] {54054, 13545}, 33146)
                    );
                    break;
            }
            // Stop at the first step of the chain that does not hold
            if (!result.a11001011001000111100(a10010110111100001001.a00101101111000101101(-12585, 31994, new int[] {276906, 5073,
            54210, 257786, 15897, 176012, 5129, 188162, 2647, 146436, 275178, 22898, 134250, 5021, 214288, 268072, 242130,
            351752, 233410, 323916, 170762, 176008, 370868, 2773}, 28205), this)) {
                // Returning here means later operands are never evaluated: with operands x, y and
                // z, if the x–y step fails, z is not evaluated and the value of the failed step is
                // returned.
                return result;
            }
            // The right operand becomes the left of the next step, so adjacent steps share one
            // operand without evaluating it twice.
            left = right;
        }
        // Reached only when every step's check passed, so the value returned is the result of the
        // last step.
        return result;
    }
}
