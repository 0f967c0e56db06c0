/*
 * Parses a single token and keeps its token kind rather than any text. Parsing reports a parser
 * error when that kind is equalToken. It then advances past the token whatever its kind. execute
 * prints the kind wrapped in two strings, and evaluate hands a message to Main.panic instead of
 * producing a value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class NameReference extends AspSyntax {
    /**
     * Holds the scanner token kind of the parsed token, not a name string.
     */
    TokenKind name;

    NameReference(int n) {
        super(n);
    }

    static NameReference parse(Scanner s) {
        enterParser(a01000010000010111100.a00010110110001110011(30586, 12200, new int[] {174280,106390,71616,9759,362186,6195,102772,12467,62910,13689,33332,9429,113376}, -21677));

        NameReference n = new NameReference(s.curLineNum());
        // The kind is read before readNextToken below, because afterwards the current token has
        // moved on.
        n.name = s.curToken().kind;
        // The error is reported at the node's own line, taken from the scanner when the node was
        // created.
        if (n.name == TokenKind.equalToken)
        	parserError(a01000010000010111100.a00010110110001110011(33558, -21740, new int[] {252494,11017,189924,33324,18535,323890,306494,9783,179462,92484,322012,236922,1751,216038,16925,10690,3005,238492,264750,297792,104512,8061,229970,224718,3061,296050,221244,294308,47092,1231,263010,11983,203852,384790,341316,369122,97720,8871,48990,9163,137736,14481}, 11092),n.lineNum);
        // The token is consumed unconditionally, so any kind other than equalToken is accepted.
        s.readNextToken();
       
        leaveParser(a01000010000010111100.a00010110110001110011(38273, 26030, new int[] {283900,7953,57670,19933,252576,111,252566,7625,29692,144690,118592,198636,6749}, -20448));
        return n;
    }
    
    @Override
    void execute() {
    	print(a01000010000010111100.a00010110110001110011(17294, -15038, new int[] {50572,4073}, -6930)+name+a01000010000010111100.a00010110110001110011(-6057, -22932, new int[] {348112}, 16898));
    }

	@Override
	RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
		// Evaluation does not look up or compute anything; the scope is unused and the node panics
		// with a fixed message.
		Main.panic(a01000010000010111100.a00010110110001110011(-21360, 40759, new int[] {146338,18345,31598,5729,346532,16179,24576,318670,202116,2609,52466,97646,35072,16013,336096,3299,229820,19997,59410,17453,15944,271682,17483,303024,346372,7019,28118,11499,165556,278670,257802,243864,1321,309968,4619,135832,189928,132490,106424,10125,275170,2643,144696,344632,17093,87244,83770,153232,2565,247326,123782,2847,200364,18261,250824,15081,325630,12423,355208,5251,128872,4777,349988,17403,278658,16265,205596,296050,99426,250840,360444,2361,125570,11061,370734,3743}, -5090));
		return null;
		
	}

}
