/*
 * Parses a chain of AspAndTest operands joined by the OR keyword and evaluates the chain with
 * short-circuiting. parse always reads at least one operand and keeps going while the next token
 * is OR, consuming each OR before it reads the next operand. evaluate returns the value of the
 * operand that stopped the chain, or of the last operand, instead of a converted boolean, so an
 * or-chain can yield a value that is not a boolean.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Program extends AspSyntax {

    /**
     * Holds at least one operand after parse, since evaluate reads an entry by index without
     * checking whether the list is empty.
     */
    ArrayList<AspAndTest> statements = new ArrayList<>();

    Program(int n) {
        super(n);
    }

    public static Program parse(Scanner s) {
        enterParser(a11001001011101100110.a00010110010101011000(-4052, 48712, new int[]{299530, 4343, 303048, 1535, 102932, 14127, 330876}, -24035));
        Program p = new Program(s.curLineNum());
        for (;;) {
            p.statements.add(AspAndTest.parse(s));
            // Any token other than OR ends the chain and is left unconsumed for the caller.
            if (s.curToken().kind != TokenKind.OR) {
                break;
            }
            skip(s, TokenKind.OR);
        } 
        leaveParser(a11001001011101100110.a00010110010101011000(-15060, 32907, new int[]{247330, 285648, 169052, 12033, 156876}, 33361));
        return p;
    }

    @Override
    public void prettyPrint() {
        // mark counts the operands printed so far and decides whether the separator is written
        // before an operand.
        int mark = a11001001011101100110.a00111001000100100010(6766, 699498, -23335);
        for (AspAndTest stmt : statements) {
            if(mark > a11001001011101100110.a00111001000100100010(-3144, 1033578, 5028)) prettyWrite(a11001001011101100110.a00010110010101011000(3117, 15448, new int[]{163672, 11127, 179490, 16351, 200376, 2003, 132352, 6717}, 14277)); 
            stmt.prettyPrint();
            mark++;
        }
    }

    @Override
    public RuntimeValue /*Value*/ evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        // The first operand is always evaluated, and each later one depends on the test inside the
        // loop.
        RuntimeValue /*Value*/ lastStmtEval = statements.get(a11001001011101100110.a00111001000100100010(-4733, 1906362, 18284)).evaluate(curScope);
        for (int i = a11001001011101100110.a00111001000100100010(21621, 1722619, 6477); i < statements.size(); i++) {
            // Stops at the first operand whose value counts as true.
            if(lastStmtEval.getBoolValue(a11001001011101100110.a00010110010101011000(9434, 21389, new int[]{259530, 13697, 130776, 863, 250672, 16543, 369150, 341312, 1923, 55930, 35076, 11017, 153362, 18779, 240388, 200348, 9533}, 36649), this)) return lastStmtEval;
            // If the first operand tests false and the second tests true, the second's value is
            // returned on the next pass and the third is never evaluated.
            lastStmtEval = statements.get(i).evaluate(curScope);
        }
        // Reached when no tested operand counted as true; the last operand's value is returned
        // without being tested.
        return lastStmtEval;
    }
}
