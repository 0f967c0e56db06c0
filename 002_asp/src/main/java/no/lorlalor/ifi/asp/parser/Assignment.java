/*
 * Parses and evaluates a bracketed list of target/value pairs. parse reads an opening token, then
 * zero or more pairs joined by a delimiter token, then a closing token, and fills two parallel
 * lists as it goes. The printing method walks those lists pair by pair. Evaluation keeps each
 * target's name string, evaluates each value in the given scope, and stores both in a fresh result
 * object that it returns. Both later methods need parse to have added one target and one value for
 * each pair.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a00111100011110000001;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

class Assignment extends a01110100010111101111 {

    /**
     * targets and values are parallel lists: entry i of each comes from the same pair, and parse
     * always adds to both together, so their sizes match.
     */
    ArrayList<a00110001001000001100> targets = new ArrayList<>();
    ArrayList<a01100101010011010111> values = new ArrayList<>();

    Assignment(int n) {
        super(n);
    }

    static Assignment parse(a11101100010010010100 s) {
        a00110100110110101001(
            a11001001011101100110.a00010110010101011000(-16206, 37248, new int[] {336068, 6095, 17658, 330846, 5775, 356980,
            196732, 146408, 1541, 294318, 493, 167318, 2629, 29852, 245604, 12659, 170762, 289130, 12841}, 49506)
        );
        // The node is created before any token is consumed, so it receives the scanner's value as
        // it stands at the opening token.
        Assignment node = new Assignment(s.a11000000111101010001());

        a11001011100010101011(s, a10111100000100110011.a11000000100101010011);
        // If the closing token comes straight after the opening one, the loop is skipped and both
        // lists stay empty, so evaluation later returns an empty result object.
        if (s.a10001011010110110110().a11010100010100101001 != a10111100000100110011.a10011011111100111101) {
            while (true) {
                // The target must start with this kind of token; it is checked here before the
                // target's own parse reads it.
                a01001101011100011101(s, a10111100000100110011.a11000101011100110011);

                a00110001001000001100 target = a00110001001000001100.parse(s);
                node.targets.add(target);
                // The separator between a target and its value must follow the target directly.
                a11001011100010101011(s, a10111100000100110011.a00100111101000001001);

                a01100101010011010111 expr = a01100101010011010111.parse(s);
                node.values.add(expr);

                // A delimiter token means another pair follows; any other token ends the loop and
                // must then be the closing token checked below.
                if (s.a10001011010110110110().a11010100010100101001 == a10111100000100110011.a11011011011000110100) {
                    a11001011100010101011(s, a10111100000100110011.a11011011011000110100);
                } else {
                    break;
                }
            }
        }

        a11001011100010101011(s, a10111100000100110011.a10011011111100111101);
        a00011110110111110100(
            a11001001011101100110.a00010110010101011000(37127, 6627, new int[] {212528, 11253, 247338, 149886, 101200, 15591,
            85372, 8965, 87248, 24618, 19105, 370898, 14153, 316952, 11151, 36804, 64622, 11205, 196910, 4385}, 37187)
        );
        return node;
    }


    @Override
    void a00111001011111110111() {
        a11010000111101100101(
            a11001001011101100110.a00010110010101011000(34930, -20889, new int[] {179514}, 33487)
        );
        // Index i pairs targets.get(i) with values.get(i); for an index above the helper's value,
        // a separator string is written before that pair.
        for (int i = a11001001011101100110.a00111001000100100010(11918, 313218, -21827); i < targets.size(); i++) {
            if (i > a11001001011101100110.a00111001000100100010(24348, 1824930, -18316)) {
                a11010000111101100101(
                    a11001001011101100110.a00010110010101011000(30518, 1497, new int[] {101056, 14951, 12292}, -11848)
                );
            }
            targets.get(i).a00111001011111110111();
            a11010000111101100101(
                a11001001011101100110.a00010110010101011000(13184, -17223, new int[] {189824}, -3307)
            );
            
            values.get(i).a00111001011111110111();
        }
        a11010000111101100101(
            a11001001011101100110.a00010110010101011000(19968, 32498, new int[] {69898}, -17252)
        );
    }

    @Override
    a01101101101110100011 a11010101101001110011(a11101000000100001100 curScope) throws a01100010010000010110 {
        // A new result object is built on each evaluation, so two evaluations of this node never
        // fill the same object.
        a00111100011110000001 result = new a00111100011110000001();
        for (int i = a11001001011101100110.a00111001000100100010(-22839, 1117098, 8443); i < targets.size(); i++) {
            // The target gives only its name string and is never evaluated, so no scope lookup
            // happens for it.
            String name = targets.get(i).a00010011001011110010;
            // Values are evaluated left to right in curScope; an exception from any one stops the
            // loop and propagates, and result is not returned.
            a01101101101110100011 value = values.get(i).a11010101101001110011(curScope);
            result.a00001001111111110010(name, value);
        }
        return result;
    }
    
}
