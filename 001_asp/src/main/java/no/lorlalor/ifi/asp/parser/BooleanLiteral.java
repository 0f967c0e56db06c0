package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.runtime.BooleanValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * The true or false keyword, written back as it was read. (The folders hold this node only with
 * obfuscated names; written anew.)
 */
class BooleanLiteral extends Dispatch {
    boolean value;
    String text;

    BooleanLiteral(int n) {
        super(n);
    }

    static BooleanLiteral parse(Scanner s) {
        enterParser("boolean literal");
        BooleanLiteral bl = new BooleanLiteral(s.curLineNum());
        bl.value = s.curToken().kind == TokenKind.trueToken;
        bl.text = s.curToken().text;
        s.readNextToken();
        leaveParser("boolean literal");
        return bl;
    }

    @Override
    void prettyPrint() {
        prettyWrite(text);
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        return new BooleanValue(value);
    }
}
