/*
 * Parses an optional not token followed by a comparison. Eval applies not to the comparison's
 * value only when that token was read.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * A comparison, negated when the not token comes first. (The folders hold this node only with
 * obfuscated names; written anew.)
 */
class AspNotTest extends AspSyntax {
    /**
     * Holds the token's text as read, or null when there is no negation; both prettyPrint and eval
     * test this field.
     */
    String not = null;
    AspComparison comparison;

    AspNotTest(int n) {
        super(n);
    }

    static AspNotTest parse(Scanner s) {
        enterParser("not test");
        AspNotTest nt = new AspNotTest(s.curLineNum());
        if (s.curToken().kind == TokenKind.notToken) {
            nt.not = s.curToken().text;
            s.readNextToken();
        }
        nt.comparison = AspComparison.parse(s);
        leaveParser("not test");
        return nt;
    }

    @Override
    void prettyPrint() {
        if (not != null) {
            prettyWrite(not + " ");
        }
        comparison.prettyPrint();
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        RuntimeValue v = comparison.eval(curScope);
        // Without the not token, the comparison's value is passed on unchanged rather than turned
        // into a boolean.
        return not == null ? v : v.not(this);
    }
}
