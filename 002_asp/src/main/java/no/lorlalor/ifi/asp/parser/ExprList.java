/*
 * Parses a square-bracketed, comma-separated list of expressions, prints it back with separators,
 * and evaluates it into a RuntimeValues object. parse fills items in order. The same items list
 * drives both prettyPrint and eval, so the three methods agree on the item count and order. An
 * empty "[]" gives no items, an empty print body and an empty RuntimeValues.
 */
package no.lorlalor.ifi.asp.parser;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValues;
import no.lorlalor.ifi.asp.scanner.Scanner;

// ExprList = ’[’ [ AspExpr { ’,’ AspExpr } ] ’]’ .
//
class ExprList extends Expr {
    /**
     * Items are parsed with AspExpr.parse, as expressions, and are kept in source order.
     */
    ArrayList<AspExpr> items = new ArrayList<>();
    ExprList(int lnum) {
        super(lnum);
    }

    static ExprList parse(Scanner s) {
        enterParser(StringDecoder.decode(-6555, 22658,
                new int[]{351722, 15487, 228216, 1147, 132494, 223002, 236906, 9417, 315190, 1249, 177748, 17680, 54218},
                -4842));
        ExprList el = new ExprList(s.curLineNum());
	skip(s, leftSquareToken);
	// A closing bracket right after '[' skips the loop, giving an empty list without parsing any
	// expression.
	if(s.curToken().kind != rightSquareToken) {
		while(true) {
			el.items.add(AspExpr.parse(s));
			if(s.curToken().kind == rightSquareToken)
				break;
			// Items must be separated by commas; for "[a b]" skip expects a comma and meets b's
			// token instead.
			skip(s, commaToken);
		}
	}
	// Both the empty and non-empty paths end here, consuming exactly one closing bracket.
	skip(s, rightSquareToken);
        leaveParser(StringDecoder.decode(2857, 15333,
                new int[]{68102, 13409, 130776, 336074, 301302, 19673, 186446, 367390, 4167, 181228, 5335, 104680,
                19889, 160358}, 32995));
	return el;
    }

    @Override
    void prettyPrint() {
    	prettyWrite(StringDecoder.decode(-23039, 37350, new int[]{257648}, -1155));
    	for(int i=StringDecoder.decodeInt(-3602, 841482, -1628); i<items.size(); i++) {
    		// The separator is written only for items after the loop's starting index, so "[a, b,
    		// c]" prints two separators.
    		if(i>StringDecoder.decodeInt(-17222, 1052370, 5822))
    			prettyWrite(StringDecoder.decode(-23779, -15571, new int[]{292456, 17035, 123652, 7817}, -21001));
    	items.get(i).prettyPrint();
    	}
    	prettyWrite(StringDecoder.decode(7939, -22496, new int[]{196750}, -13957));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
	// Each item is evaluated in curScope in source order and appended, so the result's order
	// matches the source.
	RuntimeValues values = new RuntimeValues();
	
	for(AspExpr it : items)
		values.append(it.eval(curScope));
        return values;
    }
}
