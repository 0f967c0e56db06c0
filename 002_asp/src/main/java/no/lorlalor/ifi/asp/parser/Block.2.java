/*
 * Parses and evaluates a chain of AndTest operands joined by the or keyword. Evaluation
 * short-circuits and yields an operand's own value rather than a plain boolean. parse fills the
 * operand list, execute prints the operands with a separator, and evaluate walks them from left to
 * right.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Codec;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

public class Block extends AspSyntax {

    ArrayList<AndTest> statements =
            new ArrayList<AndTest>();

    Block(int n) {
        super(n);
    }

    public static Block parse(Scanner s) {
        enterParser(Codec.decode(44770, 42759, new int[]{243850, 108168, 78572, 2339, 287376, 10481}, -24788));
        
        Block b = new Block(s.curLineNum());
        // Always parses at least one operand. The loop ends at the first token after an operand
        // that is not orToken, and that token is left for the caller.
        while (true) {
            b.statements.add(AndTest.parse(s));
            if (s.curToken().kind != TokenKind.orToken) {
                break;
            }
            skip(s, TokenKind.orToken);
        }
        
        leaveParser(Codec.decode(-5208, -9872, new int[]{163810, 38568, 2399, 285632, 8213, 205596}, -15442));
        return b;
    }
    
    @Override
    public void execute() {

        // The separator is written before an operand only once count has passed the threshold;
        // count rises after each operand is printed.
        int count = Codec.number(-21445, 1920978, 3743);

        for (AndTest s : statements) {
            if (count > Codec.number(2353, 730818, 17636)) {
                prettyWrite(Codec.decode(5168, 37653, new int[]{252412, 6445, 15930, 195156, 302872, 4701}, -997));
            }
            s.execute();
            count++;
        }
    }
    
    @Override
    public RuntimeValue evaluate(RuntimeScope curScope) 
            throws RuntimeError {
        // The starting operand is always evaluated. The loop then evaluates each later operand
        // only while every value so far counts as false, so in a or b, where a is true, b is never
        // evaluated.
        RuntimeValue retval = statements.get(
                Codec.number(-14312, 1403154, -14375)).evaluate(curScope);
        for (int i = Codec.number(15620, 1486675, 18735); i < statements.size(); i++) {
            // Stop at the first operand that counts as true.
            if (retval.getBoolValue(Codec.decode(35006, 1361, new int[]{282150, 9589, 254316, 367252, 12747, 137730, 8845, 14192, 193390, 16713, 26376, 18779, 22862, 217768, 24608, 8119}, 12113), this)) {
                return retval;
            }
            retval = statements.get(i).evaluate(curScope);
        }
        // When no operand counts as true, the value of the last one evaluated is returned.
        return retval;
    }
}
