/*
 * Parses and evaluates a chain of operands joined by operators, where each operand may carry a
 * leading selector. The static parse method fills three parallel lists from the scanner. The print
 * method walks those lists in source order. The evaluate method computes each operand, applies its
 * selector, and folds the results into one running value using the operators in order.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

class Comparison extends a10010011111001100111 {

    /**
     * Gets an entry only when the scanner says another operator follows, so n parsed operands
     * always come with n-1 operators.
     */
    ArrayList<a11101011011010111101> ops = new ArrayList<>();
    /**
     * Kept index-aligned with operands: null is stored where no selector was present, so get(i)
     * never runs past the end of the list.
     */
    ArrayList<a01101110011111010000> selectors = new ArrayList<>();
    ArrayList<a00110010000111011010> operands = new ArrayList<>();

    Comparison(int n) {
        super(n);
    }

    /**
     * Each pass reads an optional selector and then one operand, then either returns or reads an
     * operator and loops again. This keeps the list sizes at selectors = operands = ops + 1.
     */
    static Comparison a10011000010111110110(a11011000001011011101 s) {
        a01100001010110111110(a00001101111111000011.a00110100011010001001(15106, 23139, new
                int[]{134232, 5445, 320402, 12189, 162066, 236920, 3695, 303030, 26376, 3443}, 49475));
        Comparison c = new Comparison(s.a10111011010001011010());

        // The only way out is the return inside, taken once the scanner reports that no further
        // operator follows the operand just read.
        for (; ; ) {
            if (s.a11000010101100001001())
                c.selectors.add(a01101110011111010000.a10011000010111110110(s));
            else c.selectors.add(null);
            c.operands.add(a00110010000111011010.a10011000010111110110(s));
            // This check comes after the operand is added and before any operator is read, so a
            // chain can never end on an operator.
            if (!s.a11011110111100010010()) {
                a01000110110101101101(a00001101111111000011.a00110100011010001001(9990, -3180, new
                        int[]{38532, 329102, 15609, 155106, 10720, 158610, 4929, 336096}, -21029));
                return c;
            }
            c.ops.add(a11101011011010111101.a10011000010111110110(s));
        }
    }

    @Override
    void a00100110011001110001() {
        // Prints the selector, the operand and then the operator for each position, so the output
        // follows the order the parser read them in.
        for (int i = a00001101111111000011.a00110111000101001010(9718, 488610, 13239); i < operands.size(); i++) {
            if (selectors.get(i) != null) selectors.get(i).a00100110011001110001();
            operands.get(i).a00100110011001110001();
            // Needed because ops is one shorter than operands; without the guard, the last operand
            // would index past the end of ops.
            if (i < ops.size()) ops.get(i).a00100110011001110001();
        }
    }

    @Override
    a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope)
            throws a11100100000111110000 {
        // Holds the running result; it stays null until the index test below assigns the first
        // evaluated operand to it.
        a00100010101011101010 v = null;
        for (int i = a00001101111111000011.a00110111000101001010(-19125, 1163034, 17447); i < operands.size(); i++) {
            a00100010101011101010 v2 = operands.get(i).a00111101000000111000(curScope);
            if (selectors.get(i) != null) {
                // Each selector kind maps to a unary method on the operand's value, and the node
                // itself is passed in. Any other kind reaches the default branch.
                switch (selectors.get(i).a00011100111110011010) {
                    case a10001100101111011110:
                        v2 = v2.a10011110101111001110(this);
                        break;
                    case a10100111001010110101:
                        v2 = v2.a00011101000110001000(this);
                        break;
                    default:
                        // The message is built from two strings with the unknown selector kind
                        // between them; if this call returns, v2 is used unchanged.
                        Main.a10011100110111110000(a00001101111111000011.a00110100011010001001(-22514, 19484, new
                                int[]{229874, 16271, 384804, 19363, 160344, 386530, 344774, 22862, 7655, 290844, 8693, 191512, 8043, 287372, 325656, 334330, 261252, 94218, 243888, 10291, 309832, 61170, 19093, 240392, 29830, 156876, 4181, 69842, 15187, 182980, 19297, 308250, 3771, 148176, 243, 257684, 679, 339412}, -7127) +
                                selectors.get(i).a00011100111110011010 +
                                a00001101111111000011.a00110100011010001001(-11167, -1396, new int[]{114954}, 28815));
                        break;
                }
            }
            // One position seeds v with v2. Every other position replaces v with v combined with
            // v2, so three operands x, y, z with operators p, q give (x p y) q z, evaluated left
            // to right.
            if (i == a00001101111111000011.a00110111000101001010(-5649, 783018, 1454)) v = v2;
            else
                switch (ops.get(i - a00001101111111000011.a00110111000101001010(5671, 584659, 23935)).a00011100111110011010) {
                    case a10010110010000000010:
                        v = v.a10000100110000000010(v2, this);
                        break;
                    case a00000010111100010111:
                        v = v.a01000100001101110000(v2, this);
                        break;
                    case a11001001000100000111:
                        v = v.a11000101100001011001(v2, this);
                        break;
                    case a00011111011011111101:
                        v = v.a11100011000101001101(v2, this);
                        break;
                    default:
                        Main.a10011100110111110000(a00001101111111000011.a00110100011010001001(42523, -4280, new
                                int[]{151574, 10367, 127284, 17723, 184704, 170770, 320414, 367382, 3395, 322164, 10729, 294172, 360432, 271682, 18275, 238626, 1883, 318700, 210810, 311736, 13327, 215872, 8053, 383070, 109892, 14937, 377830, 118596, 6893, 320402, 13379, 118600, 9613, 12450, 5779, 17676, 193304, 259372, 587}, 34234) +
                                ops.get(i - a00001101111111000011.a00110111000101001010(-23748, 392563, 5333)).a00011100111110011010 +
                                a00001101111111000011.a00110100011010001001(4949, -18681, new int[]{172374}, 32855));
                        break;
                }
        }
        // Null is returned only if operands is empty.
        return v;
    }
}
