/*
 * Chooses which parser handles the next statement by looking at its first token, without consuming
 * any token itself.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Statement extends AspSyntax {

    Statement(int n) {
        super(n);
    }

    static Statement parse(Scanner s) {
        enterParser(Codec.decode(28650, 31784, new int[]{264758, 6281, 62920, 703, 193406, 14261, 377860}, 49141));

        Statement st = null;

        // for, if, def and while tokens start a compound statement. Every other token, including
        // one that cannot begin a statement, is handed to SmallStatementList.parse.
        switch (s.curToken().kind) {

        case forToken:
        case ifToken:
        case defToken:
        case whileToken:
            st = CompoundStatement.parse(s);
            break;

        default:
            st = SmallStatementList.parse(s);
            break;
        }
        leaveParser(Codec.decode(37647, 46934, new int[]{137738, 10211, 343060, 141206, 141220, 9113}, -5604));
        return st;
    }
}
