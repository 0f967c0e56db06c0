/*
 * Parses a parenthesised, comma-separated sequence of AspExpr items into a Block, prints it back
 * in source form, and evaluates it into a ListValue. Parsing and evaluation share the statements
 * list, whose order is the source order. prettyPrint writes a separator only between items.
 */
package no.lorlalor.ifi.asp.parser;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.ListValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

// Block = '(' [ AspExpr { ',' AspExpr } ] ')' .
//
class Block extends Expr {
    /**
     * Filled only by parse, one entry per expression between the parentheses; empty for "()".
     */
    ArrayList<AspExpr> statements = new ArrayList<>();

    Block(int lnum) {
        super(lnum);
    }

    static Block parse(Scanner s) {
        enterParser(StringDecoder.decode(-5588, 45593,
                new int[]{299544, 5753, 222978, 87278, 939, 247360, 6071, 255892, 36788, 85518, 363938, 106412, 47244,
                6133, 351722, 170810}, 23948));
        Block b = new Block(s.curLineNum());
	skip(s, leftParToken);
	// An immediate right parenthesis means an empty block, so no AspExpr is parsed and statements
	// stays empty.
	if(s.curToken().kind != rightParToken) {
		while(true) {
			// After each expression the loop ends on ')' or requires a comma, so "(a, b)" gives
			// two items and a trailing "(a,)" reaches AspExpr.parse on ')'.
			b.statements.add(AspExpr.parse(s));
			if(s.curToken().kind == rightParToken)
				break;
			skip(s, commaToken);
		}
	}
	skip(s, rightParToken);
        leaveParser(StringDecoder.decode(-20045, 10287,
                new int[]{217764, 33318, 285638, 8980, 268072, 313448, 3151, 356958, 5995, 351758, 3105, 73352, 5531,
                219504, 9789, 273422, 92510, 11529}, -3870));
	return b;
    }

    @Override
    void prettyPrint() {
	prettyWrite(StringDecoder.decode(19548, -21778, new int[]{356930}, -20562));
	for(int i = StringDecoder.decodeInt(-5736, 1898010, -5311); i<statements.size(); i++) {
		// A separator is written before every item except the one at the loop's starting index, so
		// n items get n-1 separators.
		if(i > StringDecoder.decodeInt(-13844, 998082, -9533))
			prettyWrite(StringDecoder.decode(45618, 3684, new int[]{184576, 189772, 305}, -21482));
		statements.get(i).prettyPrint();
	}
	prettyWrite(StringDecoder.decode(40689, 46686, new int[]{8934}, 44885));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
	// Items are evaluated left to right in curScope, and any RuntimeReturnValue thrown by one item
	// stops evaluation of the rest.
	ListValue values = new ListValue();
    	for(AspExpr statement : statements) {
    		values.add(statement.eval(curScope));
    	}
        return values;
    }
}
