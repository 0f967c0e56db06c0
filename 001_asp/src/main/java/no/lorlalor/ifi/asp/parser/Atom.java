/*
 * Wraps one expression as a small statement. parse reads a single expression through Expr.parse,
 * between the enterParser and leaveParser trace calls. prettyPrint prints just that expression,
 * and eval evaluates it for its effects, traces the resulting value and yields null.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

class Atom extends SmallStmt {

    Expr inner;
    
    Atom(int n) {
	    super(n);
    }

    static Atom parse(Scanner s) {
        enterParser(Decoder.decode(29668, -22492, new int[] {325630, 287388, 236912, 16567, 132516, 11147, 365512, 5869, 214298, 303040, 10021, 329126, 205600, 8487}, 20116));
	    
	    Atom atom = new Atom(s.curLineNum());

	    atom.inner = Expr.parse(s);

		leaveParser(Decoder.decode(-1093, 48713, new int[] {271690, 17201, 195168, 82052, 87276, 241972, 129038, 12075, 33340, 155126, 19517, 182980}, 34251));

	    return atom;
    }

	@Override
	void prettyPrint() {
		inner.prettyPrint();
	}

	@Override
	RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
		// The value is used only for the trace line; callers get null, so an expression statement
		// gives no value to the statement list running it.
		RuntimeValue oper = inner.eval(curScope);

		trace(Decoder.decode(5246, 40301, new int[] {215946, 4991, 315228, 160352, 11457, 156876, 14961, 216010, 17853, 374378, 189938, 12197, 80298, 10787, 376110, 18677, 381328, 10971, 57532, 8319, 118598, 13305, 118600, 99422, 6871, 66400, 12153, 273430, 19721, 123806, 62890, 3555, 254308, 87280, 61012, 228212, 235176, 6291, 182970, 9695, 162068, 28122, 109866, 19493, 43750, 9891, 231668, 12047, 315052, 7241}, 40881) + oper.showInfo());

		return null;
	}
}
