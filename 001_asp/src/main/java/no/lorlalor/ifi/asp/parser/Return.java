/*
 * Parses the return keyword and the expression that must follow it. At run time it evaluates that
 * expression and delivers the result by throwing RuntimeReturnValue, which unwinds enclosing
 * Block.eval loops up to whatever catches it.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// returnStmt: 'return' expr

class Return extends SmallStmt {
    /**
     * Never null after parse, because a return always parses an expression.
     */
    AspExpr expr;

    Return (int lNum) {
        super (lNum);
    }

    static Return parse (Scanner s) {
        enterParser (a00100001011000111110.a00110000011111010100(25357, -10812,
                new int[]{68136, 10607, 365650, 1441, 116860, 289122, 2619, 176016, 15777, 214288, 12209, 62752, 285638,
                3123, 22900, 268226, 174280}, 26908));

        Return returnStmt = new Return (s.curLineNum());
        skip(s, ReturnToken);
        // The expression is mandatory, so a bare return gives a parse error in AspExpr.parse
        // rather than an empty node.
        returnStmt.expr = AspExpr.parse(s);

        leaveParser (a00100001011000111110.a00110000011111010100(48467, 46312,
                new int[]{200376, 87250, 170800, 69882, 19347, 207336, 196888, 118432, 116858, 19065, 216040, 78566,
                323920}, -10138));

        return returnStmt;
    }

    @Override
    void prettyPrint() {
        prettyWrite (a00100001011000111110.a00110000011111010100(21323, 47319,
                new int[]{210816, 2731, 73330, 236920, 18495, 268242, 377856, 17223, 318688, 95812}, -20149));
        expr.prettyPrint();
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // The expression is evaluated before the trace, so the trace shows the value being
        // returned.
        RuntimeValue exprRval = expr.eval(curScope);
        trace(a00100001011000111110.a00110000011111010100(45493, 20076,
                new int[]{155136, 3775, 200350, 6973, 55960, 14595, 148182, 73356, 348268, 2905, 148012}, 42180)
                + exprRval.showInfo());
        // This eval never completes normally. The exception carries both the value and this node's
        // line number to its catcher.
        throw new RuntimeReturnValue(exprRval, lineNum);
    }
}
