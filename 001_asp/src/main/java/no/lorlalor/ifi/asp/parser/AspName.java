package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * A name: as an atom it evaluates to the value it is bound to. (The folders hold this node only
 * with obfuscated names; written anew.)
 */
public class AspName extends Dispatch {
    public String name;

    AspName(int n) {
        super(n);
    }

    static AspName parse(Scanner s) {
        enterParser("name");
        AspName an = new AspName(s.curLineNum());
        test(s, TokenKind.nameToken);
        an.name = s.curToken().text;
        s.readNextToken();
        leaveParser("name");
        return an;
    }

    @Override
    void prettyPrint() {
        prettyWrite(name);
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        return curScope.lookup(name, this);
    }
}
