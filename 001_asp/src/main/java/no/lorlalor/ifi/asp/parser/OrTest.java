/*
 * Represents a chain of operands joined by one operator token. parse reads at least one operand
 * and keeps going while that token follows, consuming it each time. The printer writes the
 * operands with literal text between them, and evaluation short-circuits on the values as they are
 * produced.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.a00011001101100110001;
import no.lorlalor.ifi.asp.runtime.a00100011110101001011;
import no.lorlalor.ifi.asp.runtime.a01110111110100110100;
import no.lorlalor.ifi.asp.scanner.a11010100001110010001;
import no.lorlalor.ifi.asp.scanner.a11010101100011011110;

public class OrTest extends a01000111001010011001 {

    /**
     * Operands in source order; never empty after parse, because the loop adds an operand before
     * checking for the operator.
     */
    ArrayList<a10011100011000100011> operands = new ArrayList<>();

    OrTest(int n) {
        super(n);
    }

    public static OrTest parse(a11010100001110010001 s) {
        enterParser(a00100001011000111110.a00110000011111010100(15469, 13429,
                new int[]{83770, 13923, 55968, 219512, 1675, 174276}, -3739));
        OrTest ort = new OrTest(s.a10000111100001010010());
        // An operand is parsed before every check, so a trailing operator token makes the next
        // pass parse whatever follows it as an operand.
        while (true) {
            ort.operands.add(a10011100011000100011.a01110001100111001110(s));
            if (s.a10110111010100001110().a00010111000110010110 == a11010101100011011110.a00010111101111010001) {
                a11000010011010100100(s, a11010101100011011110.a00010111101111010001);
            } else {
                break;
            }
        }
        leaveParser(a00100001011000111110.a00110000011111010100(37092, -609,
                new int[]{224710, 167328, 13137, 42032, 353496, 5217}, 30545));

        return ort;
    }

    @Override
    public void a01101000100101000001() {
        // len is bumped after each operand is printed, and the separator text is written only when
        // len exceeds the threshold, so it depends on how many operands came before.
        int len = a00100001011000111110.a11110001010110101101(-19926, 902034, 12181);
        for (a10011100011000100011 pn : operands) {
            if (len > a00100001011000111110.a11110001010110101101(-7085, 843570, -5829)) {
                a01000111100100100011(a00100001011000111110.a00110000011111010100(23293, -1086,
                        new int[]{40132, 15167, 109890, 375, 202116, 5937, 276772}, -23881));
            }
            pn.a01101000100101000001();
            len++;
        }

    }

    @Override
    public a00100011110101001011 a01101011100001101000(a01110111110100110100 curScope) throws a00011001101100110001 {
        // sLit starts as the value of an initial operand. At each later index, sLit is tested; a
        // true result returns it at once and leaves later operands unevaluated. Otherwise the
        // operand at that index is evaluated and replaces sLit, so once a value tests true, no
        // operand after it runs.
        a00100011110101001011 sLit = operands.get(a00100001011000111110.a11110001010110101101(-10406, 833130, -4440)).a01101011100001101000(curScope);
        for (int i = a00100001011000111110.a11110001010110101101(-2407, 1004347, 86); i < operands.size(); i++) {
            if (sLit.a10101000110111110011(a00100001011000111110.a00110000011111010100(49180, 15353,
                    new int[]{268230, 367416, 18951, 114952, 43770, 22892, 146410, 285636, 104642, 3037, 264748, 306488, 3373}, 42076), this)) {
                return sLit;
            } else {
                sLit = operands.get(i).a01101011100001101000(curScope);
            }
        }
        // Reached when no tested value was true; this is the value evaluated last, which is
        // returned without being tested itself.
        return sLit;
    }

}
