/*
 * Parses and executes a store of one value, either into a name or into an element reached through
 * a chain of subscriptions. parse reads a leading node whose string field serves as the name, zero
 * or more operator nodes, a separator token, and the right-hand expression. Evaluation computes
 * the right-hand value first. It then binds that value to the name, choosing between Main's shared
 * scope and the current one, or it walks the operators on the named value and stores through the
 * final one. A text trace of the target and value is built along the way and passed to a trace
 * call, and the method returns null.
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

class Comparison extends a01011000110001010110 {

    /**
     * first supplies the name string used as the scope key and, when operators exist, the value
     * the subscription chain starts from.
     */
    a11101100110001011001 first;
    /**
     * Holds one entry per subscription in source order; when it is empty, evaluation does a plain
     * store to the name.
     */
    ArrayList<a10110010100111001000> operators = new ArrayList<>();
    a00110100001110110001 last;

    Comparison(int n) {
        super(n);
    }

    static Comparison parse(a11011110111010100111 s) {
        a01101011010111100101(
            a01000010000010111100.a00010110110001110011(5850, 18549, new int[] {360422, 292598, 14209, 66398, 16749, 262998,
            1003, 374354, 196888, 383066, 193390, 365668, 2673, 203860}, 44747)
        );
        Comparison comp = new Comparison(s.a00001000001011110111());
        a11101100110001011001 term = a11101100110001011001.parse(s);
        comp.first = term;
        // Each operator starts with the token kind tested here, so the loop stops at the first
        // token of another kind, which must be the separator checked next.
        while (s.a01000110111111011001().a10110101110011110010 == a10001000100100110001.a10010100101101000011) {
            comp.operators.add(a10110010100111001000.parse(s));
        }
        a11000101001001101001(s, a10001000100100110001.a10000000100000010110);

        comp.last = a00110100001110110001.parse(s);
        a10101010001011111010(a01000010000010111100.a00010110110001110011(35003, 26115, new int[] {268202, 12079, 299558,
        1125, 14198, 135978, 209054, 151648, 61166, 16733, 134230, 241, 17668, 301300, 9905}, 8580));
        return comp;
    }

    @Override
    void a00101110110101110111() {
        first.a00101110110101110111();
        for (a10110010100111001000 token : operators) {
            token.a00101110110101110111();
        }
        // The separator string is written only once, after all the operators and before the
        // right-hand side.
        a11010100101110100000(
            a01000010000010111100.a00010110110001110011(21458, 8550, new int[] {10552, 170690, 12025, 341152, 10949}, 13810)
        );
        last.a00101110110101110111();
    }

    @Override
    a10111101000111100001 a00001010010101100000(a10001111011000101111 curScope)
            throws a00001101111000011111 {
        // trace starts as the bare name; for each subscription it gains the index's string form
        // wrapped in helper strings, so it ends as a readable form of the whole target.
        String trace = first.a01111101111100000010;
        // The right-hand side is evaluated before first or any index, so its side effects happen
        // first, and an exception here leaves every target untouched.
        a10111101000111100001 value = last.a00001010010101100000(curScope);
        if (operators.isEmpty()) {
            // Depending on the scope's check, the value goes to Main's scope or to the current one
            if (curScope.a01000101100001001111(first.a01111101111100000010)) {
                Main.a10110100000110111000.a10101000011101001000(first.a01111101111100000010, value);
            } else {
                curScope.a10101000011101001000(first.a01111101111100000010, value);
            }
        } else {
            // Follow every subscription but the last, then store through the last one
            a10111101000111100001 target = first.a00001010010101100000(curScope);
            for (int i = a01000010000010111100.a01000101010101011010(7285, 1657890, 17847);
                    i < operators.size() - a01000010000010111100.a01000101010101011010(13141, 561691, 23322); i++) {
                // Each index is evaluated in curScope only when its step is reached, after the
                // containers before it have been read.
                a10111101000111100001 index = operators.get(i).a00001010010101100000(curScope);
                a10111101000111100001 next = target.a00100001111000010000(index, this);
                trace = trace
                        + a01000010000010111100.a00010110110001110011(-8868, 11396, new int[] {301250}, 21163)
                        + index.a00110000000000100011()
                        + a01000010000010111100.a00010110110001110011(-5083, 29013, new int[] {80274, 13481}, -4815);
                target = next;
            }
            // The last operator is evaluated separately because its index is used to store into
            // target, not to read another level.
            a10111101000111100001 lastIndex = operators.get(operators.size()
                    - a01000010000010111100.a01000101010101011010(-4321, 1265347, -11084))
                    .a00001010010101100000(curScope);
            trace = trace
                    + a01000010000010111100.a00010110110001110011(21059, 13539, new int[] {200330, 1487}, -21538)
                    + lastIndex.a00110000000000100011()
                    + a01000010000010111100.a00010110110001110011(17154, -10307, new int[] {214254, 17621}, 28783);
            // The store goes into the container reached by the loop, so when operators exist, the
            // name's own binding is not replaced.
            target.a10010100100111111110(lastIndex, value, this);
        }
        // The trace is emitted only after the store has finished; an exception from any
        // evaluation, lookup or store skips it.
        a10111001111000000010(trace + a01000010000010111100.a00010110110001110011(26531, 34933,
                new int[] {170632, 200270, 172372, 6923}, 10743) + value.a00110000000000100011());
        // Callers receive null, not the stored value.
        return null;
    }
}
