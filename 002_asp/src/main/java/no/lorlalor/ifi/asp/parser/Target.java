/*
 * Parses and evaluates an atom followed by any number of selectors, as the grammar comment states.
 * Evaluation folds the selectors from left to right over the atom's value. A selector of type
 * a10110010100111001000 is combined into the running value, while any other selector yields a
 * method name that is applied to it. Analysis visits the atom and then each selector in source
 * order.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.runtime.a11000000001010001101;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

class Target extends a10110010110111010100 {

    a00000011001011101010 first;
    ArrayList<a00000101101001010110> rest;

    Target(int n) {
        super(n);
        rest = new ArrayList<a00000101101001010110>();
    }

    // Target:   Atom Selector*
    static Target parse(a11011110111010100111 s) {
        enterNode(a01000010000010111100.a00010110110001110011(12384,24921,new int[]{381332, 6817, 108156, 1977, 83778, 69866, 12361, 15902,
                        5327, 148176, 12807, 71630},-11830)); 
        Target target = new Target(s.a00001000001011110111());
        target.first = a00000011001011101010.parse(s);

        for (;;) {
            a10001000100100110001 t = s.a01000110111111011001().a10110101110011110010;
            // Selectors continue only while the next token is LPAR or LBRACKET; any other token
            // ends the list, so a bare atom leaves rest empty.
            if (! ( t == a10001000100100110001.LPAR ||
                    t == a10001000100100110001.LBRACKET ) ) break;
            target.rest.add(a00000101101001010110.parse(s));
        }
        leaveNode(a01000010000010111100.a00010110110001110011(-18495,-1688,new int[]{21152, 247356, 229938, 2411, 59426, 11247, 26342,
                        73356, 9819, 303050},-3));
        return target;
    }

    @Override
    void analyze() {
        first.analyze();
        for (a00000101101001010110 x : rest) x.analyze();
    }

    @Override
    a10111101000111100001 eval(a10001111011000101111 curScope) throws a00001101111000011111 {
        // For first followed by selectors s1 and s2, the result starts as first's value, then s1
        // is applied to that, then s2 is applied to the outcome of s1. Each step sees the previous
        // step's result.
        a10111101000111100001 oldValue = first.eval(curScope);
        for (a00000101101001010110 x : rest) {
            if (x instanceof a10110010100111001000) {
                oldValue = oldValue.combine(x.eval(curScope), this);
                continue;
            }
            // Any selector that is not an a10110010100111001000 must evaluate to an
            // a11000000001010001101, or this cast throws ClassCastException.
            a11000000001010001101 methodName = (a11000000001010001101)x.eval(curScope);
            trace(a01000010000010111100.a00010110110001110011(-21034,43416,new int[]{247262, 376082, 961, 358704, 332604, 10915,
                            109732},-13772) + oldValue.describe()
                    +a01000010000010111100.a00010110110001110011(3606,42361,new int[]{50572, 116866, 1987, 156858, 243880, 322156, 9141, 285472,
                                    212552, 5783, 43742, 10323, 43776, 240362, 14829, 10706,
                                    14198, 95812},9023)+ methodName.describe());
            // The trace above is written before apply runs, so it appears even when apply throws.
            oldValue = oldValue.apply(methodName.name, this);
        }
        return oldValue;
    }
}
