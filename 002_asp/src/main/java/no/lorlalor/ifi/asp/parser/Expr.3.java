/*
 * Holds an additive expression: a first term followed by any number of operator and term pairs,
 * folded left to right at run time. parse adds terms and operators in turn, so terms always holds
 * exactly one more entry than operators. evaluate starts from the first term's value and combines
 * each following term with evalAdd or evalSubtract, chosen by its operator, so a - b + c is
 * computed as (a - b) + c. prettyPrint writes terms and operators interleaved.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Expr extends AspSyntax {

    /**
     * Parallel lists: the operator at a given position was parsed between the term at that
     * position and the next term.
     */
    ArrayList<AspTerm> terms = new ArrayList<>();
    ArrayList<AspTermOpr> operators = new ArrayList<>();

    Expr(int n) {
        super(n);
    }

    static Expr parse(Scanner s) {
        enterParser(a01000010000010111100.a00010110110001110011(-22551, -6467, new int[]{336100, 13801, 343030, 13023, 19416, 198626, 14415}, -969));
        Expr e = new Expr(s.curLineNum());
        e.terms.add(AspTerm.parse(s));
        // Each operator read here is always followed by a parsed term, which keeps the
        // one-more-term rule.
        while (s.isTermOpr()) {
            e.operators.add(AspTermOpr.parse(s));
            e.terms.add(AspTerm.parse(s));
        }
        leaveParser(a01000010000010111100.a00010110110001110011(16432, -2198, new int[]{36820, 12211, 358690, 12247, 186456, 325646, 7621}, 2837));
        return e;
    }

    @Override
    void prettyPrint() {
        for (int i = a01000010000010111100.a01000101010101011010(10367, 657738, -2092); i < terms.size(); i++) {
            terms.get(i).prettyPrint();
            // The bound check skips the operator slot after the last term, which has no operator.
            if (i < operators.size()) operators.get(i).prettyPrint();
        }
    }

    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        RuntimeValue /*Value*/ v1;
        v1 = terms.get(a01000010000010111100.a01000101010101011010(20403, 755874, 13525)).evaluate(curScope);
        for (int i = a01000010000010111100.a01000101010101011010(18307, 812251, -12695); i < terms.size(); i++) {
            // Each later term is paired with the operator that came before it in the source.
            TokenKind tok = operators.get(i - a01000010000010111100.a01000101010101011010(19407, 20899, 22862)).kind;
            switch (tok) {
                case PLUS:
                    // The value folded so far is the receiver, so it is always the left operand;
                    // for 10 - 3 - 2, v1 goes from 10 to 7 to 5.
                    v1 = v1.evalAdd(terms.get(i).evaluate(curScope), this);
                    break;
                case MINUS:
                    v1 = v1.evalSubtract(terms.get(i).evaluate(curScope), this);
                    break;
                default:
                    // Only PLUS and MINUS are handled; any other operator kind that reaches
                    // evaluation goes to Main.panic with the kind in the message.
                    Main.panic(a01000010000010111100.a00010110110001110011(28432, 32736, new int[]{285554, 8437, 356964, 323904, 7521, 108130, 16299, 360434, 38522, 2515, 104664, 52312, 6585, 66400, 31, 169030, 1251, 377856, 15469, 36806, 16371, 191512, 11933, 238650, 17263, 149912, 367390, 177756, 130742, 64660, 40290, 19659, 64656, 264644, 149752}, 17557) + tok + a01000010000010111100.a00010110110001110011(28417, 22206, new int[]{280254, 619}, -4763));
                    break;
            }        
        }
        return v1;
    }
}
