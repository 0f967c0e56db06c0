/*
 * Parses and evaluates an operand chain with the same shape as the comparison node, but with its
 * own operator and selector kinds. Parsing reads an optional selector and an operand per position
 * and stops when no operator follows. Evaluation applies each selector's unary method, then folds
 * the operands left to right through a binary method chosen by operator kind.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.a00011001101100110001;
import no.lorlalor.ifi.asp.runtime.a00100011110101001011;
import no.lorlalor.ifi.asp.runtime.a01110111110100110100;
import no.lorlalor.ifi.asp.scanner.a11010100001110010001;

class Term extends a01000111001010011001 {

    /**
     * One entry per gap between operands: the parser adds an operator only after checking that
     * another operand follows.
     */
    ArrayList<a11011000001101000100> ops = new ArrayList<>();
    /**
     * Null marks a position without a selector, which keeps this list the same length as operands.
     */
    ArrayList<a01001011101001110110> selectors = new ArrayList<>();
    ArrayList<a11000001100011111000> operands = new ArrayList<>();

    Term(int n) {
        super(n);
    }

    static Term a01110001100111001110(a11010100001110010001 s) {
        a00110001001100101100(a00100001011000111110.a00110000011111010100(10645, 33284, new
                int[]{29832, 18201, 188162, 11449, 162066, 163840, 179490, 8903, 99456, 1373}, -10984));
        Term t = new Term(s.a10000111100001010010());
        // The loop ends only through the return below; an operator is read only after the scanner
        // check says the chain continues.
        for (; ; ) {
            if (s.a00101110111101001110()) {
                t.selectors.add(a01001011101001110110.a01110001100111001110(s));
            } else t.selectors.add(null);
            t.operands.add(a11000001100011111000.a01110001100111001110(s));
            // When this check fails right after the first operand, the term has one operand and no
            // operators.
            if (!s.a11000011110110000000()) {
                a01001101110000111100(a00100001011000111110.a00110000011111010100(13313, 44145, new
                        int[]{294312, 12827, 242102, 9935, 231666, 6487, 123820, 69870, 52476}, 46867));
                return t;
            }
            t.ops.add(a11011000001101000100.a01110001100111001110(s));
        }
    }

    @Override
    void a01101000100101000001() {
        for (int i = a00100001011000111110.a11110001010110101101(-23530, 198378, -5807); i < operands.size(); i++) {
            if (selectors.get(i) != null) selectors.get(i).a01101000100101000001();
            operands.get(i).a01101000100101000001();
            // Needed because ops always holds one fewer entry than operands.
            if (i < ops.size()) ops.get(i).a01101000100101000001();
        }
    }

    @Override
    a00100011110101001011 a01101011100001101000(a01110111110100110100 curScope)
            throws a00011001101100110001 {
        // Holds the accumulated value; it is null until the index test assigns the first operand's
        // value to it.
        a00100011110101001011 v = null;
        for (int i = a00100001011000111110.a11110001010110101101(-5737, 451026, 11321); i < operands.size(); i++) {
            a00100011110101001011 v2 = operands.get(i).a01101011100001101000(curScope);
            if (selectors.get(i) != null) {
                // Two selector kinds call different unary methods, each given this node. Any other
                // kind falls to the default branch.
                switch (selectors.get(i).a00010111000110010110) {
                    case a00101001100110111110:
                        v2 = v2.a00011001000101000111(this);
                        break;
                    case a10000000100100001000:
                        v2 = v2.a11101111011001100010(this);
                        break;
                    default:
                        // The message joins two strings around the unrecognised selector kind; if
                        // the call returns, v2 is kept as evaluated.
                        Main.a11100111111001011110(a00100001011000111110.a00110000011111010100(-4055, 24219, new
                                int[]{276854, 2063, 325644, 337824, 219490, 115094, 233402, 52464, 11133, 344632, 15573, 309992, 6731, 36816, 8011, 313450, 355212, 14413, 313458, 363948, 8131, 198472, 307, 137730, 8773, 292592, 71590, 209076, 193382, 6215, 163840, 40290, 2441, 290856, 240284, 182812, 5637}, 14763) +
                                selectors.get(i).a00010111000110010110 +
                                a00100001011000111110.a00110000011111010100(-6755, 39160, new int[]{54054, 12397}, 42679));
                        break;
                }
            }
            // Works as a left fold: with operands a, b, c and operators p, q, the result is (a p
            // b) q c, not a p (b q c).
            if (i == a00100001011000111110.a11110001010110101101(22495, 179586, -22045)) v = v2;
            else
                switch (ops.get(i - a00100001011000111110.a11110001010110101101(20064, 1814491, -11073)).a00010111000110010110) {
                    case a11011101110100101010:
                        v = v.a00011111010100011000(v2, this);
                        break;
                    case a10101100011101010101:
                        v = v.a11011011001010101100(v2, this);
                        break;
                    case a01010001000100001111:
                        v = v.a01001101010001111011(v2, this);
                        break;
                    case a01101101000100111111:
                        v = v.a00110110011110010000(v2, this);
                        break;
                    default:
                        // Unknown operator kinds get a message built around the kind; if this
                        // returns, v keeps its value from the earlier steps.
                        Main.a11100111111001011110(a00100001011000111110.a00110000011111010100(-6459, 780, new
                                int[]{264674, 108144, 10704, 12365, 111610, 323894, 16829, 109862, 33324, 215872, 4353, 207312, 82022, 287346, 198640, 283890, 235176, 114952, 306510, 203852, 165550, 11267, 148176, 4185, 109862, 15977, 280420, 269970, 16293, 268236, 275084, 16039, 323752}, -7266) +
                                ops.get(i - a00100001011000111110.a11110001010110101101(13339, 1198531, 20296)).a00010111000110010110 +
                                a00100001011000111110.a00110000011111010100(32533, -4764, new int[]{168894, 3519}, 37492));
                        break;
                }
        }
        // This is null only when operands is empty.
        return v;
    }
}
