/*
 * Parses a function definition of the form def name(parameters): body into a name, an ordered
 * parameter list and a Body. Parsing rejects a parameter name that appears twice. execute prints
 * the definition back, with a separator string between parameters, then prints the body. evaluate
 * binds the function name in the current scope to a RuntimeFunc that holds this node and the
 * defining scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeFunc;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class FunctionDef extends CompoundStatement {
	/**
	 * Parameter nodes in declaration order; empty when the parentheses are empty.
	 */
	public ArrayList<AspName> parameters = new ArrayList<AspName>();
	public AspName name;
	public Body body;
	
	FunctionDef(int n) {
		super(n);
	}
	
	/**
	 * Scales linearly with the parameter count, so it is zero for a function without parameters.
	 */
	public int getLength() {return a11001001011101100110.a00111001000100100010(-16951,202558,2324)*parameters.size();}
	
	static FunctionDef parse(Scanner s) {
		enterParser(a11001001011101100110.a00010110010101011000(8640,17168,new int[] {113352,9693,276942,135988,122046,330712,351728,370870,101172}, 4332));
		
		FunctionDef f = new FunctionDef(s.curLineNum());
		// Parameter names as plain strings, kept in step with parameters so duplicates can be
		// found with contains.
		ArrayList<String> functionParam = new ArrayList<>();
		
		skip(s, TokenKind.defToken);
		f.name = AspName.parse(s);
		skip(s, TokenKind.leftParToken);
		
		// An immediate ')' means no parameters, so the loop is skipped entirely.
		if (s.curToken().kind != TokenKind.rightParToken) {
			
			while (true) {
				// Each parameter must be a name token. After a comma the loop comes back here, so
				// a trailing comma as in f(a,) fails this check.
				check(s, TokenKind.nameToken);
				AspName name = AspName.parse(s);
				
				// The linear search compares against every earlier parameter; the error is
				// reported at the duplicate's own line.
				if (functionParam.contains(name.name)) 
					error(a11001001011101100110.a00010110010101011000(-12922,-20521,new int[] {296008,6859,216002,9713,350016,351722,196886,235150,125560,167290,325656,19252,14199,109888,280382,209066,24610,116692}, 17171)+name.name+a11001001011101100110.a00010110010101011000(42935,-15697,new int[] {127132,278648,372610,10687,313452,10209,346518,3223,329128,13099,141190,95948,15323,215872,269980,176026,261258,202086,17381,233410,236754}, 1836),name.lineNum);
				
				f.parameters.add(name);
				functionParam.add(name.name);
				
				// A comma is required between parameters, and reaching ')' ends the loop without
				// consuming it.
				if (s.curToken().kind != TokenKind.rightParToken) 
					skip(s, TokenKind.commaToken);
				else
					break;
			}
		}
		
		// This consumes the ')' in both paths: right after '(' for an empty list, or after the
		// last parameter.
		skip(s, TokenKind.rightParToken);
		skip(s, TokenKind.colonToken);
		f.body = Body.parse(s);
		
		leaveParser(a11001001011101100110.a00010110010101011000(9939,39107,new int[] {38532,2235,280422,62908,149886,9921,327232,9763,365648,6339,336070,303012}, -464));
		return f;
	}

	@Override
	void execute() {
		print(a11001001011101100110.a00010110010101011000(2176,-22727,new int[] {212528,202090,3999,276912,348112,18683}, 14070));
		
		// 'def' functionName '(' parameter { ',' parameter } ')' ':' suite 
		name.execute();
		print(a11001001011101100110.a00010110010101011000(27818,5005,new int[] {382912,355088,10357}, -18313));

		
		
		// The separator string is printed only for indexes beyond the library-supplied bound, so
		// it falls between parameters.
		for (int i = a11001001011101100110.a00111001000100100010(-24296,179586,-1365); i < (parameters.size()); i++) {
			
			if (i > a11001001011101100110.a00111001000100100010(19574,918738,-13226)) 
				print(a11001001011101100110.a00010110010101011000(-11606,49258,new int[] {69736,7871,295912,17243}, 2868));
			
			parameters.get(i).execute();
		}
		
		print(a11001001011101100110.a00010110010101011000(26497,4832,new int[] {57550,261164,328972,6583}, 5974));
		body.execute();
		
		leaveInterpreter();}

	@Override
	RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
		
		// The binding goes into the scope where the definition runs, and that same scope is handed
		// to the RuntimeFunc.
		curScope.assign(name.name, new RuntimeFunc(name.name, curScope, this));
		
		fail(a11001001011101100110.a00010110010101011000(-11484,1212,new int[] {17648,17239,294310,13245,85512,15087,8812}, 11838)+name.name);
		return null;
	}

}
