/*
 * Parses one expected token, an inner node and another expected token, keeping only the inner
 * node. execute writes fixed text around the inner node's output, and evaluate returns the inner
 * value unchanged.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

class Parenthesised extends a00000000100111011110 {

    a01100101010011010111 inner;

    Parenthesised(int lnr) {
        super(lnr);
    }

    static Parenthesised parse(a11101100010010010100 s) {
        enterParser(a11001001011101100110.a00010110010101011000(18959, -1807, new int[]{311738, 346542, 3297, 142924, 3161, 315218, 59406, 97716, 40278, 224732, 332620, 240378, 13607, 87270, 92488}, 37390));

        // The line number is captured before the first token is consumed, so it refers to the
        // node's start.
        Parenthesised pars = new Parenthesised(s.a11000000111101010001());
        a11001011100010101011(s, a10111100000100110011.a01100100100100100000);
        pars.inner = a01100101010011010111.parse(s);
        // The trailing token is checked only after the inner parse has consumed its own tokens.
        a11001011100010101011(s, a10111100000100110011.a01010101011100010110);

        leaveParser(a11001001011101100110.a00010110010101011000(37518, 43609, new int[]{191678, 236922, 13915, 24604, 5579, 210818, 142926, 7535, 245616, 262998, 3247, 311732, 13451, 374380, 1651, 269958, 207330, 19199, 247348, 3955}, -21342));
        return pars;
    }

    @Override
    void execute() {
        // The two output calls bracket the inner execute, so the inner node's text lands between
        // the fixed strings.
        a11010000111101100101(a11001001011101100110.a00010110010101011000(14477, -21405, new int[]{200330, 7645}, 14379));
        inner.execute();
        a11010000111101100101(a11001001011101100110.a00010110010101011000(3866, -13052, new int[]{111594}, 45621));
    }

    @Override
    a01101101101110100011 evaluate(a11101000000100001100 context) throws a01100010010000010110 { return inner.evaluate(context); }
}
