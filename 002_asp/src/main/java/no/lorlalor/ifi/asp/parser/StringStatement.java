/*
 * Parses an integer token into a node that keeps its value as a long. prettyPrint writes that
 * number after decoded text, and eval wraps it in an IntegerValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Words;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.IntegerValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class StringStatement extends Dispatch {
    long value;

    StringStatement(int lnr) {
	super(lnr);
    }

    static StringStatement parse(Scanner p) {
	enterParser(Words.decode(31612, -4149,
			       new int[]{144678, 8301, 256048, 4783, 261280, 719, 31570, 17527, 132494, 165550, 7561, 198636,
					 12293, 301132, 7643, 113364, 36798, 7303, 116860, 5171, 22870, 2745, 130776, 9657,
					 383042, 17257, 363924, 2569},
			       28086));
	// The line number is read before any token is consumed, so it belongs to the integer token.
	StringStatement str = new StringStatement(p.curLineNum());
	// intValue is read before skipKeyword advances, so it comes from the integer token itself and
	// is stored without any range check.
	str.value = p.curToken().intValue;
	// The current token must be an integerToken.
	skipKeyword(p, TokenKind.integerToken);
	leaveParser(Words.decode(-19107, 5376,
			       new int[]{214278, 18869, 48988, 17669, 376120, 262990, 123794, 10071, 179470, 36816, 241972,
					 2175, 323904, 8799, 130758, 13507, 155140, 47230, 16793, 209076, 13595, 289082,
					 316944},
			       31495));
	return str;
    }

    @Override
    void prettyPrint() {
	// Uses Java's long-to-string conversion, so a value of 42 is written as 42 and a value of 0 as
	// 0.
	prettyWrite(Words.decode(-12519, 35162, new int[]{}, 6909) + value);
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
	// A new IntegerValue is built from the stored long on every evaluation.
	return new IntegerValue(value);
    }

}
