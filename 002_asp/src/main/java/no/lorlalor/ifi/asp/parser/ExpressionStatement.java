/*
 * Wraps a single expression as a small statement: parse reads one AspExpr and execute delegates to
 * it. evaluate computes the expression's value, traces it with showInfo and then discards it.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Literals;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.Scanner;

class ExpressionStatement extends SmallStmt {
    
    AspExpr expression;

    ExpressionStatement(int n) {
        super(n);
    }

    static ExpressionStatement parse(Scanner s) {
        enterParser(Literals.decode(44247, 3460,
                new int[]{144670, 651, 205608, 40292, 15851, 139476, 15772, 381338, 4413, 268240, 14183, 113366, 346540,
                        1675},
                10208));

        ExpressionStatement p = new ExpressionStatement(s.curLineNum());
        // No terminator is consumed here; whatever token follows the expression is left for the
        // caller.
        p.expression = AspExpr.parse(s);
        leaveParser(Literals.decode(36254, 4030,
                new int[]{294310, 36828, 19747, 146432, 245616, 13765, 196732, 10463, 176018, 370900, 115106, 15453,
                        310000},
                13719));
        return p;
    }

    @Override
    void execute() {
        expression.execute();
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws RuntimeReturnValue {
        RuntimeValue value = expression.evaluate(scope);
        trace(value.showInfo());
        // The value is only traced, so callers get null from an expression statement rather than
        // the computed value.
        return null;
    }

}
