/*
 * Represents a run of statements parsed until a stop token becomes current. parse leaves that stop
 * token in the scanner for its caller, and the printer writes each statement in order with nothing
 * added between them. Evaluation runs each statement for its effects and catches runtime errors
 * one statement at a time.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.a00011001101100110001;
import no.lorlalor.ifi.asp.runtime.a00100011110101001011;
import no.lorlalor.ifi.asp.runtime.a01110111110100110100;
import no.lorlalor.ifi.asp.scanner.a11010100001110010001;
import no.lorlalor.ifi.asp.scanner.a11010101100011011110;

public class SimpleStmts extends a01000111001010011001 {

    /**
     * Empty when the stop token is already current as parse starts.
     */
    ArrayList<a01010100011110111111> statements = new ArrayList<>();

    SimpleStmts(int n) {
        super(n);
    }

    public static SimpleStmts parse(a11010100001110010001 s) {
        enterParser(a00100001011000111110.a00110000011111010100(33819, 17069,
                new int[]{135992, 821, 343056, 222990, 59414, 13649, 182976, 90722, 913, 196886}, 16898));
        SimpleStmts smp = new SimpleStmts(s.a10000111100001010010());
        while (true) {
            // The stop token is only tested, not consumed, so the caller must consume it. The loop
            // ends only if each statement parse moves the scanner forward.
            if (s.a10110111010100001110().a00010111000110010110 == a11010101100011011110.a00100010100101100110) {
                break;
            }
            smp.statements.add(a01010100011110111111.parse(s));

        }
        leaveParser(a00100001011000111110.a00110000011111010100(5526, -66,
                new int[]{47252, 304776, 311730, 39, 68114, 146436, 193382, 33326}, -17673));
        return smp;
    }

    @Override
    public void a01101000100101000001() {


        for (a01010100011110111111 stmt : statements) {
            stmt.a01101000100101000001();
        }
    }

    @Override
    public a00100011110101001011 a01101011100001101000(a01110111110100110100 curScope) throws a00011001101100110001 {


        // Statement results are discarded, and null is returned after all statements have run.
        for (a01010100011110111111 stmt : statements) {
            try{
            stmt.a01101011100001101000(curScope);
            } catch (a00011001101100110001 e) {
                a00100011110101001011.a01100111111011011100(a00100001011000111110.a00110000011111010100(44076, 42911,
                        new int[]{95912, 1813, 182950, 14143, 177760, 367422, 7321, 252576, 7011, 214288, 18367, 40132, 113378, 4113, 263020, 217742, 505, 134260, 5255, 134230, 318686, 18733, 47230, 130768, 3147, 101200, 493, 78412, 10710, 381342, 76840, 195158, 287358, 189908, 170770, 4911, 121912, 327372, 4253, 59442, 381328, 50706, 6601, 318700, 189918, 249090, 115108, 262854}, -24844), e.a11110001011110100100);
            }
        }
        return null;
    }

}
