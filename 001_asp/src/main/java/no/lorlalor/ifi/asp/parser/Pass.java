/*
 * Turns the pass keyword into a node that prints a fixed text and, at run time, only makes a trace
 * call and yields no value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// smallStatement: PassStmt

class Pass extends SmallStmt {
    Pass(int lNum) {
        super(lNum);
    }

    static Pass parse(Scanner s) {
        enterParser (a00001101111111000011.a00110100011010001001(734, 22004,
                new int[]{304772, 308222, 155138, 348278, 301132, 5833, 158618, 7941, 313480, 12691, 73346, 5365,
                104680}, -19050));
        Pass passStmt = new Pass (s.curLineNum());
        // The node holds no data, so consuming the keyword is the only parsing work.
        skip (s, PassToken);
        leaveParser (a00001101111111000011.a00110100011010001001(26521, 41857,
                new int[]{99452, 175982, 344798, 8533, 252578, 5947, 99292, 1265, 348278, 226480, 5229, 329126, 1061,
                203860, 13187}, 90));
        return passStmt;
    }

    @Override
    void prettyPrint() {
        // The text written comes from the helper call and not from stored token data.
        prettyWrite(a00001101111111000011.a00110100011010001001(-6436, -24379,
                new int[]{125552, 372602, 367418, 198638, 16309}, -1979));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // Do nothing.
        trace(a00001101111111000011.a00110100011010001001(13347, -5027,
                new int[]{214292, 16813, 14162, 15407, 10718, 12441, 269978}, 5248));
        // Like Block.eval, this returns null, so callers receive no runtime value.
        return null;
    }
}
