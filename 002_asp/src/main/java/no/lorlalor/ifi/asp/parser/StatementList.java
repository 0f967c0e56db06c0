/*
 * Collects statements until the current token is of one terminating kind, which is inspected here
 * but not consumed. execute runs the statements in order. evaluate evaluates each one in turn;
 * when a statement throws the runtime exception type, it catches the exception and passes a fixed
 * message and a field of that exception to a static method of a runtime class.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.a00001101111000011111;
import no.lorlalor.ifi.asp.runtime.a10001111011000101111;
import no.lorlalor.ifi.asp.runtime.a10111101000111100001;
import no.lorlalor.ifi.asp.scanner.a10001000100100110001;
import no.lorlalor.ifi.asp.scanner.a11011110111010100111;

public class StatementList extends a10110010110111010100 {

    /**
     * Holds the statements in source order; it stays empty when the terminating token comes first.
     */
    ArrayList<a11100001110000010110> items;

    StatementList(int lnr) {
        super(lnr);
        items = new ArrayList<a11100001110000010110>();
    }

    public static StatementList parse(a11011110111010100111 s) {
        enterParser(a01000010000010111100.a00010110110001110011(43210, 22966, new int[]{202112, 21156, 16051, 148170, 351734, 5285, 141216, 372602, 14785, 36806}, 48758));

        StatementList stmnts = new StatementList(s.a00001000001011110111());
        // Only the kind of the current token is checked, so the terminator stays in the scanner
        // for the caller to handle.
        while (s.a01000110111111011001().a10110101110011110010 != a10001000100100110001.a10100000101100110000) {
            a11100001110000010110 parsedStatement = a11100001110000010110.parse(s);
            stmnts.items.add(parsedStatement);
        }

        leaveParser(a01000010000010111100.a00010110110001110011(27160, -17007, new int[]{304772, 111636, 7803, 289110, 83774, 73356, 5739, 135962, 13651, 341306, 9105}, 48589));
        return stmnts;
    }

    @Override
    public void execute() {
        for (a11100001110000010110 stmnt : this.items)
            stmnt.execute();
    }

    @Override
    public a10111101000111100001 evaluate(a10001111011000101111 context) throws a00001101111000011111 {
        for (a11100001110000010110 item : this.items)
            try {
                item.evaluate(context);
            } catch (a00001101111000011111 e) {
                // Handling is per item, so after this call returns, the loop goes on with the next
                // statement.
                a10111101000111100001.a11100000110010001010(a01000010000010111100.a00010110110001110011(37211, -10458, new int[]{245552, 14247, 83770, 332620, 4761, 207342, 318696, 115108, 290692, 14198, 17705, 181240, 14715, 383042, 3017, 318700, 19987, 48970, 5537, 153386, 3097, 179470, 54208, 8965, 59440, 33172, 14799, 308250, 351762, 303040, 62918, 12459, 245598, 377828, 16449, 379570, 81892, 2473, 71592, 11133, 273462, 62908, 10007, 374346, 250840, 104658, 1309, 162090, 348268, 16973, 38394, 6629}, -20286), e.a01011100111010010100);
            }
        // The list yields no value of its own.
        return null;
    }

}
