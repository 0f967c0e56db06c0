/*
 * Picks which atom parser to run from the current token's name, without consuming that token, and
 * returns whatever node that parser builds; enterParser and leaveParser bracket the choice with
 * decoded labels.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Words;
import no.lorlalor.ifi.asp.scanner.Parser;

abstract class Atom extends Primary {
    Atom(int lnr) {
	super(lnr);
    }

    static Atom parse(Parser p) {
	enterParser(Words.decode(-14358, 11386, new int[]{370898, 12525, 381326, 113342, 189924, 12615, 285624, 16633, 151492,
						    365678, 311740, 327386, 377860, 9649},
			   17038));
	Atom a = null;

	switch (p.curToken().name) {
	    case bracketLAttN:
		a = ListAtom.parse(p);
		break;
	    case parenLAttN:
		a = TupleAtom.parse(p);
		break;
	    case braceLAttN:
		a = DictAtom.parse(p);
		break;
	    // Any name other than the three opening brackets lands here, and p.isSpecial() then
	    // decides between a set atom and a name atom.
	    default:
		if (p.isSpecial()) {
		    a = SetAtom.parse(p);
		} else {
		    a = NameAtom.parse(p);
		}
		break;
	}
	leaveParser(Words.decode(30845, 35433, new int[]{163838, 15323, 165566, 73322, 271704, 377844, 372472, 370898,
						       5001, 376120, 221246, 97720},
			       45352));
	return a;
    }
}
