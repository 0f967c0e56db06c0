/*
 * Parses an optional leading token of one kind followed by a ChainedSuffix, recording whether the
 * token was there. execute emits a fixed text for the token before executing the body. evaluate
 * computes the body first and applies a prefix operation only when the token was read.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

class OptionalClause extends a10100000011110101001 {

    boolean present;
    ChainedSuffix body;

    OptionalClause(int lnr) {
        super(lnr);
        // The flag stays false unless parse sees the leading token.
        present = false;
    }

    static OptionalClause parse(a11101100010010010100 s) {
        enterParser(a11001001011101100110.a00010110010101011000(23058, 1273, new int[]{221248, 13623, 346530, 223000, 9735, 252412, 9313, 283900, 259510, 5469, 275198, 289120}, -3725));
        OptionalClause optClause = new OptionalClause(s.a11000000111101010001());
        // The current token is only inspected here; the next call consumes it only when its kind
        // matches.
        if (s.a10001011010110110110().a11010100010100101001 == a10111100000100110011.a01100000000011011001) {
            optClause.present = true;
            a11001011100010101011(s, a10111100000100110011.a01100000000011011001);
        }
        // The body is parsed in both cases, so body is never left null after parse.
        optClause.body = ChainedSuffix.parse(s);
        leaveParser(a11001001011101100110.a00010110010101011000(42152, 17880, new int[]{97708, 4807, 195150, 12593, 296080, 8589, 47092, 205600, 268210, 16727, 62918, 292600}, -7740));
        return optClause;
    }

    @Override
    void execute() {
        if (present) {
            a11010000111101100101(a11001001011101100110.a00010110010101011000(-1084, 44303, new int[]{89008, 59430, 12915, 283900, 125392}, -20006));
        }
        body.execute();
    }

    @Override
    a01101101101110100011 evaluate(a11101000000100001100 context) throws a01100010010000010110 {
        a01101101101110100011 bodyValue = body.evaluate(context);
        if (present) { // apply the prefix operation when its token was read
            // This node is passed along with the call on the body's value.
            bodyValue = bodyValue.a00101000010000010111(this);
        }
        return bodyValue;
    }
}
