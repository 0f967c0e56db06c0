/*
 * Holds a single token kind taken from the source and prints it back, with no run-time effect of
 * its own. parse records the kind of whatever token is current, raises a parser error at the
 * statement's line if that token is a NEWLINE, and then moves on by one token. prettyPrint writes
 * the stored kind between two fixed strings, and evaluate goes straight to Main.panic.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class GlobalStmt extends AspSyntax {

    /**
     * Kind of the single token read by parse; every kind other than NEWLINE passes the check.
     */
    TokenKind kind;

    GlobalStmt(int n) {
        super(n);
    }
  
    static GlobalStmt parse(Scanner s) {
        enterParser(a10010110111100001001.a00101101111000101101(13229, -5732, new int[]{355240, 353470, 18187, 97716, 1881, 367406, 172372, 55950, 111632, 216036, 10389}, 31126));
        GlobalStmt g = new GlobalStmt(s.curLineNum());
        // The kind is stored before the NEWLINE check, so the node holds it even when the error is
        // raised.
        g.kind = s.curToken().kind;
        if (g.kind == TokenKind.NEWLINE)
            parserError(a10010110111100001001.a00101101111000101101(26443, 20868, new int[]{348194, 156864, 355224, 80290, 130754, 9875, 271682, 18055, 83784, 118432, 384822, 6155, 233438, 341290, 17775, 179332, 376110, 109872, 16549, 360292, 15669, 202130, 129018, 17005, 94210, 95964, 339548, 12292, 5267, 177750, 2217, 360452, 82030, 9351, 26376, 29822, 348280, 243870, 14007, 123816}, 7727), g.lineNum);
        // Consumes exactly the token whose kind was stored, so the caller resumes at the token
        // after it.
        s.readNextToken();
        leaveParser(a10010110111100001001.a00101101111000101101(42268, 31400, new int[]{156880, 42010, 155136, 142946, 10727, 151492, 184710, 269972, 235176}, -7540));
        return g;
    }

    @Override 
    void prettyPrint() {
        // Writes the TokenKind's string form, not the source text of the token.
        prettyWrite(a10010110111100001001.a00101101111000101101(-7789, -15082, new int[]{266332}, -10926)+ kind + a10010110111100001001.a00101101111000101101(-4015, 42627, new int[]{174112}, 18834));
    }

    @Override 
    RuntimeValue /*Value*/ evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // Evaluation reports through Main.panic with a fixed message, and null is the only value
        // the method itself returns.
        Main.panic(a10010110111100001001.a00101101111000101101(-22603, -19203, new int[]{215938, 11645, 22898, 356972, 7179, 137676, 214270, 393, 263016, 384806, 87206, 6193, 245612, 182976, 15447, 66260, 15345, 383050, 83804, 348242, 22884, 5751, 128872, 2473, 172538, 379576, 7865, 318690, 19373, 137742, 11255, 320424, 374348, 5075, 111472, 8505, 127288, 353470, 315224, 356950, 6901, 217776, 6041, 160192, 16203, 182944, 6487, 22870, 14797, 20992, 327366, 221222, 10704, 6347, 52464, 87250, 4247, 193388, 3787, 332452, 12451, 43748, 90738, 8505, 228216, 153370, 9011, 309966, 9759, 219520, 257784, 4003, 14210, 208914, 7959}, 17403));
        return null;
    }
    

}
