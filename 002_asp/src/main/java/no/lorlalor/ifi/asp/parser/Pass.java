/*
 * Parses a pass statement by requiring a passToken and prints a fixed string for it. When
 * generated it does nothing except return a fresh RuntimeNoneValue.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeNoneValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Pass extends SimpleNode {
	
    Pass(int n) {
	  super(n);
    }

    static Pass parse(Scanner s) {
        enterParser(Consts.str(35187, -19260,
                new int[] { 14188, 99450, 212548, 191650, 160192, 17739, 116844, 156858, 341320, 14509, 257770, 4983,
                        372636, 17397, 73322, 5855, 315204 },
                6622));
	      
        // The line number is taken before skip moves past the token, so the node records the line
        // where pass appeared.
        Pass p = new Pass(s.curLineNum());
	      
        skip(s, TokenKind.passToken);
        
        leaveParser(Consts.str(21843, -565,
                new int[] { 195148, 6241, 120330, 4473, 102928, 13787, 78550, 17493, 268072, 356964, 160338, 289120,
                        14691, 379570, 376116, 289082, 191664, 10703 },
                3252));
        return p;
    }

    @Override
    void execute() {
        prettyWrite(Consts.str(12484, 25527,
                new int[] { 101124, 11777, 200370, 316948, 15919, 54190 },
                34811));
    }
    
    @Override
    RuntimeValue generate(RuntimeScope curScope) throws RuntimeError {
        // No scope change happens; each call returns a new RuntimeNoneValue.
        return new RuntimeNoneValue();
    }
}
