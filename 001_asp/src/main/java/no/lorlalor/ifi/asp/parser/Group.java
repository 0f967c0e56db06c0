/*
 * Parses a block body in one of two forms: an indented block of statements after a newline, or
 * statements on the same line. The grp flag records which form was read so prettyPrint can
 * reproduce it. eval runs the stored statements in order whatever the form.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Group extends AspSyntax {
    
	ArrayList<Statement> items = new ArrayList<>();
	/**
	 * True for the indented form; prettyPrint uses it to decide whether to start a new indented
	 * line.
	 */
	private boolean grp = false;
    
	Group(int n) {
	    super(n);
	}

	static Group parse(Scanner s) {
	    enterParser(Decoder.decode(48713, 21950, new int[] {290858, 2859, 231702, 9627, 349998, 236920, 346510}, 16268));

		Group grp = new Group(s.curLineNum());

	    if (s.curToken().kind == TokenKind.newLineToken) {
			grp.grp = true;
	    	skip(s, TokenKind.newLineToken);
			skip(s, TokenKind.indentToken);
			
			// The do-while parses one statement before checking for the dedent, so the indented
			// form always holds at least one item.
			do {
				grp.items.add(Statement.parse(s));
			} while (s.curToken().kind != TokenKind.dedentToken);
			
			skip(s, TokenKind.dedentToken);
		} else {
			grp.items.add(StatementList.parse(s));
		}

		leaveParser(Decoder.decode(29052, 12970, new int[] {50738, 21162, 9635, 355218, 8567, 17680, 59410, 2947}, 11915));
	    return grp;
	}

	@Override
	void prettyPrint() {
		if (grp) {
			prettyWriteLn();
			prettyIndent();

			for (var item : items)
				item.prettyPrint();
			
			prettyDedent();
		} else {
			items.get(Decoder.decodeInt(17540, 1371834, -19699)).prettyPrint();
		}	
	}


	@Override
	public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
		
		for (var item : items)
			item.eval(curScope);

        return null;
	}
}
