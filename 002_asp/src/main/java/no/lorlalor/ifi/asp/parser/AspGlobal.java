/*
 * Represents a statement that lists one or more names to be made global in the current scope.
 * parse collects the comma-separated names, execute writes them back out, and evaluate registers
 * each name with the runtime scope. The name list filled by parse is the only state, and execute
 * and evaluate both walk it in source order.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.NoneValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class AspGlobal extends SmallStmt {

    /**
     * Names are kept in the order written. parse always adds at least one, because its loop body
     * runs before the comma check.
     */
    ArrayList<AspName> items =
            new ArrayList<AspName>();

    AspGlobal(int n) {
        super(n);
    }

    static AspGlobal parse(Scanner s) {
        enterParser(Codec.decode(-24759, 42418, new int[]{266474, 12825, 184704, 13619, 158610, 6043, 148144, 4595, 71582, 7783, 40284, 6649, 311572, 68138, 16143, 92500, 360446, 7109, 369160}, 6448));

        AspGlobal st = new AspGlobal(s.curLineNum());
        do {
            // Consumes the current token before each name. On the first pass that is the token
            // that opened the statement; on later passes it is the comma the loop condition just
            // saw. Parsing stops at the first token after a name that is not a comma.
            s.readNextToken();
            st.items.add(AspName.parse(s));
        } while (s.curToken().kind
                 == TokenKind.commaToken);

        leaveParser(Codec.decode(17477, -12671, new int[]{261254, 11703, 301284, 278670, 4807, 26344, 207302, 381324, 2933, 212392, 130778, 49000, 491, 151646, 196900, 8185}, 48935));
        return st;
    }
    
    @Override
    void execute() {
        prettyWrite(Codec.decode(48128, -24292, new int[]{200354, 2061, 292584, 14867, 343050, 306484, 17665, 87242, 3455, 115104, 353332, 18969}, -5613));
        // count goes up once per name, and a separator is written before a name only once count
        // has passed the threshold, so the names come out in their listed order with separators
        // between them.
        int count = Codec.number(23678, 532458, -191);

        for (AspName item : items) {
            if (count++ > Codec.number(20092, 6282, 24384)) {
                prettyWrite(Codec.decode(1060, -214, new int[]{66256, 15909, 375952}, -9223));
            }
            item.execute();
        }
    }

    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // Names are handled one at a time, so whether a later name passes its checks can depend on
        // the declareGlobal calls already made for earlier names.
        for (AspName item : items) {
            // A name already bound locally in this scope is reported as a runtime error, together
            // with this node, instead of being made global.
            if (curScope.hasLocal(item.name)) {
                RuntimeValue.runtimeError(Codec.decode(15856, -10765, new int[]{90684, 7515, 304742, 19406, 26350, 161932, 18297}, -21847) + item.name
                                + Codec.decode(-17563, -1440, new int[]{61012, 18819, 189902, 238658, 10903, 127298, 10698, 933, 219494, 109888, 318670, 257768, 6787, 240232, 9231, 235180, 19867, 116850, 184552, 6351, 240364, 149890, 2441, 309972, 199, 203850, 323916, 370870, 11051, 224572, 10441, 38534, 115104, 329130, 12295, 249064, 64622, 3583, 116844, 36652, 92468, 3091, 252550, 148146, 43764, 122042, 7799, 14196, 18063, 163802, 5555, 31600, 287358, 13275, 384810, 12521, 155128, 9037, 80154, 3503}, 23258),
                        this);
            }
            if (curScope.isGlobal(item.name)) {
                RuntimeValue.runtimeError(Codec.decode(10524, -206, new int[]{289044, 203822, 92486, 7705, 160330, 118432}, 22839)
                                + item.name + Codec.decode(719, 36976, new int[]{146272, 4685, 137702, 149904, 266496, 346510, 4757, 59402, 123788, 14211, 111650, 3341, 228052, 99428, 111610, 88986, 165564, 8945, 160322, 12123, 316956, 7309, 146410, 226448, 248932, 109862, 50738, 14075, 328972, 76814, 264744, 113370, 42004, 381302, 261264, 328974}, -12811),
                        this);
            }
            curScope.declareGlobal(item.name);
        }
        // The statement yields a fresh NoneValue rather than any value tied to the names.
        return new NoneValue();
    }
}
