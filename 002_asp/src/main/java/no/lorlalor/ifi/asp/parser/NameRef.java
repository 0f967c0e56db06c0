/*
 * Parses one name token into a node that stores the token's name and moves past it with p.skip().
 * prettyPrint writes that name between decoded text. eval does not produce a value: it hands a
 * decoded message to Main.run and then returns null.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Words;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.Scope;
import no.lorlalor.ifi.asp.runtime.Result;
import no.lorlalor.ifi.asp.scanner.Keyword;
import no.lorlalor.ifi.asp.scanner.Parser;

class NameRef extends Primary {
    Keyword name;

    NameRef(int lnr) {
	super(lnr);
    }

    static NameRef parse(Parser p) {
	enterParser(Words.decode(40000, 30751, new int[]{236886, 325650, 18933, 257786, 2015, 35072,
						       144532, 336090, 240392, 17271, 189936}, -7665));
	NameRef nr = new NameRef(p.curLineNum());
	// The name is copied before p.skip() advances, and no token kind is checked here, so this
	// parser relies on being called only when the current token holds a name.
	nr.name = p.curToken().name;
	p.skip();
	leaveParser(Words.decode(21193, 15351, new int[]{26346, 160350, 165566, 243872, 3347, 248932,
							 92490, 6973, 68132, 16751, 198636, 5649}, 41829));
	return nr;
    }

    @Override
    void prettyPrint() {
	// Output is decoded text, then the name converted to a string by concatenation, then more
	// decoded text.
	prettyWrite(Words.decode(4791, -607, new int[]{283732, 9393}, 7033) + name + Words.decode(-5069,
								      14293,
								      new int[]{384652},
								      -12823));
    }

    @Override
    Result eval(Scope curScope) throws RuntimeError {
	// This node is never evaluated directly; reaching here is an internal error.
	Main.run(Words.decode(18151, 31931,
			      new int[]{108058, 15013, 299558, 363932, 353402, 15477, 158610, 363926, 7443, 299552, 90686,
					18689, 303032, 7003, 198636, 167180, 66370, 8801, 136004, 177722, 29844, 9845, 304612,
					15923, 376118, 348256, 17279, 247350, 101202, 212544, 17029, 329108, 12251, 135832, 16029,
					97708, 233410, 87284, 320410, 4135, 82056, 386392, 13445, 318664, 181210, 316792, 134226,
					965, 243842, 10467, 163824, 2829, 139464, 308230, 5345, 12428, 1327, 308092, 7613, 36788,
					11733, 370878, 18253, 275196, 19097, 318670, 346506, 127300, 16897, 266484, 6807, 17690,
					353334, 15255},
			      46610));
	// If Main.run returns normally, the caller gets null rather than a Result.
	return null;
    }
}
