package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// statement: simple_stmt | compound_stmt

abstract class Statement extends AspSyntax {
    Statement (int lNum) {
        super (lNum);
    }

    /**
     * Chooses the branch by the first token only. Any kind other than the four compound keywords
     * goes to SmallStatementList, which reports unexpected tokens.
     */
    static Statement parse (Scanner s) {
        enterParser (a00001101111111000011.a00110100011010001001(-15994, -16083,
                new int[]{113378, 847, 243880, 11231, 141206, 4093, 311740, 6667}, 3122));
        Statement statement = null;

        switch (s.curToken().kind) {
            // Start of compoundStatement.
            case IfToken:
            case WhileToken:
            case ForToken:
            case DefToken:
            // End of compoundStatement.
                statement = CompoundStatement.parse(s);
                break;

            default:
                statement = SmallStatementList.parse(s);
                break;
        }

        leaveParser (a00001101111111000011.a00110100011010001001(47477, 45647,
                new int[]{142958, 18607, 250840, 19255, 193406, 15901, 49000}, 32617));
        return statement;
    }
}
