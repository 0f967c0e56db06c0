package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.scanner.Scanner;

/**
 * Base of the small statements, and their choice by the first token: pass, return, global, else
 * an assignment when the line holds an assignment token, else an expression statement. (The
 * folders hold this node only with obfuscated names, 002 parser/Compound.2.java; written anew.)
 */
abstract class SmallStmt extends AspSyntax {
    SmallStmt(int n) {
        super(n);
    }

    static SmallStmt parse(Scanner s) {
        enterParser("small stmt");
        SmallStmt ss;
        switch (s.curToken().kind) {
            case PassToken:
                ss = Pass.parse(s);
                break;
            case ReturnToken:
                ss = Return.parse(s);
                break;
            case GlobalToken:
                ss = AspGlobal.parse(s);
                break;
            default:
                ss = s.anyEqualToken() ? AspAssignment.parse(s) : ExpressionStatement.parse(s);
        }
        leaveParser("small stmt");
        return ss;
    }
}
