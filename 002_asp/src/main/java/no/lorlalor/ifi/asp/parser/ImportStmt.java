/*
 * Parses a statement made of a DEF keyword, a module name, a list of distinct names in parentheses
 * separated by commas, a colon and a suite. At run time it binds the module name to a function
 * object. parse checks for repeated names against a local list of strings. prettyPrint rebuilds
 * the header and the suite from the stored parts. evaluate stores in the current scope a
 * RuntimeFunc built from this node, and it does not run the suite.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeFunc;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class ImportStmt extends AspCompoundStmt {
    
    /**
     * Names from the parenthesised list in source order; parse makes sure that no two have the
     * same name string.
     */
    public ArrayList<AspName> items = new ArrayList<>();
    public AspName module;
    
    /**
     * Suite parsed after the colon; evaluate passes this whole node to RuntimeFunc instead of
     * running it.
     */
    public AspSuite alias;
    
    ImportStmt(int n) {
        super(n);
    }
    
    public int itemCount() {
        return a10010110111100001001.a01000011000111001111(7820, 920830, -21247)*items.size();
    }
    
    static ImportStmt parse(Scanner s) {
        enterParser(a10010110111100001001.a00101101111000101101(11925, -10201, new int[]{381312, 303042, 22888, 343026, 8415, 168892, 323888, 188170, 6411, 228192}, 40322));

        ImportStmt imp = new ImportStmt(s.curLineNum());
        // Plain strings mirror items so the duplicate check compares name text, not AspName
        // objects.
        ArrayList<String> imports = new ArrayList<>();
        skip(s, TokenKind.DEF);
        imp.module = AspName.parse(s);
        skip(s, TokenKind.LEFT_PAR);
        // A closing parenthesis right after the opening one gives an empty list and skips the
        // loop.
        if (s.curToken().kind != TokenKind.RIGHT_PAR) {
            while (true) {
                // test checks that the current token is a NAME before AspName.parse consumes it,
                // so a trailing comma before the parenthesis fails here on the next pass.
                test(s, TokenKind.NAME);
                AspName item = AspName.parse(s);
                // The same name may not be listed twice.
                if (imports.contains(item.name))
                parserError(a10010110111100001001.a00101101111000101101(-14971, -10567, new int[]{203788, 5145, 216002, 273456, 92462, 16369, 172526, 262990, 273460, 11515, 276910, 17595, 224736, 247192, 193408, 9699, 149882, 8477, 141206, 14931, 222970, 353332, 8635}, -11988)+ item.name + a10010110111100001001.a00101101111000101101(25328, -18934, new int[]{228052, 11829, 377828, 330850, 71592, 191658, 209068, 224710, 242108, 48832, 285640, 19317, 19426, 282138, 148146, 17837, 43750, 14763, 351594}, 6642), item.lineNum);
                imp.items.add(item);
                imports.add(item.name);
                // The loop ends on RIGHT_PAR without consuming it, leaving the closing parenthesis
                // for the skip after the loop.
                if (s.curToken().kind == TokenKind.RIGHT_PAR) break;
                skip(s, TokenKind.COMMA);
            }
        }        
        skip(s, TokenKind.RIGHT_PAR);
        skip(s, TokenKind.COLON);
        // The suite becomes the body stored in alias, and nothing is parsed after it.
        imp.alias = AspSuite.parse(s);
        leaveParser(a10010110111100001001.a00101101111000101101(-19438, 14160, new int[]{182952, 6405, 169062, 19067, 222988, 10686, 1717, 114952, 80288, 19957, 47230, 6677, 66372, 10955}, -18251));
        return imp;
    }
    
    @Override 
    void prettyPrint() {
        prettyWrite(a10010110111100001001.a00101101111000101101(27974, 17713, new int[]{137708, 8173, 224710, 43752, 13133, 54052, 2105}, 21753));
        module.prettyPrint();
        
        prettyWrite(a10010110111100001001.a00101101111000101101(-7843, 35375, new int[]{151492, 17587, 15788}, 40068));
        for (int i = a10010110111100001001.a01000011000111001111(-8923, 1152594, -8395); i < items.size(); i++) {
            if (i > a10010110111100001001.a01000011000111001111(19383, 1964826, 21925)) prettyWrite(a10010110111100001001.a00101101111000101101(11438, 5095, new int[]{36676, 198472}, 36323));
            items.get(i).prettyPrint();
        }
        prettyWrite(a10010110111100001001.a00101101111000101101(41993, 29046, new int[]{295930, 69764, 11239, 85372}, 12353));
        // The suite prints after the header text, and a line break ends the statement.
        alias.prettyPrint();
        prettyWriteLn();
        
    }
    
    @Override 
    RuntimeValue /*Value*/ evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // Binds the module name in the scope where evaluate runs, and passes that same scope and
        // this node to the RuntimeFunc constructor.
        curScope.assign(module.name, new RuntimeFunc(module.name, curScope, this));
        // The trace line is a fixed label followed by the bound name.
        trace(a10010110111100001001.a00101101111000101101(-12738, 2824, new int[]{15908, 383050, 127272, 15377, 127132}, 8360) + module.name);
        return null;
    }
    
}
