/*
 * Chooses which compound-statement parser to run from the current token's kind. for, def, while
 * and if each go to their own parser, and any other kind is reported through Main.error with the
 * current line number.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Statement extends StatementNode {

    Statement(int n) {
	    super(n);
    }

    static Statement parse(Scanner s) {
        enterParser(Consts.str(-12643, 7205,
                new int[] { 214266, 45510, 11365, 8966, 142952, 15175, 165570, 144702, 306508, 19415, 102908, 322012,
                        15059, 111638, 52480, 94226, 116860 },
                27266));
	      
        Statement s1 = null;
        
        // The scanner is not advanced here; each chosen parser starts at the token that selected
        // it.
        switch (s.curToken().kind) {
            case forToken:
                s1 = ForStmt.parse(s);
                break;
            case defToken:
                s1 = FuncDef.parse(s);
                break;
            case whileToken:
                s1 = WhileStmt.parse(s);
                break;
            case ifToken:
                s1 = IfStmt.parse(s);
                break;
            default:
                // If Main.error returns, s1 is still null and that null is returned.
                Main.error(Consts.str(-12393, 12236,
                        new int[] { 26304, 222990, 52312, 16439, 320406, 381330, 176006, 16777, 191672, 52470, 75102,
                                16013, 181228, 19388, 7023, 221092, 329138, 73360, 163802, 577, 163840, 6643, 139450,
                                259526, 42010, 196888, 16283, 71620, 17053, 177592, 665, 221232, 9001, 177750, 379602,
                                59428, 383048, 186294, 15173 },
                        -11478), s.curLineNum());
        }
        
        leaveParser(Consts.str(49068, 24690,
                new int[] { 137706, 14259, 148170, 2363, 181226, 111632, 2867, 47250, 19911, 47262, 1687, 320428,
                        11409, 57668, 3413, 238492, 6921, 330878, 7639, 369160, 209066, 9381, 195160 },
                -20854));
        return s1;
    }
}
