/*
 * Parses and runs an 'and' chain of not-tests. parse collects the operands, execute replays them
 * in order for tracing, and evaluate combines them with short-circuit logic. evaluate returns the
 * value where the chain stopped, not a converted boolean. Both methods assume parse stored at
 * least one operand.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Codes;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

/**
 * One or more not-tests joined by 'and' tokens.
 */
class AspAndTest extends AspSyntax {

    /**
     * Operands in source order. parse always adds at least one, because the loop body parses an
     * operand before it checks for 'and'.
     */
    ArrayList<AspNotTest> smallStatements = new ArrayList<>();

    AspAndTest(int n) {
        super(n);
    }

    static AspAndTest parse(Scanner s) {
        enterParser(Codes.decode(43227, 7237,
                new int[]{301262, 313468, 6177, 97688, 4317, 189772, 275200, 346510, 2173, 182978, 11057, 116860},
                -24520));

        AspAndTest p = new AspAndTest(s.curLineNum());
        // Stops at the first token after an operand that is not 'and'. An 'and' always leads to
        // another AspNotTest.parse, so it needs an operand after it.
        while (true) {
            p.smallStatements.add(AspNotTest.parse(s));
            if (s.curToken().kind != TokenKind.andToken)
                break;
            skip(s, TokenKind.andToken);
        }

        leaveParser(Codes.decode(-18256, -13225,
                new int[]{129002, 221248, 188168, 130612, 7713, 217780, 141190, 254318, 38560}, 48793));
        return p;
    }

    @Override
    void execute() {
        // Counter that gates the trace call: only iterations where it exceeds the Codes.num bound
        // emit the trace before running the operand.
        int i = Codes.num(11948, 1421946, 12121);
        for (AspNotTest stat : smallStatements) {
            if (i > Codes.num(-5166, 52218, -441))
                trace(Codes.decode(27366, 1155,
                        new int[]{144532, 4807, 216002, 290848, 1057, 158588, 186292, 2407}, 10526));
            stat.execute();
            i++;
        }
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws RuntimeReturnValue {
        // The running value starts from the operand at the Codes.num index. Each later operand is
        // evaluated only while the value so far tests true through toBoolean. Once the value tests
        // false, the remaining operands are skipped and that false value itself is returned.
        RuntimeValue value = smallStatements.get(Codes.num(-10664, 574218, 2642))
                .evaluate(scope);
        for (int i = Codes.num(-6397, 1146331, 2969); i < smallStatements
                .size(); i++) {
            if (value.toBoolean(Codes.decode(24002, -21361,
                    new int[]{120302, 59428, 235148, 45352, 228210, 5413, 31592, 308230, 372636, 12083, 233402, 7667,
                            10708, 356948, 16021},
                    -7530), this)) {
                value = smallStatements.get(i).evaluate(scope);
            }
            else
                return value;
        }
        return value;
    }
}
