/*
 * Parses an if statement with any number of elif branches and an optional else branch into
 * parallel lists of tests and suites. execute prints the branches back, choosing a keyword string
 * by branch index. evaluate tries the tests in order and runs only the suite of the first test
 * that is true. It falls back to the else suite when no test is true, and it always returns null.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class IfStatement extends CompoundStatement {
	
	/**
	 * tests.get(i) guards suites.get(i); parse adds to both lists in the same pass, so they always
	 * have equal length.
	 */
	ArrayList<AspExpr> tests = new ArrayList<AspExpr>();
	ArrayList<Body> suites = new ArrayList<Body>();
	/**
	 * Stays null when the statement has no else branch; both execute and evaluate check for this.
	 */
	Body elseSuite = null;

    IfStatement(int n) {
        super(n);
    }

    static IfStatement parse(Scanner s) {
    	enterParser(a10010110111100001001.a00101101111000101101(-6741, 46428, new int[] {73338,42012,233272,19405,303038,18793,198640,12627,370886,69880,12311}, -16768));

        IfStatement i = new IfStatement(s.curLineNum());
        
        // The loop body runs at least once. readNextToken skips the leading 'if' or 'elif' keyword
        // without checking which keyword it is, and the loop repeats while the token after a suite
        // is 'elif'.
        do {
        	s.readNextToken();
            
        	i.tests.add(AspExpr.parse(s));
        	skip(s, TokenKind.colonToken);
        	i.suites.add(Body.parse(s));
        } while (s.curToken().kind == TokenKind.elifToken);
        
        // The else branch is optional and is only looked for after the last elif.
        if (s.curToken().kind == TokenKind.elseToken) {
        	skip(s, TokenKind.elseToken);
        	skip(s, TokenKind.colonToken);
        	i.elseSuite = Body.parse(s);
        }
        
        leaveParser(a10010110111100001001.a00101101111000101101(48182, -3768, new int[] {268218,273432,52312,6735,104678,202120,11771,219506,19409,52480,9795}, 45491));
        return i;
    }

    @Override
    void execute() {
    	for (int i=a10010110111100001001.a01000011000111001111(19291, 1939770, -24731); i < (tests.size()); i++) {
    		// One of two keyword strings is printed, depending on whether i equals a
    		// library-supplied value.
    		print(i==a10010110111100001001.a01000011000111001111(-5678, 1810314, 22931) ? a10010110111100001001.a00101101111000101101(3669, -17030, new int[]{21138,6045,115092,7867,69712,3609}, -23809) : a10010110111100001001.a00101101111000101101(22665, 15677, new int[]{252550,4739,97704,4369,343038,6711,87252,16977,278512,7145}, 22444));
    		tests.get(i).execute();
    		
    		print(a10010110111100001001.a00101101111000101101(-7865, 23347, new int[]{43664,1469,128872}, -12275));
    		suites.get(i).execute();
    	}
    	
    	if (elseSuite != null) {
    		print(a10010110111100001001.a00101101111000101101(49875, 45602, new int[]{341290,149904,174278,5129,139450,259424,4063,332452,11031}, 34083));
    		elseSuite.execute();
    	}
    }

	@Override
	RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
		for (int i=a10010110111100001001.a01000011000111001111(22718, 1783170, -22256); i < (tests.size()); i++) {
			RuntimeValue returnBoolean = tests.get(i).evaluate(curScope);
			
			// The first test that converts to true ends the search. Its suite runs and the method
			// returns, so later tests are never evaluated.
			if (returnBoolean.toBoolean(a10010110111100001001.a00101101111000101101(-14670, 44639, new int[] {148158,339552,18147,130612,108160,19067,82030,12909,78578,308260,19541}, 37174), this)) {
				// The traced branch number is i offset by a library-supplied value.
				trace(a10010110111100001001.a00101101111000101101(-13796, 38692, new int[] {59418,1651,346512,52312,21096,186456,165582,16971,146410,41872,3757,372602,4775,116844,14183,249100,12627,236752,132358}, 23171)+(i+a10010110111100001001.a01000011000111001111(-142, 1893835, -969))+a10010110111100001001.a00101101111000101101(4673, -19652, new int[] {255944,165412,3397,195020,62780,182840,12023}, 17635));
				suites.get(i).evaluate(curScope);
				return null;
			}
		}

		// This is reached only when every test was false.
		if (elseSuite!=null) {
			trace(a10010110111100001001.a00101101111000101101(19632, 40158, new int[] {57670,356964,5701,383078,330850,16443,95864,8275,198472,13533,363800,167180,6033,146300}, -8886));
			elseSuite.evaluate(curScope);
		}
		
		// Suite results are discarded; a RuntimeReturnValue thrown inside a suite propagates
		// through the throws clause.
		return null;
	}
}
