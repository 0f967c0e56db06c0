/*
 * Parses and runs a return statement with a required expression. parse consumes RETURN and one
 * Expression, and execute traces a label and then the expression. evaluate computes the value,
 * prints it, and then leaves by throwing AspError carrying that value and the line number, so it
 * never returns normally.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Codes;
import no.lorlalor.ifi.asp.runtime.AspError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class ReturnStatement extends Statement {

    Expression expression;

    ReturnStatement(int n) {
        super(n);
    }

    static ReturnStatement parse(Scanner s) {
        enterParser(Codes.decode(19825, 47660,
                new int[]{101196, 193390, 132520, 273462, 5913, 48996, 12829, 35068, 127132, 54218, 102940, 17495,
                        294326, 4607, 76840, 6329},
                43954));

        ReturnStatement p = new ReturnStatement(s.curLineNum());
        skip(s, TokenKind.RETURN);
        // An expression is parsed after every RETURN, so this node has no form for a bare return
        // without a value.
        p.expression = Expression.parse(s);
        leaveParser(Codes.decode(-10841, -22231,
                new int[]{203856, 5835, 97690, 10693, 259540, 276942, 45516, 8879, 94228, 15911, 356812, 280418, 1941,
                        200380, 271706, 21160, 15287},
                6986));

        return p;
    }

    @Override
    void execute() {
        trace(Codes.decode(43997, 38254,
                new int[]{299556, 315190, 106420, 16757, 353502, 242136, 92488, 18383, 174112, 14921},
                25860));
        expression.execute();
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws AspError {
        // Computed before the print so showInfo can describe it. Whoever catches the AspError must
        // take the value from the exception.
        RuntimeValue value = expression.evaluate(scope);
        print(Codes.decode(5653, -12315,
                new int[]{95976, 14103, 257770, 19299, 280420, 377862, 8951, 174276, 10708, 163672, 5505},
                -4102) + value.showInfo());
        // The value is passed on through the exception.
        throw new AspError(value, lineNum);
    }

}
