/*
 * Parses either one simple statement on the same line or an indented run of statements between
 * NEWLINE INDENT and DEDENT tokens. It records which form it saw in the indented flag, which
 * prettyPrint later reads to choose the layout. At run time it evaluates its statements in order
 * in the caller's scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00100001011000111110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// block: simpleStmt | NEWLINE INDENT statement+ DEDENT



public class Block extends AspSyntax {
    ArrayList<Statement> statements = new ArrayList<Statement>();
    /**
     * Set only by parse, and only when the block began with a NEWLINE token; prettyPrint reads it
     * to decide between the multi-line and single-statement layouts.
     */
    private boolean indented = false;

    Block (int lNum) {
        super (lNum);

    }

    static Block parse (Scanner s) {
        enterParser (a00100001011000111110.a00110000011111010100(38801, -24881,
                new int[]{31598, 8381, 249102, 13377, 167298, 6601, 40300, 17123, 75070, 15929}, 41597));
        Block blockN = new Block(s.curLineNum());

        if (s.curToken().kind == NEWLINE) {
            blockN.indented = true;
            skip (s, NEWLINE);
            skip (s, INDENT);

            // A statement is parsed before DEDENT is checked, so an indented block always holds at
            // least one statement.
            while (true) {
                blockN.statements.add(Statement.parse(s));
                if (s.curToken().kind == DEDENT) {
                    break; // Break while-loop...
                }
            }
            // Consuming the DEDENT here leaves the scanner on the first token after the block.
            skip (s, DEDENT);

        } else {
            // The same-line form holds exactly one simple statement.
            Statement stmtTemp = SimpleStatement.parse(s);
            blockN.statements.add(stmtTemp);
        }

        leaveParser (a00100001011000111110.a00110000011111010100(45680, 8618,
                new int[]{341318, 362202, 2527, 95958, 17749, 346540, 16879, 337810, 16167}, 17277));
        return blockN;
    }

    @Override
    void prettyPrint() {
        if(indented) {
            prettyWriteLn();

            prettyIndent();

            for(Statement stm : statements)
                stm.prettyPrint();

            prettyDedent();
        } else {
            // Only the one statement added by the same-line branch of parse is in the list here.
            statements.get(a00100001011000111110.a11110001010110101101(23033, 457290, 10111)).prettyPrint();
        }
    }


    @Override
    public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // All statements share curScope. A RuntimeReturnValue thrown by any statement leaves the
        // loop at once and skips the rest.
        for (Statement stmt : statements) {
            stmt.eval(curScope);
        }
        return null;
    }
}
