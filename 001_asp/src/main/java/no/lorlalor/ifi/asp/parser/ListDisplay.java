/*
 * Parses a bracketed, comma-separated list of expressions into one ordered list and prints it back
 * with separators. At run time it evaluates the expressions left to right and appends the results
 * to a new ListValue.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.ListValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// listDisplay: '[' [expr (',' expr)*] ']'

class ListDisplay extends Dispatch {
    /**
     * Elements are kept in source order; parse is the only code shown that adds to this list.
     */
    ArrayList<AspExpr> elements = new ArrayList<AspExpr>();

    ListDisplay(int lNum) {
        super (lNum);
    }

    static ListDisplay parse(Scanner s) {
        enterParser (a00100001011000111110.a00110000011111010100(-9494, 6798,
                new int[]{308244, 17929, 339558, 142958, 356980, 27952, 3743, 29828, 7011, 256038, 8607, 198638, 16457,
                99452, 8715, 160344, 306482, 12775, 158630, 12827}, 46948));

        ListDisplay listN = new ListDisplay (s.curLineNum());
        skip (s, LBracket);

        // For "[]" no expression is parsed and the list stays empty.
        if(s.curToken().kind != RBracket) {
            while(true) {
                listN.elements.add(AspExpr.parse(s));
                // After each element, a closing bracket ends the list; otherwise a comma is
                // required. For example, in [1 2] the skip for COMMA meets 2.
                if(s.curToken().kind == RBracket) {
                    break;
                } else {
                    skip(s, COMMA);
                }
            }

        }
        skip (s, RBracket);

        leaveParser (a00100001011000111110.a00110000011111010100(12571, 38086,
                new int[]{381324, 85518, 129038, 163840, 121912, 245588, 11563, 118578, 313478, 334352, 217764, 132482,
                5901, 233450}, 37706));
        return listN;
    }

    @Override
    void prettyPrint() {
        prettyWrite(a00100001011000111110.a00110000011111010100(-16721, -4198, new int[]{33290}, 22510));
        // Elements are printed in list order, with the separator written conditionally inside the
        // loop.
        for(int i = a00100001011000111110.a11110001010110101101(-1163, 321570, -3154); i< elements.size(); i++) {
            if(i > a00100001011000111110.a11110001010110101101(-13196, 386298, -17931))
                prettyWrite(a00100001011000111110.a00110000011111010100(45488, -8811,
                        new int[]{346396, 10221, 381172}, 11947));
            elements.get(i).prettyPrint();
        }
        prettyWrite(a00100001011000111110.a00110000011111010100(47933, -6161, new int[]{175974}, 2661));
    }


    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // The ListValue is built in element order. If an element's evaluation throws, no list is
        // returned.
        ListValue rval = new ListValue();
        for(AspExpr element : elements) {
            rval.add(element.eval(curScope));
        }
        return rval;
    }
}
