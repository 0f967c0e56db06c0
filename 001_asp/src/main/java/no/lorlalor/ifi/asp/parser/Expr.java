/*
 * Parses the start of an expression by looking only at the current token: a left parenthesis hands
 * parsing to Block, a left square bracket hands it to Subscription, and any other token is
 * reported through Main.error. The chosen subclass parser consumes its own opening token. The
 * abstract class itself only passes the line number on to AspSyntax.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.scanner.Scanner;

// Expr = Comparison | ExprList .
//
abstract class Expr extends AspSyntax {

    Expr(int n) {
        super(n);
    }

    static Expr parse(Scanner s) {
	enterParser(StringDecoder.decode(2338, 39220,
		new int[]{156872, 3177, 193416, 243858, 42026, 10682, 3991, 275196, 5341, 223010, 8735, 275032, 372638,
		66402, 19177, 377832, 97692, 2545, 69858, 14841, 252588}, 18327));
	Expr e = null;
	// The token is not skipped here, so each branch's parser sees its own opening bracket.
	switch(s.curToken().kind){
		case leftParToken:
			e = Block.parse(s);
            break;
		case leftSquareToken:
			e = Subscription.parse(s);
			break;
		default:
			Main.error(StringDecoder.decode(33679, 22930,
				new int[]{99374, 7213, 113364, 132504, 372610, 8511, 115094, 243842, 13259, 160344, 198472,
				325548, 203852, 1323, 146436, 14203, 195138, 9341, 323906, 196862, 19277, 226476, 17017, 316970,
				158452, 12458, 148182, 209052, 153372, 2677, 165558, 7559, 311748, 332512, 73194, 14077}, 14980));
			// If Main.error returns, e is still null and null is returned to the caller.
			break;
	}
	leaveParser(StringDecoder.decode(49206, 31018,
		new int[]{104672, 209076, 3003, 62898, 14187, 47246, 3457, 78542, 196896, 9153, 376130, 12661, 40132,
		3953, 108158, 196902, 8952, 135972, 2435, 229938, 15781, 360468}, -19091));
	return e;
    }
}
