/*
 * Parses a line of small statements separated by semicolons and ended by a newline. It prints them
 * back on one line and analyzes them in order against one scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

public class StatementList extends StatementGroupNode {
	
    ArrayList<SmallStatement> statements = new ArrayList<SmallStatement>();
    
    StatementList(int n) {
	  super(n);
    }

    static StatementList parse(Scanner s) {
        enterParser(Consts.str(-14907, 20243,
                new int[] { 327398, 7961, 370886, 242102, 2011, 142944, 11865, 158604, 2677, 167152, 26378, 115120,
                        125546, 252580, 7849, 149752, 4585, 351744, 172518, 122078, 252580, 8571 },
                32334));
        StatementList sl = new StatementList(s.curLineNum());
        
        do {
			sl.statements.add(SmallStatement.parse(s));
			// Worked cases: for a; b and a newline, a is parsed, the semicolon skipped, b parsed,
			// and the newline ends the loop. For a; and a newline, the loop ends after the
			// semicolon, so a trailing semicolon is accepted.
			if (s.curToken().kind == TokenKind.newLineToken) {
				break;
			}
			skip(s, TokenKind.semicolonToken);
	    } while (s.curToken().kind != TokenKind.newLineToken);
		// The newline is consumed here in both cases, so the caller starts on the next line.
		skip(s, TokenKind.newLineToken);

		leaveParser(Consts.str(-16586, 48365,
				new int[] { 167318, 13919, 224726, 254282, 341304, 263004, 47092, 367418, 3343, 169060, 351746, 3939,
						122080, 16527, 151492, 261264, 145, 62898, 15938, 15749, 311740, 4631 },
				20248));
        return sl;
    }

    @Override
    void execute() {
		int index = Consts.num(157, 221346, 1219);
		for (SmallStatement st : statements) {
			// Separator between consecutive statements
			if (index > Consts.num(-9145, 1989882, 14679)) {
				prettyWrite(Consts.str(10879, 13715,
						new int[] { 242026, 10097, 254152 },
						16612));
			}
			st.execute();
			index += 1;
        }
        // prettyWriteLn ends the printed line after the last statement.
        prettyWriteLn();
    }
	
    @Override
    public RuntimeValue analyze(RuntimeScope scope) throws RuntimeError {
		for (SmallStatement st : statements)
			st.analyze(scope);
		// The statements' results are discarded and null is returned.
		return null;
    }
}
