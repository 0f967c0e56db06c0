/*
 * Parses and runs a while loop made of a condition expression, a colon and a Body. eval
 * re-evaluates the condition before each pass, runs the body while the condition counts as true,
 * and traces which way each test went.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class WhileStatement extends CompoundStatement {

    /**
     * The condition is evaluated anew on every iteration, so changes the body makes to the scope
     * affect the next test.
     */
    AspExpr condition;
    Body body;

    WhileStatement(int n) {
        super(n);
    }

    static WhileStatement parse(Scanner s) {
        enterParser(Codec.decode(21526, -16803, new int[]{17686, 188176, 271698, 22884, 66370, 9923, 287212, 235178, 13879, 28120, 332606, 9335, 188200, 16935}, -7479));

        WhileStatement ws = new WhileStatement(s.curLineNum());
        // Tokens are consumed in a fixed order: the while keyword, the condition, the colon, then
        // the body. The body decides for itself whether it is indented.
        skip(s, TokenKind.whileToken);
        ws.condition = AspExpr.parse(s);
        skip(s, TokenKind.colonToken);
        ws.body = Body.parse(s);

        leaveParser(Codec.decode(25180, 13447, new int[]{64666, 214276, 7901, 80298, 386544, 8481, 196870, 167152, 226478, 16245, 282160, 40286, 5177, 137740, 8763}, 20970));
        return ws;
    }

    @Override
    void prettyPrint() {
        prettyWrite(Codec.decode(-17735, -24174, new int[]{214306, 18353, 21136, 1031, 377838, 6899, 36804, 207310, 360292}, 12210));
        condition.prettyPrint();
        prettyWrite(Codec.decode(6964, 24809, new int[]{160244, 120172, 2803}, 40228));
        body.prettyPrint();
    }
    
    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        while (true) {
            // The loop ends only when the condition's value converts to false. The body's return
            // value is ignored, and a RuntimeReturnValue thrown by the body propagates out of the
            // loop.
            RuntimeValue res = condition.eval(curScope);
            if (!res.toBoolean(Codec.decode(20613, 34052, new int[]{191686, 200356, 15827, 236898, 362184, 247330, 3957, 214132, 10021, 209064, 13089, 252570, 309990, 309992, 233272, 16965, 310000, 75070, 8799, 348278, 5917, 221260}, 31309), this)) {
                trace(Codec.decode(10238, -8826, new int[]{36826, 15161, 304756, 19815, 233418, 252564, 376090, 346372, 29768, 212522, 198624, 10497, 94238, 36790, 259424, 11153}, 9160));
                break;
            }
            trace(Codec.decode(45045, -3002, new int[]{278686, 11867, 108136, 222978, 13287, 43764, 209050, 17611, 128872, 13281, 304716, 1785, 386556, 59442, 6829, 88990, 8645, 243764, 226312, 13659, 200240, 355100, 11729, 252440}, 20914));
            body.eval(curScope);
        }
        // A finished loop yields null.
        return null;
    }
}
