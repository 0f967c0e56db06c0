/*
 * Represents a whole program. parse reads statements until the end-of-file token, and eval
 * executes them one after another in the given scope. A return that escapes any top-level
 * statement is reported as a runtime error at the line carried by the RuntimeReturnValue, so that
 * exception never leaves this loop.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Module extends AspSyntax {
	
	ArrayList<Statement> statements = new ArrayList<>();
	
    Module(int n) {
	    super(n);
    }

    public static Module parse(Scanner s) {
        enterParser(Decoder.decode(21211, -15204, new int[] {94232, 348276, 17661, 15930, 8767, 21134, 249096, 6225, 191642, 90746}, 5778));
	    
	    Module mod = new Module(s.curLineNum());
	    
	    // An empty file yields a module with no statements, which eval then runs as a no-op.
	    while (s.curToken().kind != TokenKind.eofToken) {
	    	mod.statements.add(Statement.parse(s));
	    }

	    leaveParser(Decoder.decode(-12123, 17991, new int[] {245612, 198636, 1979, 266490, 149894, 1511, 151656, 45482, 7879, 292586}, 40266));

	    return mod;
    }
    
    @Override
    public void prettyPrint() {
        
        for (var stmt: statements)
            stmt.prettyPrint();
        
    }

    @Override
    public RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
    	
    	for (var stmt: statements) {
    		// The catch is per statement, so the error names the line of the offending return.
    		try {
    			stmt.eval(curScope);
    		} catch (RuntimeReturnValue r) { RuntimeValue.runtimeError(Decoder.decode(-17761, -23508, new int[] {330812 ,2125 ,97690 ,57700 ,17523 ,55962 ,13503 ,266496 ,282148 , 7189 , 109732 , 299558 , 19339 , 130780 , 22862 , 231 ,55960 , 7279 , 167290 , 309986 ,12511 , 210790 , 318688 , 9031 , 318700 ,386392 , 8970 , 59442 , 243880 , 7953 , 8978 , 278658 , 19388 , 7203 , 353470 ,189772 , 24612 , 2703 , 158622 , 15747 , 268228 , 170766, 8469 , 176020 , 226458 , 120330 , 7801 , 249088 , 3169, 196734}, 17340), r.line); }
    	}
        
        return null;
    }
}
