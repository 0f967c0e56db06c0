/*
 * Parses a token stream into a list of statements up to end of file and runs them in order against
 * one scope. parse calls AspStmt.parse again and again, and prettyPrint and evaluate then walk the
 * same list in source order. A return value thrown out of any statement becomes a runtime error
 * instead of being passed on, and evaluate yields null.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Block extends AspSyntax {
    
    /**
     * Filled only by parse, in source order, which is the order evaluate and prettyPrint rely on.
     */
    ArrayList<AspStmt> statements = new ArrayList<>();
    
    Block(int n) {
        super(n);
    }
    
    /**
     * Takes the line number of the first token, then reads statements until the scanner reports
     * EOF, so input already at EOF gives an empty block.
     */
    public static Block parse(Scanner s) {
        enterParser(a11001001011101100110.a00010110010101011000(25955, 48101, new int[]{169052, 6429, 217776, 7205, 47250, 125534, 8583, 337836, 5885, 343022, 13493, 28106, 5255}, -22309));
        Block b = new Block(s.curLineNum());
        while (true) {
           // The EOF token is checked but not consumed, so it stays current for the caller.
           if (s.curToken().kind == TokenKind.EOF) break;
           b.statements.add(AspStmt.parse(s));
          
        }
        
        leaveParser(a11001001011101100110.a00010110010101011000(20184, 36322, new int[]{155132, 9885, 369156, 6661, 214290, 167294, 252576, 1091, 309962, 19406}, -1425));
        return b;
        
    }
    
    @Override 
    public void prettyPrint() {
        for (AspStmt stmt : statements) {
            stmt.prettyPrint();
            
        }
    }
    @Override
    public RuntimeValue /*Value*/ evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        for (AspStmt stmt : statements) {
            try {
                stmt.evaluate(curScope);
            } catch (RuntimeReturnValue r) { // this is how we'll catch the return value
                // A RuntimeReturnValue reaching this level is reported as a runtime error at the
                // line it carries instead of being rethrown.
                RuntimeValue.runtimeError(a11001001011101100110.a00010110010101011000(34509, 1220, new int[]{33272, 125530, 243880, 8439, 320442, 8483, 229956, 377848, 81892, 14198, 8219, 155140, 19901, 374342, 13863, 266500, 205570, 18415, 303026, 16133, 226450, 254308, 139480, 273292, 6695, 40290, 16697, 240402, 283900, 15519, 369158, 12081, 200358, 341288, 3001, 94210, 341152, 15897, 216012, 62922, 3479, 158608, 379566, 1701, 346540, 203838, 142950, 13987, 287368, 308094}, 19676), r.lineNum);
            }
        }
        return null;
    }



}
