/*
 * Parses a term made of exactly one token of either of two accepted kinds and records which kind
 * it was in the negated flag. That flag drives everything afterwards: toString picks one of two
 * texts from it, analyze prints that text, and eval wraps the flag in a new a00110100100010010101
 * value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a00110100100010010101;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

class Term extends a00000011001011101010 {

    /**
     * Set only by parse, and false unless the token read there is of kind a10100001011111110101.
     */
    boolean negated;

    Term(int n) {
        super(n);
    }

    @Override
    public String toString() {
        return negated ? a01000010000010111100.a00010110110001110011(15992,-19385,new int[]{50676, 19877, 130776, 249102, 214270, 17711},-2126) : a01000010000010111100.a00010110110001110011(10298,2015,new int[]{99368, 7079, 360422, 16013, 341304, 90758,
                                                                  2301, 29830, 6919},8130);
    }

    static Term parse(a11011110111010100111 s) {
        enterNode(a01000010000010111100.a00010110110001110011(-1673,43043,new int[]{10684, 15485, 343050, 48990, 4249, 283884, 11161, 372610, 17795,
                        95942, 374368, 3895, 177592, 17315, 179484, 3665,
                        386538, 348280, 73330, 6179, 254316, 287342, 19495,
                        14184},3061)); 
        Term term = new Term(s.a00001000001011110111());
        // The current token must be one of the two kinds; it is consumed either way
        test(s, a10001000100100110001.a11011000110001110011, a10001000100100110001.a10100001011111110101);
        // The kind is read from the current token before the advance call below, because after
        // that call the current token is the next one.
        term.negated = s.a01000110111111011001().a10110101110011110010 == a10001000100100110001.a10100001011111110101;
        s.a11000000111010110101();
        leaveNode(a01000010000010111100.a00010110110001110011(33543,30167,new int[]{193384, 73350, 9351, 83790, 31584, 165550, 202082,
                        18589, 233428, 8947, 268072, 275184, 344778, 11601, 174280,
                        386530, 31596, 5473, 38522, 249084},1975));
        return term;
    }

    @Override
    void analyze() {
        // Analysis only prints the text chosen by toString; there are no child nodes to analyze.
        print(toString ());
    }

    @Override
    a10111101000111100001 eval(a10001111011000101111 curScope) throws a00001101111000011111 {
        // The value depends only on negated, so curScope is unused and each call returns a new
        // object.
        return new a00110100100010010101 (negated);
    }
    
}
