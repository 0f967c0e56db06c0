/*
 * Top-level node holding the statement list for a whole source file. parse reads statements
 * separated by NEWLINE tokens until EOF and then consumes EOF itself. execute replays the
 * statements with a gated print and calls finish at the end. evaluate runs each statement in order
 * against one shared scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.AspRuntimeException;
import no.lorlalor.ifi.asp.scanner.Token;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Program extends Node {
    
    // A program is a list of statements.
    
    ArrayList<Statement> statements = new ArrayList<>();

    Program(int n) {
        super(n);
    }

    static Program parse(Scanner s) {
        enterParser(Strings.decode(36401, -16918,
                new int[]{332618, 9417, 341306, 130742, 69864, 224724, 269812, 4649, 356978, 17997, 341320, 15521,
                        297806, 304780, 294172, 325644, 9117, 139458, 10435, 68138, 5113, 90760},
                37730));

        Program p = new Program(s.curLineNum());
        // Statements are parsed until the scanner reaches EOF, so an empty program has none.
        while (s.curToken().kind != Token.EOF) {
            Statement st = Statement.parse(s);
            p.statements.add(st);
            // Checked before skipping NEWLINE, so a last statement followed directly by EOF, with
            // no trailing newline, is accepted.
            if (s.curToken().kind == Token.EOF)
                break;
            skip(s, Token.NEWLINE);
        }
        // The EOF token is consumed here once, whether the loop ended on its condition or on the
        // break.
        skip(s, Token.EOF);
        leaveParser(Strings.decode(-18643, -16544,
                new int[]{62918, 13933, 21146, 14549, 275162, 619, 188184, 18631, 137724, 148012, 2533, 182978, 177760,
                        5725, 242126, 6647, 311740, 174112, 5467, 78564, 97698, 4151, 278678, 278680},
                -1493));
        return p;

    }

    @Override
    void execute() {
        int i = Strings.num(-19348, 989730, 15885);
        for (Statement stat : statements) {
            // The print happens only for iterations where i exceeds the Strings.num bound.
            if (i > Strings.num(16561, 1860426, -19493))
                print(Strings.decode(29497, 44470, new int[]{337726, 19653, 287212}, 39901));
            stat.execute();
            i++;
        }
        // finish runs after the last statement, and also when the list is empty.
        finish(); // Program is finished!
    }

    @Override
    public RuntimeValue evaluate(RuntimeScope scope) throws AspRuntimeException {
        // Statement results are ignored. A statement that throws stops the loop, and the exception
        // propagates out of evaluate.
        for (Statement stat : statements) {
            stat.evaluate(scope);
        }
        return null;
    }

}
