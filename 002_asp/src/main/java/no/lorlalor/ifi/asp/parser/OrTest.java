/*
 * Parses the token sequence OR, an expression, RIGHT_PAR into a node that wraps that expression,
 * and evaluates it by delegating straight to the inner expression. prettyPrint puts a decoded
 * string on each side of the inner expression's output.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Messages;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class OrTest extends Dispatch {
    AspExpr left;

    OrTest(int n) {
        super(n);
    }

    /**
     * Enforces the token order OR, AspExpr, RIGHT_PAR.
     */
    static OrTest parse(Scanner s) {
        enter(Messages.decode(5457, 27550,
                new int[]{19398, 447, 8968, 73348, 311710, 7547, 137736, 5131, 182812, 94210, 18117, 49008, 137732,
                15729, 26376, 4779}, 45422));
        // The line number is read while OR is still current, so the node reports the line of that
        // token.
        OrTest orTest = new OrTest(s.lineNum());
        expect(s, TokenKind.OR);

        orTest.left = AspExpr.parse(s);
        expect(s, TokenKind.RIGHT_PAR);

        leave(Messages.decode(23509, 27614,
                new int[]{85518, 83788, 61168, 87250, 10605, 123816, 19041, 275032, 5131, 216010, 31608, 19841, 129032,
                87276}, 45555));
        return orTest;

    }

    @Override
    void prettyPrint() {
        print(Messages.decode(38452, -22730, new int[]{67988, 3815}, 24784));
        left.prettyPrint();
        print(Messages.decode(4236, -5185, new int[]{351610}, 21542));
    }

    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // No operator is applied: the node's value is exactly the inner expression's value, and
        // any RuntimeReturnValue it throws passes through.
        return left.evaluate(curScope);
    }
}
