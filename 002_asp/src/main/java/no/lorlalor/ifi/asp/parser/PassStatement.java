/*
 * Represents the pass statement: parse consumes the PASS token and stores nothing else. execute
 * emits one trace line, and evaluate prints one message and returns null without touching the
 * scope.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Literals;
import no.lorlalor.ifi.asp.runtime.AspError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class PassStatement extends Statement {

    PassStatement(int n) {
        super(n);
    }

    static PassStatement parse(Scanner s) {
        enterParser(Literals.decode(-4951, 13240,
                new int[]{177752, 13317, 69842, 14751, 313478, 14109, 97718, 9023, 193252, 52478, 2927, 304780, 19351,
                        89006, 11777, 50740},
                30040));

        PassStatement p = new PassStatement(s.curLineNum());
        // The PASS token is the whole statement; nothing after it is consumed here.
        skip(s, TokenKind.PASS);

        leaveParser(Literals.decode(30559, 4200,
                new int[]{309992, 4847, 172502, 367418, 327398, 10025, 367252, 275198, 203, 247360, 160346, 257800,
                        19831},
                2267));
        return p;
    }

    @Override
    void execute() {
        trace(Literals.decode(8922, 1547,
                new int[]{111632, 31562, 48998, 170798}, -12586));
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws AspError {
        print(Literals.decode(7875, 47702,
                new int[]{212552, 273422, 19795, 33338, 18411, 243878}, 6216));
        // There is no value to hand back, so null is returned.
        return null;
    }

}
