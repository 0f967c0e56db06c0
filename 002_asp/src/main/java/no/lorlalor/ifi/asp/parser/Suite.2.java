/*
 * Parses a newline token, then a comma-separated sequence of statements ending at a dedent token,
 * and stores them in source order. prettyPrint writes them with decoded text around and between
 * them. eval runs each statement in the same context and gathers their results into a ValueList in
 * the same order.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Result;
import no.lorlalor.ifi.asp.runtime.ValueList;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Lexer;

class Suite extends Compound {
    ArrayList<Statement> s = new ArrayList<>();

    Suite(int lnr) {
	super(lnr);
    }

    static Suite parse(Lexer l) {
	enterParser(Strings.pick(-7572, -7742,
			       new int[]{106404, 8591, 179478, 142958, 231700, 290692, 3567, 142928, 8209, 379578, 59438,
					 1533, 165572, 7593, 355224, 38522, 153410, 12851},
			       -24168));
	Suite s1 = new Suite(l.curLineNum());
	skip(l, TokenKind.newlineToken);
	// A dedent right after the newline gives an empty suite. Otherwise the loop stops at a dedent,
	// and between two statements it hands commaToken to skip as the expected kind.
	if (l.curToken().kind != TokenKind.dedentToken) {
	    for (;;) {
		s1.s.add(Statement.parse(l));
		if (l.curToken().kind == TokenKind.dedentToken)
		    break;
		skip(l, TokenKind.commaToken);
	    }
	}
	skip(l, TokenKind.dedentToken);
	leaveParser(Strings.pick(37441, 12693, new int[]{108144, 14055, 43758, 18105, 40298, 327400, 2883, 240232, 6573,
							 370868, 68118, 31598, 113372, 441, 55944, 9871, 384782, 205610,
							 5539},
				 -22626));
	return s1;
    }

    @Override
    void prettyPrint() {
	prettyWrite(Strings.pick(42012, -18597, new int[]{349970, 1985}, -20790));
	// As in Module, Strings.count supplies both the first index and the index after which a
	// separator is written before each item.
	for (int i = Strings.count(-16901, 565866, -20096); i < s.size(); i++) {
	    if (i > Strings.count(-17422, 419706, -18500))
		prettyWrite(Strings.pick(-17690, -16076, new int[]{217636, 240232}, 29966));
	    s.get(i).prettyPrint();
	}
	prettyWrite(Strings.pick(-21553, 14916, new int[]{315174}, -8430));
    }

    @Override
    Result eval(Context curScope) throws RuntimeError {
	ValueList vl = new ValueList();
	// An exception from any statement's eval leaves this loop at once, so later statements do not
	// run and the partly filled ValueList is dropped.
	for (Statement stmt : s)
	    vl.add(stmt.eval(curScope));
	return vl;
    }

}
