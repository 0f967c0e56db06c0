package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.scanner.Lexer;

abstract class ExprStatement extends Node {
    ExprStatement(int lnr) {
	super(lnr);
    }

    static ExprStatement parse(Lexer l) {
	enterParser(Strings.pick(34361, -5345, new int[]{315218, 282160, 254306, 240400, 19685}, -7088));
	ExprStatement s = null;

	// The dispatch reads the current token without consuming it. The chosen parser consumes it,
	// and every other kind goes to SimpleStatement.
	switch (l.curToken().kind) {
	    case forToken:
	    case ifToken:
	    case whileToken:
	    case defToken:
		s = CompoundStatement.parse(l);
		break;
	    default:
		s = SimpleStatement.parse(l);
	}
	leaveParser(Strings.pick(1464, 30593, new int[]{358718, 238660, 341306, 236920}, 39626));
	return s;
    }
}
