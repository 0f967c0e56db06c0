/*
 * Picks which concrete node to parse at this point from the current token's kind and returns it,
 * leaving all token reading to that node's own parse. Each case maps one kind to one subclass
 * parser, except that one pair of kinds shares a parser. Any other kind is reported through an
 * inherited call whose message includes the unexpected kind and a value from the scanner. Calls at
 * entry and at exit surround the work, each given a helper-built string.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

abstract class Factor extends a10110010110111010100 {

    Factor(int n) {
        super(n);
    }

    static Factor parse(a11011110111010100111 s) {
        a01101011010111100101(
            a01000010000010111100.a00010110110001110011(-9632, -6690, new int[] {280382, 149920, 160350, 350006, 15793}, 44116)
        );
        // result stays null unless a case assigns it.
        Factor result = null;

        // The switch only inspects the token, so the chosen parse begins on that same token.
        switch (s.a01000110111111011001().a10110101110011110010) {
            // This label has no body and falls through, so tokens of both kinds are parsed by the
            // same node type.
            case a11011000110001110011:

            case a10100001011111110101:
                result = a00100101000111010010.parse(s);
                break;
            case a11010101101111010100:
                result = a11000110101110100101.parse(s);
                break;
            case a00010111100000101011:
                result = a01011001100101111011.parse(s);
                break;
            case a10111110001010000111:
                result = a00111101001100000110.parse(s);
                break;
            case a10010100101101000011:
                result = a00001001111001001000.parse(s);
                break;
            case a10000000010111110100:
                result = a00011100000010010110.parse(s);
                break;
            case a11000001010010001000:
                result = a11101100110001011001.parse(s);
                break;
            case a10000010111110010100:
                result = a10011010011100000111.parse(s);
                break;
            case a00001111101100111111:
                result = a11011001010101010110.parse(s);
                break;
            default:
                // The message joins helper strings with the unexpected kind, and the second
                // argument is the same scanner value that node constructors receive; result is
                // left null on this path.
                a01110010000011010110(
                    a01000010000010111100.a00010110110001110011(-12170, -20508, new int[] {313386, 217788, 19135, 332612,
                    224710, 7557, 22866, 14839, 26380, 24610, 5169, 329108, 1443, 381172, 13819, 221222, 5587, 309988,
                    358552, 209050, 3753, 89028, 381332, 13693, 158616, 17459, 38530, 209078, 15043, 362198, 6345,
                    344778, 217770, 19273, 238648, 12407, 78412, 80282, 353500, 162090, 2021, 174266, 194992, 102904,
                    15269, 129042, 71620, 3867, 83632, 7305, 42012, 45510, 207342, 19845, 141208, 15905, 320408, 11667,
                    348112, 151622, 14511, 309832, 15495}, 12859) + s.a01000110111111011001().a10110101110011110010 +
                    a01000010000010111100.a00010110110001110011(19317, 6832, new int[] {247194}, 14103), s.a00001000001011110111()
                );
                break;
        }
        // The exit call runs after the switch whichever case was taken, including the default.
        a10101010001011111010(
            a01000010000010111100.a00010110110001110011(-11427, -20105, new int[] {87242, 15551, 136000, 229950, 19689, 374366,
            721}, -4585)
        );
        return result;
    }
}
