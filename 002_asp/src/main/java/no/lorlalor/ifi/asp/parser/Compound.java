/*
 * Parses either an indented block of Stmt nodes, opened by a newline and closed by a dedent, or a
 * single SmallStmtList on the same line. The indented flag records which form was parsed.
 * prettyPrint uses it to choose between writing a newline with indentation and printing one inline
 * statement. eval runs the stored statements in order and yields no value.
 */
package no.lorlalor.ifi.asp.parser;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

// Compound = SmallStmtList |
// NEWLINE INDENT Stmt { Stmt } DEDENT .
//
public class Compound extends AspSyntax {
    ArrayList<Stmt> statements = new ArrayList<>();
    /**
     * Set only by parse when the body starts on a new line; read by prettyPrint to choose the
     * layout.
     */
    private boolean indented = false;
    Compound(int n) {
        super(n);
    }

    static Compound parse(Scanner s) {
        enterParser(StringDecoder.decode(3762, 22154,
                new int[]{130778, 125562, 18861, 17658, 10237, 181240, 9635, 240370, 19865}, 197));
        Compound comp = new Compound(s.curLineNum());
	if(s.curToken().kind == newLineToken) {
        	comp.indented = true;
		skip(s, newLineToken);
		skip(s, indentToken);
		// A do-while loop, so an indented body always holds at least one Stmt, and statements are
		// read until a dedent token appears.
		do {
			comp.statements.add(Stmt.parse(s));		
		} while(s.curToken().kind != dedentToken);
		skip(s, dedentToken); 
	}
	else {
		// In the same-line form the list holds exactly one element, a SmallStmtList stored as a
		// Stmt.
		comp.statements.add(SmallStmtList.parse(s));
	}
        leaveParser(StringDecoder.decode(48238, 47280,
                new int[]{236918, 189942, 12921, 209058, 345, 73360, 15273, 254290}, 28270));
	return comp;
    }

    @Override
    void prettyPrint() {
	if(indented) {
		prettyWriteLn();
		prettyIndent();
    		for(Stmt statement : statements) {
    			statement.prettyPrint();
    		}
	prettyOutdent();
	} else {
		// Only the non-indented form reaches here, where statements has a single element.
		statements.get(StringDecoder.decodeInt(-15244, 192114, 24593)).prettyPrint();
	}
    }

    @Override
    public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    	for (Stmt stmt : statements) {
    		stmt.eval(curScope);
    	}
        // Statements are run for their effects; a RuntimeReturnValue thrown by one statement
        // propagates and skips the rest.
        return null;
    }
}
