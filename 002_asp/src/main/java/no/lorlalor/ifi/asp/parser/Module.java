/*
 * Parses a module token, then a comma-separated run of small statements ending at an end token,
 * and keeps them in source order in the list s. prettyPrint writes them back with decoded text
 * around and between them. eval evaluates each statement in turn in the same context and collects
 * every result into a ValueList.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Text;
import no.lorlalor.ifi.asp.runtime.ReturnException;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.runtime.ValueList;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class Module extends Block {
    ArrayList<SmallStatement> s = new ArrayList<>();

    Module(int lnr) {
	super(lnr);
    }

    static Module parse(Scanner s) {
	enterParser(Text.decode(6187, 20938,
			      new int[]{299522, 276936, 66374, 2619, 341322, 8225, 12446, 17587, 205570, 165568, 2123,
					276940, 134258, 17233},
			      -340));
	Module mod = new Module(s.curLineNum());
	skip(s, TokenKind.moduleToken);
	// An end token directly after the module token leaves the list empty. Otherwise each statement
	// must be followed either by the end token, which stops the loop, or by a comma.
	if (s.curToken().kind != TokenKind.endToken) {
	    for (;;) {
		mod.s.add(SmallStatement.parse(s));
		if (s.curToken().kind == TokenKind.endToken)
		    break;
		skip(s, TokenKind.commaToken);
	    }
	}
	skip(s, TokenKind.endToken);
	leaveParser(Text.decode(1436, 34278,
			      new int[]{134222, 337836, 7507, 221234, 14157, 195162, 19627, 169046, 48970, 8968, 10385,
					202120, 306518},
			      11908));
	return mod;
    }

    @Override
    void prettyPrint() {
	prettyWrite(Text.decode(-16207, 39510, new int[]{315068}, 19194));
	// Text.count supplies both the starting index and the index after which a separator is written
	// before an item, so which items get a separator depends on the numbers it returns.
	for (int i = Text.count(18118, 760050, 20034); i < s.size(); i++) {
	    if (i > Text.count(21282, 48042, -19893))
		prettyWrite(Text.decode(11922, 41186, new int[]{14056, 7527, 290692}, -15480));
	    s.get(i).prettyPrint();
	}
	prettyWrite(Text.decode(49360, 41090, new int[]{139330, 17641}, -850));
    }

    @Override
    Value eval(Context curScope) throws ReturnException {
	ValueList vl = new ValueList();
	// The loop variable s shadows the field only inside the loop body, so the list iterated is the
	// field. An exception from any statement ends the loop and propagates.
	for (SmallStatement s : s)
	    vl.add(s.eval(curScope));
	return vl;
    }

}
