/*
 * Parses an optional leading minus followed by an operand. At run time it evaluates the operand
 * and, when the minus was present, lets the result apply the negation using this node.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.runtime.Result;
import no.lorlalor.ifi.asp.runtime.ExecutionError;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Prefixed extends Expr{
	/**
	 * Stays false unless parse saw a minus token; only one minus is taken, so a second one is left
	 * for Operand.parse.
	 */
	boolean negated = false;
    Operand operand;

    Prefixed(int n) {
        super(n);
    }

    static Prefixed parse(Scanner s) {
        enterParser(Strings.decode(47339, 21856,
                new int[]{42028, 275190, 179500, 382912, 19429, 12460, 10553, 127270, 6331, 217778, 15187, 297820},
                8535));
		Prefixed p;
		p = new Prefixed(s.lineNumber());
      
        if (s.curToken().kind == TokenKind.minusToken) {
			p.negated = true;
            skip(s, TokenKind.minusToken);
        }
        p.operand = Operand.parse(s);

        leaveParser(Strings.decode(45577, 33018,
                new int[]{374368, 289110, 59440, 13281, 226312, 16569, 15940, 19615, 97690, 12073, 22898, 149920},
                41967));
        return p;
    }
	
@Override
    void prepare() {
      	// The minus label is reported before the operand so the printed form keeps source order.
      	if (negated){
			report(Strings.decode(9109, 25893,
                  new int[]{217768, 137730, 14733, 45520, 250672, 9769}, 31320));
        }
		
        operand.prepare();
    }

 @Override
    Result execute(Context curScope) throws ExecutionError {
        Result r;
        //calculate the operand
        r = operand.execute(curScope);
        //if negation is given, return the negation of operand
        if (negated){
          // Negation is delegated to the operand's result through apply, which receives this node
          // as its argument.
          r = r.apply(this);
        }
		return r;
    }
}
