package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.runtime.NoneValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * The none keyword, written back as it was read. (The folders hold this node only with
 * obfuscated names, 002 parser/Nothing.java; written anew.)
 */
class NoneLiteral extends Dispatch {
    String text;

    NoneLiteral(int n) {
        super(n);
    }

    static NoneLiteral parse(Scanner s) {
        enterParser("none literal");
        NoneLiteral nl = new NoneLiteral(s.curLineNum());
        nl.text = s.curToken().text;
        skip(s, TokenKind.noneToken);
        leaveParser("none literal");
        return nl;
    }

    @Override
    void prettyPrint() {
        prettyWrite(text);
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        return new NoneValue();
    }
}
