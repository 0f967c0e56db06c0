/*
 * Chooses a parser by the current token: if, while, for or def each go to their own
 * compound-statement parser. Any other token is reported through Main.error with the current line
 * number. The chosen node is returned between the enterParser and leaveParser trace calls.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// compoundStmt: IfStmt | WhileStmt | ForStmt | FunctionDef

abstract class CompoundStatement extends Statement {
    CompoundStatement (int lNum) {
        super (lNum);
    }

    static CompoundStatement parse (Scanner s) {
        enterParser (a00100001011000111110.a00110000011111010100(11125, 38852,
                new int[]{106386, 238650, 3839, 362186, 12437, 40292, 45510, 19387, 280422, 13221, 325648, 12015,
                106388, 17039, 381172, 75, 189938, 330880, 5765, 383066, 13009, 224740}, -14255));

        // Stays null only on the default branch, so if Main.error returns, the method returns
        // null.
        CompoundStatement cmpdStmt = null;
        // These four kinds match the ones Statement.parse sends here. Only the current token is
        // inspected, and the sub-parser is left to consume it.
        switch (s.curToken().kind) {
            case IfToken:
                cmpdStmt = IfStatement.parse(s);
                break;

            case WhileToken:
                cmpdStmt = WhileStatement.parse(s);
                break;

            case ForToken:
                cmpdStmt = ForStatement.parse(s);
                break;

            case DefToken:
                cmpdStmt = FunctionDef.parse(s);
                break;

            default:
                Main.error(a00100001011000111110.a00110000011111010100(25694, 47985,
                        new int[]{73284, 172530, 2875, 161932, 4041, 153366, 200370, 11531, 369146, 13927, 308252,
                        18521, 320430, 6811, 85542, 1437, 370888, 64628, 62752, 7595, 370898, 332620, 68102, 6383,
                        26380, 12221, 311710, 66386, 351730, 299548, 372640, 287212, 8979, 135972, 7767, 181230, 2045,
                        316962, 6293, 139468, 19465, 24608, 66234}, 32643),
                        s.curLineNum());
                break;
        }

        leaveParser (a00100001011000111110.a00110000011111010100(6128, 37609,
                new int[]{296046, 122070, 68126, 15879, 376112, 144690, 292602, 296068, 196868, 161932, 323918, 66400,
                7705, 259526, 1823, 198640}, 30123));
        return cmpdStmt;
    }
}
