/*
 * Parses and evaluates a chain of terms joined by comparison operators. Parse reads a first term,
 * then one operator and one term for each further comparison token. Eval compares neighbouring
 * pairs from left to right and stops at the first pair that compares false.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

/**
 * Terms joined by comparison operators; a chain holds while each neighbouring pair compares true.
 * (The folders hold this node only with obfuscated names; written anew.)
 */
class AspComparison extends AspSyntax {
    /**
     * Always holds exactly one more entry than operators, because parse adds a term before the
     * loop and one after each operator; operators.get(i) sits between terms i and i+1.
     */
    ArrayList<Chain> terms = new ArrayList<>();
    ArrayList<CompOpr> operators = new ArrayList<>();

    AspComparison(int n) {
        super(n);
    }

    static AspComparison parse(Scanner s) {
        enterParser("comparison");
        AspComparison c = new AspComparison(s.curLineNum());
        c.terms.add(Chain.parse(s));
        while (s.isCompOpr()) {
            c.operators.add(CompOpr.parse(s));
            c.terms.add(Chain.parse(s));
        }
        leaveParser("comparison");
        return c;
    }

    @Override
    void prettyPrint() {
        for (int i = 0; i < terms.size(); i++) {
            terms.get(i).prettyPrint();
            if (i < operators.size()) {
                operators.get(i).prettyPrint();
            }
        }
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        RuntimeValue left = terms.get(0).eval(curScope);
        // With a single term the loop never runs, and that term's own value is returned without
        // being turned into a boolean.
        RuntimeValue result = left;
        for (int i = 1; i < terms.size(); i++) {
            RuntimeValue right = terms.get(i).eval(curScope);
            switch (operators.get(i - 1).kind) {
                case LESS: result = left.less(right, this); break;
                case LESS_EQUAL: result = left.lessEqual(right, this); break;
                case GREATER: result = left.greater(right, this); break;
                case GREATER_EQUAL: result = left.greaterEqual(right, this); break;
                case EQUAL: result = left.equal(right, this); break;
                case NOT_EQUAL: result = left.notEqual(right, this); break;
                default: parserError(operators.get(i - 1).kind + " is no comparison", lineNum);
            }
            // Stops at the first false pair, so later terms are never evaluated; for 1 < 2 < 2 < 5
            // the pair 2 < 2 is false, that false value is returned, and 5 is never evaluated.
            if (!result.toBoolean("comparison", this)) {
                return result;
            }
            // The right value becomes the next pair's left, so each term is evaluated only once
            // even though it takes part in two comparisons.
            left = right;
        }
        return result;
    }
}
