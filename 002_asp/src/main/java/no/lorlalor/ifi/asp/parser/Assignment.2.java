/*
 * Builds a node by consuming one expected token, an expression and a second expected token,
 * keeping only the expression. Execution traces around the expression's own execute, and
 * evaluation returns the expression's value unchanged. The two skip calls and the expression parse
 * must stay in this order, because each of them reads the scanner's next token.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class Assignment extends a00100111111001011111 {

    a00110111111011100100 expr;

    Assignment(int lnr) {
        super(lnr);
    }

    static Assignment parse(a10111010000101000000 s) {
        enterParser(a10010110111100001001.a00101101111000101101(1960, 34127, new int[]{8978, 14091, 261282, 207304, 6211, 45518, 162066, 224736, 7081, 240378, 9215, 125552, 231700, 4715, 287358, 18497, 146430, 245, 271708}, 42910));

        // The line number is read before any token is consumed, so the node reports the line of
        // its first token.
        Assignment st = new Assignment(s.a10000010100011101000());
        skip(s, a01001001000101111011.a00101000001111011111);
        st.expr = a00110111111011100100.parse(s);
        skip(s, a01001001000101111011.a10010100110000101111);

        leaveParser(a10010110111100001001.a00101101111000101101(44266, 8457, new int[]{363938, 59442, 6181, 214264, 311738, 71586, 7209, 247356, 1171, 179478, 2287, 148172, 370900, 222978, 59430, 297808}, 45632));
        return st;
    }

    @Override
    void execute() {
        trace(a10010110111100001001.a00101101111000101101(-9025, 37258, new int[]{358670, 16087}, 7427));
        // The two trace calls bracket the inner execute, so its output appears between them.
        expr.execute();
        trace(a10010110111100001001.a00101101111000101101(8918, 26553, new int[]{243834, 2275}, 10882));
    }

    @Override
    a11011100001110010011 evaluate(a00011011100010011100 context) throws a01111011000011111011 { return expr.evaluate(context); }
}
