/*
 * Parses and runs the body of a compound statement. The body is either an indented block of full
 * statements or a single small-statement list on the same line. The indented flag set during parse
 * steers prettyPrint, while eval just runs the stored statements in order.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Body extends AspSyntax {

    ArrayList<Statement> statements = new ArrayList<Statement>();
    /**
     * True only when the body began with a newline. prettyPrint uses it to choose the layout.
     */
    private boolean indented = false;

    Body(int n) {
        super(n);
    }

    static Body parse(Scanner s) {
        enterParser(Codec.decode(-6780, 29525, new int[]{97718, 47262, 3149, 344778, 334360, 109870}, 17876));

        Body b = new Body(s.curLineNum());

        if (s.curToken().kind
                == TokenKind.newLineToken) {
            b.indented = true;
            skip(s, TokenKind.newLineToken); // NEWLINE
            skip(s, TokenKind.indentToken); // INDENT
            
            // Because this is a do-while, an indented body holds at least one statement. Parsing
            // continues until the dedent that closes the block.
            do {
                b.statements.add(Statement.parse(s));
            } while (s.curToken().kind
                     != TokenKind.dedentToken);
            
            skip(s, TokenKind.dedentToken); // DEDENT

        } else {
            // Without a leading newline the body is exactly one SmallStatementList. prettyPrint
            // relies on this by printing only that single entry.
            b.statements.add(SmallStatementList.parse(s));
        }
        leaveParser(Codec.decode(4980, 38183, new int[]{104678, 42042, 13763, 122058, 509, 134260, 289090, 16841}, 8375));
        return b;
    }

    @Override
    void prettyPrint() {
        if (indented) {
            prettyWriteLn();
            prettyIndent();

            for (Statement s : statements) {
                s.prettyPrint();
            }
            prettyDedent();
        } else {
            statements.get(Codec.number(-23260, 1983618, 24846)).prettyPrint();
        }
    }

    @Override
    public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        // Statements run in order. A RuntimeReturnValue thrown by any of them leaves the loop and
        // propagates to the caller; otherwise the body yields null.
        for (Statement s: statements) {
            s.eval(curScope);
        }
        return null;
    }
}
