/*
 * Handles one logical line of small statements separated by semicolons. parse collects them up to
 * the newline and consumes it, prettyPrint writes them back on one line, and eval runs them in
 * order and returns null.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

public class SmallStatementList extends Statement {

	ArrayList<SmallStmt> lines = new ArrayList<>();

	SmallStatementList(int n) {
		super(n);
	}

	static SmallStatementList parse(Scanner s) {
		enterParser(Decoder.decode(11470, -11284, new int[] { 35078, 4885, 151646, 196862, 17579, 377844, 13965, 369144,
				7227, 299392, 238658, 332620, 8297, 268226, 9625, 83800, 13057, 308092, 330864, 17363, 28098, 11741, 329138, 11003, 17680 }, 13718));

		SmallStatementList body = new SmallStatementList(s.curLineNum());

		do {
			body.lines.add(SmallStmt.parse(s));

			// Stopping at the newline here means a lone statement needs no semicolon, while a
			// trailing one, as in a; b;, is skipped below and then ends the loop.
			if (s.curToken().kind == TokenKind.newLineToken)
				break;

			skip(s, TokenKind.semicolonToken);

		} while (s.curToken().kind != TokenKind.newLineToken);

		skip(s, TokenKind.newLineToken);

		leaveParser(Decoder.decode(-9323, -16321, new int[] { 308258, 12159, 14186, 13437, 125522, 346524, 6331, 19404,
				247192, 6303, 191678, 3505, 49000, 139466, 4509, 202120, 7865, 332452, 54204, 10139, 94218, 19839, 365678, 327400, 2215 }, -9885));
		return body;
	}

	@Override
	void prettyPrint() {
		int i = Decoder.decodeInt(5883, 1680858, -20110);

		// The separator is written only once the counter has passed the threshold, and a single
		// line end follows the last statement.
		for (SmallStmt s : lines) {
			if (i > Decoder.decodeInt(21531, 1407330, -22476))
				prettyWrite(Decoder.decode(-1419, 3091, new int[] { 189826, 11301, 156712 }, 5185));

			s.prettyPrint();
			i++;
		}

		prettyWriteLn();
	}

	@Override
	public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
		for (SmallStmt s : lines)
			s.eval(curScope);

		return null;
	}
}
