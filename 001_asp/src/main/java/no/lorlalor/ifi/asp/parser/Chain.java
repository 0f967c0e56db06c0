/*
 * Parses and evaluates a left-associative sum: a Term followed by zero or more operator and Term
 * pairs, kept in two parallel lists. After parse, heads always holds exactly one more element than
 * tails, and eval pairs each later head with the operator that came before it.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Chain extends AspSyntax {
	
	/**
	 * Operands in source order; tails holds the operators between them, so tails.get(k) sits
	 * between heads k and k+1.
	 */
	ArrayList<Term> heads = new ArrayList<>();
	ArrayList<KeywordStatement> tails = new ArrayList<>();

	Chain(int n) {
		super(n);
	}

	static Chain parse(Scanner s) {
		enterParser(Decoder.decode(34395, 10435, new int[] { 308260, 64630, 229956, 125, 226466, 6603 }, 36394));

		Chain chain = new Chain(s.curLineNum());

		chain.heads.add(Term.parse(s));

		// Each operator consumed here must be followed by another Term, which keeps the size
		// relation between the two lists.
		while (s.isTermOpr()) {
			chain.tails.add(KeywordStatement.parse(s));
			chain.heads.add(Term.parse(s));
		}

		leaveParser(Decoder.decode(10580, -12474, new int[] { 276940, 11427, 273430, 99456, 35066 }, 20257));
		return chain;
	}

	@Override
	void prettyPrint() {
		for (int i = Decoder.decodeInt(2576, 1812402, 6946); i < heads.size(); i++) {
			heads.get(i).prettyPrint();

			if (i < tails.size())
				tails.get(i).prettyPrint();
		}
	}

	@Override
	RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
		RuntimeValue oper = heads.get(Decoder.decodeInt(11916, 254754, 3485))
				.eval(curScope);

		// Folds the operands left to right into oper, so 5 - 2 + 1 is computed as (5 - 2) + 1 = 4,
		// not 5 - (2 + 1) = 2.
		for (int i = Decoder.decodeInt(2403, 1244467, -5696); i < heads.size(); i++) {
			var cur = tails.get(i - Decoder.decodeInt(-1881, 1576459, -10731)).kind;
			switch (cur) {
			case plusToken:
				oper = oper.add(heads.get(i).eval(curScope), this);
				break;
			case minusToken:
				oper = oper.subtract(heads.get(i).eval(curScope), this);
				break;
			// Only plus and minus are handled; any other operator kind stored by parse stops the
			// interpreter through Main.panic with that kind in the message.
			default:
				Main.panic(Decoder.decode(32044, 13802, new int[] { 8894, 350004, 8889, 48984, 1105, 61150,
						87254, 228182, 7931, 181224, 2487, 55792, 148180, 87250, 12456, 8057, 189926, 8767, 54052, 115110, 2193, 323912, 22870, 15261, 69876, 245582,
						370900, 193410, 9067, 129036, 123704, 252412 }, 10965) + cur + Decoder.decode(32808, 35908, new int[] { 76674, 17077 }, 7189));
			}
		}

		return oper;
	}
}
