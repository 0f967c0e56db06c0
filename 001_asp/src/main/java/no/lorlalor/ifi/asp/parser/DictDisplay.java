/*
 * Parses a brace-delimited list of string-key and expression pairs into two parallel lists and
 * prints them back in order. At run time it evaluates each value expression and stores it in a new
 * DictValue under its key's literal text.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a00001101111111000011;
import no.lorlalor.ifi.asp.runtime.DictValue;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

import static no.lorlalor.ifi.asp.scanner.TokenKind.*;

// dictDisplay: '{' [stringLiteral ':' expr (',' stringLiteral ':' expr)*] '}'

class DictDisplay extends Dispatch {
    /**
     * Parallel to values: keys.get(i) pairs with values.get(i). Each pass of the parse loop adds
     * one entry to each list, so both lists always have the same size.
     */
    ArrayList<StringLiteral> keys = new ArrayList<StringLiteral>();
    ArrayList<AspExpr> values = new ArrayList<AspExpr>();

    DictDisplay (int lNum) {
        super (lNum);
    }

    static DictDisplay parse (Scanner s) {
        enterParser (a00001101111111000011.a00110100011010001001(38960, 44105,
                new int[]{61148, 330858, 5815, 95946, 363940, 10552, 14251, 146408, 301278, 2413, 313478, 8095, 384812,
                348264, 22862, 10265, 62930, 19659}, 19566));

        DictDisplay dictN = new DictDisplay (s.curLineNum());
        skip (s, LBrace);

        // For "{}" the loop is skipped and both lists stay empty.
        if (s.curToken().kind != RBrace) {
            while (true) {
                // Keys must be string literals, so the current token is checked to be STRING
                // before StringLiteral.parse reads it.
                test (s, STRING);
                dictN.keys.add(StringLiteral.parse(s));
                skip (s, COLON);
                dictN.values.add(AspExpr.parse(s));

                // A comma always leads into another pair, so in {"a": 1, } the STRING check meets
                // the closing brace. Any token other than a comma ends the pairs, and the closing
                // brace is then required.
                if (s.curToken().kind == COMMA) {
                    skip (s, COMMA);
                } else {
                    break; // Break while-loop...
                }
            }
        }
        skip (s, RBrace);

        leaveParser (a00001101111111000011.a00110100011010001001(45068, -22132,
                new int[]{21128, 7117, 95958, 19005, 155106, 4987, 69880, 19787, 59272, 308228, 399, 205578, 332618,
                17871, 47252, 250824, 31562, 290870, 17107}, -1270));
        return dictN;
    }

    @Override
    void prettyPrint() {
        prettyWrite (a00001101111111000011.a00110100011010001001(10282, 8069, new int[]{193434}, 24665));
    	// Each pair is written as its key, a separator and its value, in parse order. This relies
    	// on keys and values having equal size.
    	for(int i = a00001101111111000011.a00110111000101001010(-16698, 298602, 9704); i < keys.size(); i++) {
    		if(i > a00001101111111000011.a00110111000101001010(21386, 1077426, 4017))
    			prettyWrite (a00001101111111000011.a00110100011010001001(-10962, 17271,
    					new int[]{248956, 214132, 3889}, 14078));
    		keys.get(i).prettyPrint();
    		prettyWrite(a00001101111111000011.a00110100011010001001(22781, -8869, new int[]{33224, 5267}, 28884));
    		values.get(i).prettyPrint();
    	}
    	prettyWrite (a00001101111111000011.a00110100011010001001(-23841, -20505, new int[]{134278, 7931}, 16301));
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        DictValue rval = new DictValue();
        // Values are evaluated in source order, so their side effects happen left to right. The
        // key is the literal's stored text and is not evaluated.
        for(int i = a00001101111111000011.a00110111000101001010(-14788, 1728882, 380); i < keys.size(); i++) {
            String curStringValue = keys.get(i).stringLit;
            rval.put(curStringValue, values.get(i).eval(curScope));
        }
        return rval;
    }
}
