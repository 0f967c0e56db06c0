/*
 * Parses a sequence of parts separated by operator tokens and evaluates it as a chain of pairwise
 * comparisons. parse fills parts and operators so that there is always one more part than
 * operators. execute walks them in source order, and evaluate applies each operator to the two
 * neighbouring parts, returning early as soon as one result fails the truth test.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

/** A chain of parts joined by comparison operators. */
class ChainedSuffix extends a10100000011110101001 {

    ArrayList<a00000111100100101110> parts = new ArrayList<>(); // at least one part
    ArrayList<a11011110110100010100> operators = new ArrayList<>(); // one operator between each pair of parts

    ChainedSuffix(int ln) {
        super(ln);
    }

    /**
     * Parses one part, then an operator and a part for as long as
     * the scanner reports another operator.
     * @param s the scanner to read from
     * @return the parsed chain
     */
    static ChainedSuffix parse(a11101100010010010100 s) {
        enterParser(a11001001011101100110.a00010110010101011000(16215, 9682, new int[]{17646, 4121, 384810, 280406, 5531, 29852, 17899, 259502, 5857, 257796, 59418, 12773, 189938, 315210, 3091, 290848, 3315}, 14890));
        // The line number is taken before the first part is read, so the node carries the position
        // where the chain starts.
        ChainedSuffix cstx = new ChainedSuffix(s.a11000000111101010001());
        // The first part is read without any check, so even a chain with no operator holds one
        // part.
        cstx.parts.add(a00000111100100101110.parse(s));
        // Each pass adds one operator and then one part, keeping parts.size() equal to
        // operators.size() + 1; for example, three parts come with two operators.
        while (s.a00100011010001110111()) {
            cstx.operators.add(a11011110110100010100.parse(s));
            cstx.parts.add(a00000111100100101110.parse(s));
        }
        leaveParser(a11001001011101100110.a00010110010101011000(14991, 40898, new int[]{36786, 7845, 323910, 12291, 76826, 19823, 245612, 6717, 179462, 200376, 28098, 10901, 363938, 160350, 16793, 198628}, -6939));
        return cstx;
    }

    @Override
    void execute() {
        // Parts and operators are interleaved by index, and the bound check skips the operator
        // that does not exist after the last part.
        for (int i = a11001001011101100110.a00111001000100100010(-1809, 371682, 1830); i < parts.size(); ++i) {
            parts.get(i).execute();
            if (i < operators.size())
                operators.get(i).execute();
        }
    }

    @Override
    a01101101101110100011 evaluate(a11101000000100001100 context) throws a01100010010000010110 {
        // The part evaluated here seeds both left and result, so if the loop never runs, its value
        // is returned as it is, without any comparison applied.
        a01101101101110100011 left = parts.get(a11001001011101100110.a00111001000100100010(20523, 1657890, -11404)).evaluate(context);
        a01101101101110100011 result = left;

        for (int i = a11001001011101100110.a00111001000100100010(7186, 369595, 9271); i < parts.size(); ++i) {
            a01101101101110100011 right = parts.get(i).evaluate(context);

            // The operator index is i minus a value from the same helper, which pairs each right
            // part with one entry of operators.
            a10111100000100110011 operator = operators.get(i - a11001001011101100110.a00111001000100100010(-3103, 1710091, 21390)).a11010100010100101001;
            // Each recognised operator kind maps to its own method on the left value, called with
            // the right value and this node; any other kind builds a message from the operator and
            // passes it to a Main method.
            switch (operator) {
                case a11101111011101010100:
                    result = left.a10111001110111101111(right, this);
                    break;

                case a00110001001010000000:
                    result = left.a01001010110011001001(right, this);
                    break;

                case a01000000100000100010:
                    result = left.a10010100100000000011(right, this);
                    break;

                case a00010000010110001101:
                    result = left.a10100010011001010101(right, this);
                    break;

                case a11100100011001001000:
                    result = left.a10100111111101011100(right, this);
                    break;

                case a01011000000010010010:
                    result = left.a11101100101000110010(right, this);
                    break;

                default:
                    Main.a10000111010000100000(a11001001011101100110.a00010110010101011000(-3925, 49027, new int[]{22814, 2603, 134244, 104664, 19025, 123790, 4927, 22874, 13575, 273422, 12597, 311724, 231532, 273426, 6619, 370890, 162086, 14209, 275192, 13761, 167282, 104676, 278658, 4649, 202118, 12429, 243870, 19408, 330712, 4803, 83790, 99452, 12703, 122050, 16039, 207336, 1705, 90722, 9727, 247360, 179490, 13245, 144696, 386444, 13071, 304612, 16355}, 1534) +
                            operator + a11001001011101100110.a00010110010101011000(18805, -17282, new int[]{285474, 5135}, 15927));
            }

            // stop at the first comparison that does not hold
            if (!result.a01100110001101101011(a11001001011101100110.a00010110010101011000(37622, -1898, new int[]{101166, 209070, 10885, 242126, 10249, 304772, 363902, 5147, 191676, 177738, 1635, 228218, 367410, 9037, 301288, 40132, 144690, 317, 196892, 12951, 151630, 17223, 55956, 153362, 7439, 144688, 289088, 16859}, -23512), this))
                return result;
            // The right value becomes the next left, so parts x, y and z are compared as x with y
            // and then y with z, never x with z directly.
            left = right;
        }
        // Reached only when every comparison passed the test, so the last comparison's result is
        // returned.
        return result;
    }
}
