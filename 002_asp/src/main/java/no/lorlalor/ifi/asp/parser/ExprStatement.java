/*
 * Wraps one expression as a statement with no surrounding tokens. execute delegates to the
 * expression, while evaluate computes its value, hands a form of that value to an inherited method
 * and gives nothing back to the caller.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class ExprStatement extends a00101101011010110111 {

    a00110111111011100100 expr;

    ExprStatement(int lnr) {
        super(lnr);
    }

    static ExprStatement parse(a10111010000101000000 s) {
        enterParser(a10010110111100001001.a00101101111000101101(18428, -10567, new int[]{130750, 8988, 11873, 26372, 11981, 130776, 141052, 15599, 95978, 275200, 10767, 108146, 209080, 5571}, 14754));

        ExprStatement st = new ExprStatement(s.a10000010100011101000());
        st.expr = a00110111111011100100.parse(s);

        leaveParser(a10010110111100001001.a00101101111000101101(-20796, 49846, new int[]{21130, 73368, 17672, 75096, 294172, 363938, 1795, 54220, 18107, 229946, 12655, 73360}, 16537));
        return st;
    }

    @Override
    void execute() { expr.execute(); }

    @Override
    a11011100001110010011 evaluate(a00011011100010011100 context) throws a01111011000011111011 {
        a11011100001110010011 r = expr.evaluate(context);
        // If the expression evaluates to null, this call throws NullPointerException before
        // anything is passed on.
        a10001101110000010001(r.a11100100001011010111());
        // Always null, so the expression's value reaches callers only through the call above.
        return null;
    }
}
