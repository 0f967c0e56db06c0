/*
 * Parses either a block or a single statement, choosing by the kind of the current token, and
 * stores the result in items, with isBlock telling which form was read. A block consumes a fixed
 * opening pair of tokens, at least one statement and a closing token; otherwise one statement of
 * another parse type is read. execute wraps block contents in calls to inherited methods. evaluate
 * evaluates every item the same way in both forms and lets exceptions propagate.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

public class Statements extends a10110010110111010100 {

    ArrayList<a11100001110000010110> items;
    private boolean isBlock;

    Statements(int lnr) {
        super(lnr);
        items = new ArrayList<a11100001110000010110>();
        isBlock = false;
    }

    static Statements parse(a11011110111010100111 s) {
        enterParser(a01000010000010111100.a00010110110001110011(35708, 42278, new int[]{351758, 7663, 85542, 217758, 195160, 92470, 16511}, 7074));

        Statements stmnts = new Statements(s.a00001000001011110111());

        // The token is only inspected here and is consumed by the next call, so this check decides
        // the form before anything is read.
        if (s.a01000110111111011001().a10110101110011110010 == a10001000100100110001.a00000000111010001000) {
            stmnts.isBlock = true;
            a11000101001001101001(s, a10001000100100110001.a00000000111010001000);
            a11000101001001101001(s, a10001000100100110001.a11001000011100111111);
            // The do-while parses one statement even when the closing kind follows straight after
            // the opening pair, so a block never has zero items.
            do {
                a11100001110000010110 parsedStatement = a11100001110000010110.parse(s);
                stmnts.items.add(parsedStatement);
            } while (s.a01000110111111011001().a10110101110011110010 !=
                    a10001000100100110001.a11011011101100011111);
            a11000101001001101001(s, a10001000100100110001.a11011011101100011111);
        } else {
            a10100011110001011011 parsedSmplStatement = a10100011110001011011.parse(s);
            stmnts.items.add(parsedSmplStatement);
        }

        leaveParser(a01000010000010111100.a00010110110001110011(35844, 35041, new int[]{259538, 11459, 184722, 13595, 262998, 10091, 95980, 16735, 243850, 19359}, 49370));
        return stmnts;
    }

    @Override
    void execute() {
        if (isBlock) {
            // Two inherited calls run before the block's statements and one runs after them, so
            // their output surrounds the statements.
            a00001101001101100010();
            a00000110011101111110();

            for (a11100001110000010110 stmnt : this.items)
                stmnt.execute();

            a10100000101101110001();
        } else {
            a11100001110000010110 singleStatement = items.get(a01000010000010111100.a01000101010101011010(-20482, 1000170, 21613));
            singleStatement.execute();
        }
    }

    @Override
    public a10111101000111100001 evaluate(a10001111011000101111 context) throws a00001101111000011111 {
        for (a11100001110000010110 item : this.items)
            item.evaluate(context);
        return null;
    }
}
