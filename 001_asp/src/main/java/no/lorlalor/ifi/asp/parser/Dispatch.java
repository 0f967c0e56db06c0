/*
 * Picks the parser for an operand by looking only at the current token's kind, without consuming
 * it, and hands off to the matching syntax class. Any other kind is reported through parserError
 * together with the kind and the current line number.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.scanner.Scanner;

abstract class Dispatch extends AspSyntax {

	Dispatch(int n) {
		super(n);
	}
	
	static Dispatch parse(Scanner s) {
		
		enterParser(Decoder.decode(45368, -12779, new int[] {118562,
				13213, 195160, 6681, 351750, 10355, 309986 }, -4760));

		// Stays null only on the error branch, since every other case assigns the parsed node.
		Dispatch f = null;
		
		switch (s.curToken().kind) {
		case falseToken, trueToken -> f = BooleanLiteral.parse(s);
		case floatToken -> f = FloatLiteral.parse(s);
		case integerToken -> f = StringStatement.parse(s);
		case leftBraceToken -> f = DictDisplay.parse(s);
		case leftBracketToken -> f = ListDisplay.parse(s);
		case leftParToken -> f = OrTest.parse(s);
		case nameToken -> f = AspName.parse(s);
		case noneToken -> f = NoneLiteral.parse(s);
		case stringToken -> f = StringLiteral.parse(s);
		// Tokens that cannot start an operand, such as an operator or a newline, land here.
		default -> parserError(Decoder.decode(46746, 27009, new int[] {
				162006, 137748, 1581, 374372, 82030, 196866, 12901, 155140, 16949, 320410, 3395, 203828, 2977,
				55792, 1955, 35042, 151648, 16177, 254152, 141190, 19239, 318708, 17659, 83792, 14661, 346536, 6681,
				137710, 186458, 3993, 275198, 19673, 189918, 188190, 207328, 40132, 813, 259502, 29860, 4467, 226470,
				108146, 102772, 17837, 372604, 15743, 85542, 235180, 10827, 311572, 16669, 283872, 320430, 5183, 167322,
				294328, 109868, 9735, 341152, 88982, 20992 }, 11852)
				+ s.curToken().kind + Decoder.decode(-17128, -21433, new int[] {
				379434, 10605 }, 21002), s.curLineNum());
		};

		leaveParser(Decoder.decode(40887, -24336, new int[] { 99422, 11425, 304780,
				144690, 11041, 193406 }, -6639));
		return f;
	}	
}
