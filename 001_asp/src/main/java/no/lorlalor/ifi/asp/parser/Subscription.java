package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * The index suffix of a primary, an expression between brackets; it evaluates to the index.
 * (The folders hold this node only with obfuscated names, 002 parser/Assignment.2.java; written
 * anew.)
 */
class Subscription extends Expr {
    AspExpr index;

    Subscription(int n) {
        super(n);
    }

    static Subscription parse(Scanner s) {
        enterParser("subscription");
        Subscription sub = new Subscription(s.curLineNum());
        skip(s, TokenKind.leftSquareToken);
        sub.index = AspExpr.parse(s);
        skip(s, TokenKind.rightSquareToken);
        leaveParser("subscription");
        return sub;
    }

    @Override
    void prettyPrint() {
        prettyWrite(" " + TokenKind.leftSquareToken + " ");
        index.prettyPrint();
        prettyWrite(" " + TokenKind.rightSquareToken + " ");
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        return index.eval(curScope);
    }
}
