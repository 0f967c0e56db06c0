/*
 * Parses a for statement laid out as FOR, a name, IN, an expression, COLON and a body, and runs it
 * by iterating over a list. evaluate evaluates the range expression once and requires a ListValue.
 * For each item in list order it assigns the item to the loop name in the current scope, prints a
 * trace line with a running counter, the name and the item's info, and evaluates the body. The
 * loop variable is assigned in curScope itself rather than in a new scope.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.ListValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class ForStatement extends CompoundStatement {
    AspName name;
    AspExpr range;
    Body block;

    ForStatement(int n) { super(n); }

    static ForStatement parse(Scanner s) {
        enter(Strings.decode(-351, 34420,
                new int[]{184692, 16339, 372630, 386556, 9911, 52312, 149918, 153400, 13667, 240386, 226480}, -333));
        ForStatement forStmt = new ForStatement(s.curLineNum());
        expect(s,TokenKind.FOR);

        forStmt.name = AspName.parse(s);
        expect(s,TokenKind.IN);

        forStmt.range = AspExpr.parse(s);
        expect(s,TokenKind.COLON);

        forStmt.block = Body.parse(s);
        leave(Strings.decode(28108, -1079,
                new int[]{198612, 6547, 94230, 341316, 193252, 3041, 271718, 165580, 59426, 62920, 10671}, -5370));
        return forStmt;
    }

    @Override
    void prettyPrint() {
        print(Strings.decode(16625, 33947,
                new int[]{320412, 225, 308250, 155136, 325492}, 33692));
        name.prettyPrint();
        print(Strings.decode(17007, 8630,
                new int[]{342892, 2595, 351738, 101188, 34912}, 48788));
        range.prettyPrint();
        print(Strings.decode(-15096, -10759, new int[]{74984, 109732},
                -4792));
        block.prettyPrint();


    }

    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // Evaluate range; then zero or more times do
        // assign(name) + evaluate(body)
        RuntimeValue rValue = range.evaluate(curScope);
        // Any value other than a ListValue is reported through runtimeError, and the cast below
        // depends on that check.
        if(!(rValue instanceof ListValue)){
            RuntimeValue.runtimeError(Strings.decode(-19628, 35171,
                    new int[]{207248, 224730, 348276, 2489, 34912, 15665, 43764, 290850, 48990, 13667, 379592, 182812,
                    362196, 160322, 243868, 276914, 386530, 292432, 7185, 214278, 188198, 27952, 13279, 120328, 214290,
                    90760, 1295, 170632, 73322, 27952, 275184, 203838, 16885, 377858, 203860, 308094, 15869}, -156),
                    this);
        }
        ListValue listValue = (ListValue) rValue;
        int counter = Strings.decodeInt(12705, 1705914, -12352);
        // For a list of three items the name is assigned and the body run three times, with the
        // printed counter one, two and three above its start. An empty list runs the body zero
        // times and prints nothing.
        for(RuntimeValue v : listValue.items){
            curScope.assign(name.name,v);
            printLine(Strings.decode(-8617, 16174,
                    new int[]{346512, 3137, 210810, 48996, 235012, 761, 118438, 18255}, -1892) + ++counter
                    + Strings.decode(12463, 33346, new int[]{80204, 160192, 1033}, -11595)
                    + name.name + Strings.decode(-7417,
                    16904, new int[]{26212, 2537, 139370, 254152}, 20690)
                    + v.showInfo());
            // The body's result is ignored, and the method returns null whatever the list held.
            block.evaluate(curScope);

        }

        return null;
    }
}
