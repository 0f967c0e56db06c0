/*
 * Parses statements up to end of file into a list and runs them in order in one scope, the same
 * way a statement block does. A RuntimeReturnValue thrown by any statement is caught and reported
 * as a runtime error at the line it carries. evaluate itself always yields null.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class NonlocalStmt extends AspSyntax {

    /**
     * Holds parsed statements, not names; parse fills it in source order.
     */
    ArrayList<AspStmt> names = new ArrayList<>();
    
    NonlocalStmt(int n) {
        super(n);
    }
    
    public static NonlocalStmt parse(Scanner s) {
        enterParser(a10010110111100001001.a00101101111000101101(41389, 49667, new int[]{350012, 395, 212556, 170790, 148154, 71616, 169022, 14649, 111626}, 26414));
        NonlocalStmt gs = new NonlocalStmt(s.curLineNum());
        // Stops when the current token is EOF and does not consume it; input already at EOF gives
        // an empty list.
        while (s.curToken().kind != TokenKind.EOF)
        gs.names.add(AspStmt.parse(s)); 
        leaveParser(a10010110111100001001.a00101101111000101101(35986, 47895, new int[]{202112, 4637, 275196, 370890, 36794, 216036, 245582, 149906}, 41654));
        return gs;
    }

    @Override 
    public void prettyPrint() {
        for (AspStmt name : names) {
            name.prettyPrint();
        }
    }

    @Override 
    public RuntimeValue /*Value*/ evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        for (AspStmt name : names) {
            try {
                name.evaluate(curScope);
            } catch (RuntimeReturnValue r) {
                // A return that reaches this level is reported as a runtime error at the return's
                // line instead of being rethrown.
                RuntimeValue.runtimeError(a10010110111100001001.a00101101111000101101(-17813, -11621, new int[]{22832, 2353, 165550, 1149, 275200, 362202, 172536, 343048, 14907, 341152, 5321, 97718, 8907, 280420, 59402, 299560, 214270, 3571, 355226, 381310, 9137, 207328, 365680, 288952, 329130, 26382, 6659, 28120, 303038, 379578, 19527, 243848, 351730, 175852, 10541, 212532, 12323, 294342, 146428, 19729, 151626, 346540, 167298, 717, 384810, 12271, 29848, 12779, 297654}, 4013), r.lineNum);
            }
        }
        return null;
    }


}
