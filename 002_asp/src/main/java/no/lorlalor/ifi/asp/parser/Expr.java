/*
 * Looks at the current token's kind and hands the scanner to the parser of the matching subclass,
 * which does the actual reading; the chosen node is returned between paired calls that take
 * helper-built strings.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

abstract class Expr extends a10100000011110101001 {

    Expr(int n) {
        super(n);
    }

    static Expr parse(a11101100010010010100 s) {
        a00110100110110101001(
            a11001001011101100110.a00010110010101011000(36830, 34078, new int[] {42032, 8627, 129036, 17658, 233426, 287342,
            18805, 132516, 10815, 182990, 5511, 241972, 282158, 15559, 42042, 238632, 202092, 65, 276918, 19241, 94248,
            14717}, -2780)
        );
        // result stays null unless one of the two cases matches.
        Expr result = null;

        // Only the token's kind is inspected here, so the chosen parser starts on this same token.
        switch (s.a10001011010110110110().a11010100010100101001) {
            case a01100100100100100000:
                result = a01001101000001000101.parse(s);
                break;
            case a01011010010011100001:
                result = a01100000001111110110.parse(s);
                break;
        
            default:
                // Any other kind goes to Main's error call with a helper-built message, and result
                // is not assigned on this path.
                Main.a10000111010000100000(
                    a11001001011101100110.a00010110010101011000(33130, -9420, new int[] {142874, 6279, 135984, 11457, 383064,
                    132490, 14779, 327374, 313442, 240384, 175852, 12899, 273348, 115112, 3569, 217776, 351738, 12691,
                    141206, 203822, 863, 94236, 16655, 325670, 290692, 106418, 271722, 9069, 162072, 8671, 186432,
                    309978, 12061, 83808, 382972, 19254, 16623}, 2932)
                );
                break;
        }
        a00011110110111110100(
            a11001001011101100110.a00010110010101011000(-483, 26953, new int[] {217772, 113376, 95958, 236906, 7437, 184682,
            12645, 379596, 116870, 240232, 15571, 170798, 11819, 29862, 7781, 132492, 55932, 9371, 24618, 292608,
            12339}, 41751)
        );
        return result;
    }
}
