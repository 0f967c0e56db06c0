/*
 * Parses one string token into a node holding its literal text. execute prints that text wrapped
 * in one of two quote pairs, chosen by whether the text contains a library-supplied character.
 * evaluate wraps the text in a RuntimeStringValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeStringValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class StringLiteral extends AspAtom {
    String value;
    
    StringLiteral(int n) {
        super(n);
    }
    
    static StringLiteral parse(Scanner s) {
        enterParser(a11001001011101100110.a00010110010101011000(28030, 26927, new int[]{306518,229960,54216,12307,252558,233428,80294,172372,33324,8867,259518,268240,10847,386530,177756,367382,219504}, 24577));
        StringLiteral t = new StringLiteral(s.curLineNum());
        
    	// The literal text is read before skip, because skip advances the scanner past the string
    	// token.
    	t.value = s.curToken().stringLit;
        // skip also enforces that the current token is a string token.
        skip(s, TokenKind.stringToken);
        
        leaveParser(a11001001011101100110.a00010110010101011000(13589, -21341, new int[]{216038,5517,189940,376116,11589,358698,134248,19659,282134,193252,240384,3473,88998,11511,353500,2667,360430,249096,233402,14575,217764,3165}, 13590));
        return t;
    }
	
    @Override
    void execute() {
    	// The wrapping is chosen by whether indexOf finds the library-supplied character at or
    	// after the library-supplied bound.
    	if (value.indexOf(a11001001011101100110.a11100000011011010010(36572, 13733, 1603636)) >= a11001001011101100110.a00111001000100100010(10880, 2065050, 12390))
    		print(a11001001011101100110.a00010110010101011000(15604, -20441, new int[]{344646,8233}, -581)+value+ a11001001011101100110.a00010110010101011000(-6193, 10311, new int[]{201966,1197}, 14997));
    	else 
        	print(a11001001011101100110.a11100000011011010010(48677, 6049, 1733092)+value+ a11001001011101100110.a11100000011011010010(35127, 34598, 1371868));
    }
		
	@Override
	RuntimeValue evaluate(RuntimeScope joker) throws RuntimeReturnValue {
		// A new RuntimeStringValue is built on every evaluation, and the scope argument is
		// ignored.
		return new RuntimeStringValue(value);
	}
}
