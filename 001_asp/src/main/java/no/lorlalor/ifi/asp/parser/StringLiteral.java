/*
 * Wraps the text of one STRING token. It prints that text inside one of two quote forms, chosen by
 * whether a searched string occurs in it, and evaluates to a fresh StringValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.StringValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// stringLiteral: STRING

class StringLiteral extends Dispatch {
    /**
     * Holds the token's stringValue as the scanner delivered it. DictDisplay also reads it
     * directly as a dictionary key.
     */
    String stringLit;

    StringLiteral (int lNum) {
        super (lNum);
    }

    static StringLiteral parse (Scanner s) {
        enterParser (a00001101111111000011.a00110100011010001001(8574, 10607,
                new int[]{61178, 238660, 303036, 250818, 85528, 52454, 5089, 360292, 205584, 57678, 11743, 339580,
                11273, 62890, 207336, 19105, 262982, 367404}, 32003));

        StringLiteral stringN = new StringLiteral (s.curLineNum());
        // Read before skip, because skip moves the scanner past this token.
        stringN.stringLit = s.curToken().stringValue;
        skip (s, STRING);

        leaveParser (a00001101111111000011.a00110100011010001001(41015, -7316,
                new int[]{276938, 49000, 38556, 3611, 282138, 3231, 228208, 353474, 19743, 328972, 14184, 19398, 116860,
                343030, 9927, 268236, 8875, 137702, 13709, 172524}, 36));
        return stringN;
    }

    @Override
    void prettyPrint() {
            // The first wrapping pair is used when indexOf gives a position at or above the
            // helper's result; otherwise the second pair is used.
            if(stringLit.indexOf(a00001101111111000011.a11101010011010101101(-5226, 26713, 1916836))
                    >= a00001101111111000011.a00110111000101001010(-3021, 1357218, 15506))
                prettyWrite (a00001101111111000011.a00110100011010001001(-20361, 43044, new int[]{278526}, 15112)
                        + stringLit
                        + a00001101111111000011.a00110100011010001001(37200, 30765, new int[]{174126}, 26967));
            else
                prettyWrite (a00001101111111000011.a11101010011010101101(39938, -18278, 1601548)
                        + stringLit + a00001101111111000011.a11101010011010101101(-19973, 12316, 578428));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // A new StringValue is made on each evaluation, so repeated runs never share one value
        // object.
        return new StringValue(stringLit);
    }
}
