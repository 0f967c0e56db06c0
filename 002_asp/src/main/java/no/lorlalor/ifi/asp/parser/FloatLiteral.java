/*
 * Parses a float token into a node that keeps its double value, and on evaluation produces a new
 * FloatValue from that value. parse must run first, because prettyPrint and eval only read the
 * value that parse stored.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Text;
import no.lorlalor.ifi.asp.runtime.ReturnException;
import no.lorlalor.ifi.asp.runtime.Value;
import no.lorlalor.ifi.asp.runtime.Context;
import no.lorlalor.ifi.asp.runtime.FloatValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class FloatLiteral extends Expr {
    double value;
    
    FloatLiteral(int lnr) {
	super(lnr);
    }

    static FloatLiteral parse(Scanner s) {
	enterParser(Text.decode(10573, 4622,
			      new int[]{108132, 4211, 222984, 1509, 12450, 35042, 11831, 301300, 235012, 977, 323904,
					12199, 233418, 156880, 17647, 163810, 19573, 209076, 17691, 203822, 323904, 1957},
			      13529));
	FloatLiteral fl = new FloatLiteral(s.curLineNum());
	// The value is copied from the current token before skip moves past it; skip is given
	// floatToken as the kind expected at this point.
	fl.value = s.curToken().floatValue;
	skip(s, TokenKind.floatToken);
	leaveParser(Text.decode(25551, 43675,
			      new int[]{137712, 1115, 360444, 137730, 7391, 137702, 12553, 229960, 328972, 12444, 2201,
					113358, 136000, 12993, 33310, 13365, 66396, 3531, 108122, 3815, 122064, 1865},
			      29627));
	return fl;
    }

    @Override
    void prettyPrint() {
	// Writes decoded text followed by Java's default text for the double, so a value of 2.5 is
	// written as 2.5.
	prettyWrite(Text.decode(27192, 408, new int[]{}, -24496) + value);
    }

    @Override
    Value eval(Context curScope) throws ReturnException {
	return new FloatValue(value);
    }

}
