/*
 * Parses a term token followed by one small statement. On evaluation it turns that statement's
 * value into a ReturnException carrying the value and the line number, so eval never returns
 * normally.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Text;
import no.lorlalor.ifi.asp.runtime.ReturnException;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class TermNode extends Term {
    SmallStatement val;

    TermNode(int lnr) {
	super(lnr);
    }

    static TermNode parse(Scanner s) {
	enterParser(Text.decode(44584, 26201,
				new int[]{83796, 9435, 36790, 9201, 15940, 18045, 24642, 741, 358716, 2893, 134248, 12292,
					  11233, 269978, 219520, 15926, 275200},
				25484));
	TermNode termNode = new TermNode(s.curLineNum());
	// The term token carries no data, so only the statement after it is kept.
	skip(s, TokenKind.termToken);
	termNode.val = SmallStatement.parse(s);
	leaveParser(Text.decode(20466, 39548,
				new int[]{233436, 1061, 207310, 95980, 13045, 42042, 289116, 179488, 252412, 14043, 184718,
					  17437, 327400, 257786, 184720, 16937},
				-17154));
	return termNode;
    }

    @Override
    void prettyPrint() {
	prettyWrite(Text.decode(-1294, -10159,
				new int[]{231696, 17039, 123790, 266500, 125562, 111636, 290848, 13833, 275032},
				18757));
	val.prettyPrint();
    }

    @Override
    Value eval(Context curScope) throws ReturnException {
	Value val1 = val.eval(curScope);
	// The traced text uses the same Value that is thrown next, so the trace always shows the value
	// being returned.
	trace(Text.decode(15704, 16847, new int[]{17676, 18181, 313450, 3601, 261280, 14975, 202122, 149916,
						  15259, 273448, 14151, 337672},
			  -17729) + val1.text());
	// Control unwinds through this exception to whichever caller catches ReturnException, and
	// lineNum travels with the value.
	throw new ReturnException(val1, lineNum);
    }

}
