package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a00010011111001000010;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

/** Node for one operator token that may be of two kinds;
 * the boolean value tells which kind was read.
 */
class ConditionalNode extends a01110100010111101111 {

    /** True when the token read was the second of the two accepted kinds. */
    boolean negated;

    ConditionalNode(int lnr) { super(lnr); }

    @Override
    public String toString() {
        // The text depends only on the flag; execute prints this same text, so printed output
        // matches the token that was read.
        return (negated) ?
                a11001001011101100110.a00010110010101011000(44573, 31368, new int[]{325596, 19725, 318696, 8291, 266502, 222970}, 43275) :
                a11001001011101100110.a00010110010101011000(20356, 44735, new int[]{262928, 47222, 18291, 200364, 17763, 176018, 14197, 370870}, 21161);
    }

    /** Checks that the current token is one of the two accepted kinds,
     * records which one it is and moves past it.
     */
    static ConditionalNode parse(a11101100010010010100 s) {
        enterParser(a11001001011101100110.a00010110010101011000(48314, -1452, new int[]{386524, 17769, 66390, 10507, 228210, 6003, 299544, 11947, 353470, 55922, 53, 283888, 351592, 1263, 40284, 175998, 108160, 344770, 2473, 334356, 90722, 4927, 337824, 2003}, 27475));

        // The line number is taken before the token is consumed, so it is the token's own line.
        ConditionalNode nd = new ConditionalNode(s.a11000000111101010001());
        // Any other token kind is rejected here, so the comparison below only has to tell the two
        // accepted kinds apart.
        chkAnyOpr(s, a10111100000100110011.a01101101000010111000, a10111100000100110011.a01111000110001010110);
        // The current token must be inspected before the scanner advances on the next line;
        // reading it afterwards would inspect the following token instead.
        nd.negated = (s.a10001011010110110110().a11010100010100101001 == a10111100000100110011.a01111000110001010110);
        s.a01000101110101100100();
        leaveParser(a11001001011101100110.a00010110010101011000(17730, -10912, new int[]{268204, 28110, 339570, 2643, 316944, 15065, 88990, 156842, 134248, 10143, 363772, 24624, 247338, 101200, 363910, 68136, 9001, 343022, 11061, 376104, 9549}, 43478));
        return nd;
    }

    @Override
    void execute() {
        a11010000111101100101(toString());
    }

    /** Returns a new boolean value holding the recorded flag. */
    @Override
    a01101101101110100011 evaluate(a11101000000100001100 context) throws a01100010010000010110 {
        // The context is not used; each call returns a new value built from the flag fixed at
        // parse time.
        return new a00010011111001000010(negated);
    }
}
