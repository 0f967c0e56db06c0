/*
 * Parses and runs a sequence of guarded branches with an optional fallback branch. Parsing reads
 * one or more name and suffix pairs, plus an else suffix when the matching token is next.
 * Evaluation tests each name's value in order, runs the suffix of the first one that passes, and
 * falls back to the else suffix only if none passes.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.a00100010101011101010;
import no.lorlalor.ifi.asp.runtime.a00110111101001100010;
import no.lorlalor.ifi.asp.runtime.a11100100000111110000;
import no.lorlalor.ifi.asp.scanner.a00100111111111110000;
import no.lorlalor.ifi.asp.scanner.a11011000001011011101;

class Targets extends a01101000111101000011 {

    /**
     * Index-aligned with suffixes: each loop pass in the parser adds exactly one entry to both
     * lists.
     */
    ArrayList<a11110011010000000010> names = new ArrayList<>();
    ArrayList<a01000011110001110001> suffixes = new ArrayList<>();
    /**
     * Stays null unless the parser saw the fallback token; both print and evaluate check for null
     * before using it.
     */
    a01000011110001110001 elseSuffix = null;

    Targets(int n) {
        super(n);
    }

    static Targets a10011000010111110110(a11011000001011011101 s) {
        a01100001010110111110(a00001101111111000011.a00110100011010001001(5001, 24082, new
                int[]{99438, 5605, 108132, 15477, 142792, 6045, 137738, 57700, 233426, 14187, 61180}, -11059));
        Targets t = new Targets(s.a10111011010001011010());
        // The do-while ensures at least one name and suffix pair. The scanner call at the top runs
        // before every name, the first one included. A required separator token must sit between
        // each name and its suffix.
        do {
            s.a01110001011010010010();
            t.names.add(a11110011010000000010.a10011000010111110110(s));
            a01110010110010010110(s, a00100111111111110000.a00001111100111111000);
            t.suffixes.add(a01000011110001110001.a10011000010111110110(s));
        } while (s.a10011111010001001011().a00011100111110011010 == a00100111111111110000.a11101101111001000010);

        // The fallback token is checked only after the loop ends, so it can appear once at most
        // and only after every guarded pair.
        if (s.a10011111010001001011().a00011100111110011010 == a00100111111111110000.a11010001011101101100) {
            // The token is expected even though it was just checked; this keeps the same step for
            // every token that gets consumed.
            a01110010110010010110(s, a00100111111111110000.a11010001011101101100);
            a01110010110010010110(s, a00100111111111110000.a00001111100111111000);
            t.elseSuffix = a01000011110001110001.a10011000010111110110(s);
        }
        a01000110110101101101(a00001101111111000011.a00110100011010001001(14508, -12029, new
                int[]{191658, 17753, 55932, 8989, 50572, 2719, 106418, 26380, 11213, 90746, 18945, 8980}, -14625));
        return t;
    }

    @Override
    void a00100110011001110001() {
        // The first string printed depends on whether i equals a computed index, so one position
        // can be labelled differently from the rest.
        for (int i = a00001101111111000011.a00110111000101001010(22806, 1457442, -3160); i < names.size(); i++) {
            a01111100100111000000(i == a00001101111111000011.a00110111000101001010(214, 1753938, 19710) ? a00001101111111000011.a00110100011010001001(23914, -753, new
                    int[]{38538, 356952, 15911, 255892, 6861}, 24527) : a00001101111111000011.a00110100011010001001(22584, 3736, new
                    int[]{42010, 130764, 292578, 173, 48972, 61012, 17929}, 43271));
            names.get(i).a00100110011001110001();
            a01111100100111000000(a00001101111111000011.a00110100011010001001(15840, 16771, new
                    int[]{363824, 16123, 43612, 15}, 26738));
            suffixes.get(i).a00100110011001110001();
        }
        // The fallback part is printed last, which matches the order the parser reads it in.
        if (elseSuffix != null) {
            a01111100100111000000(a00001101111111000011.a00110100011010001001(1082, -4518, new
                    int[]{221230, 16633, 231684, 19363, 297818, 14765, 116830, 200264, 370732, 17939}, 38195));
            elseSuffix.a00100110011001110001();
        }
    }

    @Override
    a00100010101011101010 a00111101000000111000(a00110111101001100010 curScope) throws a11100100000111110000 {
        // Names are tried in list order, so when several names would pass the test, only the
        // earliest one's suffix runs.
        for (int i = a00001101111111000011.a00110111000101001010(12783, 943794, -23872); i < names.size(); i++) {
            a00100010101011101010 v = names.get(i).a00111101000000111000(curScope);
            // The value's test method is called with a string and this node, and its boolean
            // result decides the branch.
            if (v.a00001101001111110011(a00001101111111000011.a00110100011010001001(-3236, 15967, new
                    int[]{313458, 355212, 299392, 263020, 9283, 287350, 3075, 358718, 337840, 1779}, 13267), this)) {
                // The message includes i shifted by a computed amount, so it reports which branch
                // was taken.
                a01111000101101000111(a00001101111111000011.a00110100011010001001(-2899, 43859, new
                        int[]{99438, 14113, 155112, 3451, 261112, 21096, 1361, 22896, 290862, 10423, 71590, 353332, 148142, 2721, 386544, 4007, 99460, 5507, 302872, 83638}, -15924) +
                        (i + a00001101111111000011.a00110111000101001010(-17784, 150355, 8573)) +
                        a00001101111111000011.a00110100011010001001(743, 31664, new int[]{95864, 217612, 165440, 601, 29720, 118460, 5407}, -10211));
                suffixes.get(i).a00111101000000111000(curScope);
                // Returning here skips every later name and the else suffix. The suffix's own
                // result is thrown away, and every exit from this method returns null.
                return null;
            }
        }
        // Reached only when no name passed the test; if there is no else suffix, nothing runs at
        // all.
        if (elseSuffix != null) {
            a01111000101101000111(a00001101111111000011.a00110100011010001001(39271, 44271, new
                    int[]{249070, 362184, 19189, 216038, 356950, 376004, 102772, 18243, 161960, 344660, 85400, 4411}, -21748));
            elseSuffix.a00111101000000111000(curScope);
        }
        return null;
    }
}
