/*
 * Parses a primary followed by any number of suffixes, each starting with a left parenthesis or
 * bracket, and applies them left to right at run time. The head comes from Dispatch and the
 * suffixes from Expr.parse. eval threads one running value through them, subscripting for a
 * Subscription and calling otherwise.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.ListValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class Suite extends AspSyntax {

	Dispatch head;
	ArrayList<Expr> parts = new ArrayList<>();

	Suite(int n) {
		super(n);
	}

	static Suite parse(Scanner s) {
		enterParser(Decoder.decode(25351, 35806, new int[] {170792, 278676, 2453, 87258, 17557, 350006, 5275, 22862, 148176, 17853, 170810}, -16958));

		Suite suite = new Suite(s.curLineNum());

		suite.head = Dispatch.parse(s);

		// The loop ends at the first token that is neither opener. A primary with no suffix leaves
		// parts empty, and eval then returns the head's value unchanged.
		while (s.curToken().kind == TokenKind.leftParToken || s.curToken().kind == TokenKind.leftBracketToken)
			suite.parts.add(Expr.parse(s));

		leaveParser(Decoder.decode(-10698, -1589, new int[] {94232, 8823, 316956, 212538, 10469, 256046, 76802, 5083, 346536, 10927, 10730}, 27143));

		return suite;
	}
	
	@Override
	void prettyPrint() {
		head.prettyPrint();

		for (var part : parts)
			part.prettyPrint();
	}

	@Override
	RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
		RuntimeValue oper = head.eval(curScope);

		for (var part : parts) {
			if (part instanceof Subscription) {
				oper = oper.subscript(part.eval(curScope), this);
			} else {
				// Any suffix that is not a Subscription must evaluate to a ListValue whose
				// elements are the call arguments.
				ListValue cur = (ListValue) part.eval(curScope);

				trace(Decoder.decode(-15123, 37901, new int[] {43682, 57662, 17097 ,346524, 14313, 95964, 78412}, 152) + oper.showInfo() + Decoder.decode(36311, 33090, new int[] {170632 ,17421 ,257806 , 12547 , 322158 , 176020 ,16789 , 130756 ,20992 , 116852 ,323882 ,5657 , 15936 ,188162 ,1173 ,370886 ,19049 ,47258 ,8963 ,182812 ,10127}, -330) + cur.showInfo());
				
				// For f(1)[0], f is first called with the list [1], and the result is then
				// subscripted by 0.
				oper = oper.evalCall(cur.items, this);
			}
		}

		return oper;
	}
}
