/*
 * Parses an optional prefix token followed by exactly one ChainedExpr. The flag negated records
 * whether that token was present. It controls both printing, where an extra string is emitted
 * first, and evaluation, where a01011111101111010110 is applied to the inner value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

class NotExpr extends a10110010110111010100 {
    /**
     * Defaults to false and is set only by the parser when the prefix token is seen.
     */
    boolean negated = false;
    ChainedExpr inner;

    NotExpr(int n) {
        super(n);
    }

    static NotExpr a01110001000111001111(a11011110111010100111 s) {
        a01101011010111100101(a01000010000010111100.a00010110110001110011(34840, -16734, new int[]{170788, 337830, 8305, 55960, 214132, 14269, 64660, 18263, 109870, 15453, 308258, 16949, 76840}, -3521));
        NotExpr notExpr = new NotExpr(s.a00001000001011110111());

        // The token is peeked at without being consumed; it is consumed by a11000101001001101001
        // only when it matches, so an absent prefix leaves the scanner where it was.
        if (s.a01000110111111011001().a10110101110011110010 == a10001000100100110001.a00010001110001111010) {
            notExpr.negated = true;
            a11000101001001101001(s, a10001000100100110001.a00010001110001111010);
        }

        // The inner chain is parsed whether or not the prefix was present, so every NotExpr wraps
        // exactly one ChainedExpr.
        notExpr.inner = ChainedExpr.a01110001000111001111(s);

        a10101010001011111010(a01000010000010111100.a00010110110001110011(26370, 29393, new int[]{292588, 311730, 29860, 4643, 189772, 8233, 315220, 12430, 170798, 365680}, 49495));

        return notExpr;
    }

    @Override
    void a00101110110101110111() {
        if (negated) a11010100101110100000(a01000010000010111100.a00010110110001110011(45538, -13659, new int[]{358708, 5653, 52470, 4293, 50740, 8205, 57532, 5473}, 39802));
        inner.a00101110110101110111();
    }

    @Override
    a10111101000111100001 a00001010010101100000(a10001111011000101111 d)
            throws a00001101111000011111 {
        // The inner value is always computed first, and any exception it throws propagates before
        // the negation step.
        a10111101000111100001 v = inner.a00001010010101100000(d);
        if (negated) v = v.a01011111101111010110(this);
        return v;
    }
}
