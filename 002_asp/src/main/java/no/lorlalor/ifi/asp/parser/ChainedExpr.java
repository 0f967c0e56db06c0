/*
 * Parses and evaluates a run of operands joined by operators. Parsing reads one term, then adds an
 * operator and a further term each time s.a00010101100111101000() returns true, so terms always
 * holds one more entry than ops. Printing walks both lists back in the same interleaved order.
 * Evaluation applies each operator to a pair of neighbouring operand values, and it can stop
 * before the last term when a result fails the a01110100010001100101 check.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

class ChainedExpr extends a10110010110111010100 {
    /**
     * terms and ops are parallel lists filled only by the static method below; code indexing ops
     * from a term position depends on terms being exactly one longer.
     */
    ArrayList<a01100010001110111001> terms = new ArrayList<>();
    ArrayList<a01001101110100111011> ops = new ArrayList<>();

    ChainedExpr(int n) {
        super(n);
    }

    static ChainedExpr a01110001000111001111(a11011110111010100111 s) {
        a01101011010111100101(a01000010000010111100.a00010110110001110011(33750, 39785, new int[]{28086, 334350, 374366, 240392, 4169, 153362, 299556, 372618, 8245, 337838, 14301, 292590, 229948}, 7070));
        // The node's number is taken from the scanner before the first term is parsed, so it
        // belongs to the start of the chain.
        ChainedExpr chainedExpr = new ChainedExpr(s.a00001000001011110111());

        chainedExpr.terms.add(a01100010001110111001.a01110001000111001111(s));

        // Each pass consumes exactly one operator and one term, so the chain can never end on an
        // operator.
        while (s.a00010101100111101000()) {
            chainedExpr.ops.add(a01001101110100111011.a01110001000111001111(s));
            chainedExpr.terms.add(a01100010001110111001.a01110001000111001111(s));
        }
        a10101010001011111010(a01000010000010111100.a00010110110001110011(27758, 25069, new int[]{160326, 8703, 374370, 1993, 221246, 377852, 16975, 80282, 3637, 101196, 57678, 323918, 381330, 297808, 6817}, 46377));
        return chainedExpr;
    }

    @Override
    void a00101110110101110111() {

        // Printing interleaves the lists: term i, then op i if there is one.
        for (int i = a01000010000010111100.a01000101010101011010(-15758, 1879218, 7399); i < terms.size(); ++i) {
            terms.get(i).a00101110110101110111();
            // The bounds check is needed because the final term has no operator after it; without
            // it ops.get would throw on the last index.
            if (i < ops.size()) ops.get(i).a00101110110101110111();
        }
    }

    @Override
    a10111101000111100001 a00001010010101100000(a10001111011000101111 d)
            throws a00001101111000011111 {

        // prev holds the left operand's value and v holds the latest result; they start out the
        // same so that v is defined even if the loop body never runs.
        a10111101000111100001 v, v2, prev = terms.get(a01000010000010111100.a01000101010101011010(-8355, 407178, -1105)).a00001010010101100000(d);
        v = prev;

        for (int i = a01000010000010111100.a01000101010101011010(6624, 446851, 12988); i < terms.size(); ++i) {
            v2 = terms.get(i).a00001010010101100000(d);

            // The operator's kind is read from its a10110101110011110010 field and chosen by the
            // switch below.
            a10001000100100110001 o = ops.get(i - a01000010000010111100.a01000101010101011010(12265, 1712179, 8697)).a10110101110011110010;

            // Each comparison uses the previous operand, not the previous result
            switch (o) {
                // Each case calls a different method on prev, passing the right operand v2 and
                // this node.
                case a00100101000110010101:
                    v = prev.a10010001111000000101(v2, this);
                    break;
                case a10001001100111010010:
                    v = prev.a01110100110000111111(v2, this);
                    break;
                case a00011010101100010111:
                    v = prev.a01100001001000011111(v2, this);
                    break;
                case a00110100001011101011:
                    v = prev.a01100011010101101001(v2, this);
                    break;
                case a11101111111000100000:
                    v = prev.a01011111010001011000(v2, this);
                    break;
                case a00010110001110110101:
                    v = prev.a01001110110100001100(v2, this);
                    break;
                // An operator kind outside the six handled cases is passed to
                // Main.a01001111100100011111 with o concatenated into the message.
                default:
                    Main.a01001111100100011111(a01000010000010111100.a00010110110001110011(-15559, -3161, new int[]{104594, 45504, 269964, 7249, 262990, 14923, 367394, 35042,
                            71604, 6053, 33172, 14303, 294306, 4133, 276930, 35066, 12231, 36812, 179462, 59436, 29, 214278, 3919, 80318, 369150, 9141,
                            24628, 18553, 15772, 358710, 216032, 7587, 163810, 386556, 2173, 231662, 325660, 18433, 386550, 188196, 13353, 306404,
                            294172}, -19030) + o + a01000010000010111100.a00010110110001110011(15689, 3176, new int[]{377694, 10417}, -9728));
            }
            // If the latest result fails this check, it is returned at once and the remaining
            // terms are never evaluated.
            if (!v.a01110100010001100101(a01000010000010111100.a00010110110001110011(10663, -20763, new int[]{83766, 18595, 316950, 8631, 61166, 7971, 238652, 14987, 85502, 62916, 66378, 19425, 344798,
                    172530, 4995, 210808, 11059, 271552, 1913, 287370, 13797, 372632, 172510, 6183, 10716, 16289, 233402, 80308, 311708}, -8087), this))
                return v;
            // For a chain a op1 b op2 c, this assignment makes the second step work on b and c.
            prev = v2;
        }
        // Reached only when every step passed the check, so the value is the result of the last
        // operator.
        return v;
    }
}
