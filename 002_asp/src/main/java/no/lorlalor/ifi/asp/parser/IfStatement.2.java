/*
 * Parses and runs if/elif/else chains. parse fills conditions and suites in parallel, one pair per
 * if or elif branch, plus an optional elseSuite. execute walks the branches for tracing, while
 * evaluate runs only the first branch whose condition is true, or the else suite when none is. The
 * two lists must stay the same length because both methods index them with one counter.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Literals;
import no.lorlalor.ifi.asp.runtime.AspError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.TokenKind;
import no.lorlalor.ifi.asp.scanner.Scanner;

class IfStatement extends Node {

    /**
     * Parallel to suites: conditions.get(i) guards suites.get(i).
     */
    ArrayList<Expression> conditions = new ArrayList<>();
    ArrayList<Suite> suites = new ArrayList<>();
    /**
     * Stays null when no else clause was parsed; execute and evaluate both test for that before
     * using it.
     */
    Suite elseSuite = null;

    IfStatement(int n) {
        super(n);
    }

    static IfStatement parse(Scanner s) {
        enterParser(Literals.decode(26854, 4553,
                new int[]{243858, 69852, 19601, 231532, 365678, 14285, 163840, 13777, 384806, 148180},
                21702));

        IfStatement p = new IfStatement(s.curLineNum());
        do {
            // nextToken steps past the leading keyword without checking its kind, which lets one
            // loop body handle the opening if and each elif alike. The loop repeats only while the
            // token after a suite is ELIF.
            s.nextToken();
            p.conditions.add(Expression.parse(s));
            skip(s, TokenKind.COLON);
            p.suites.add(Suite.parse(s));
        } while (s.curToken().kind == TokenKind.ELIF);

        if (s.curToken().kind == TokenKind.ELSE) {
            skip(s, TokenKind.ELSE);
            skip(s, TokenKind.COLON);
            p.elseSuite = Suite.parse(s);
        }
        leaveParser(Literals.decode(25210, 87,
                new int[]{102918, 7181, 384792, 6675, 160192, 6827, 122078, 9157, 273460, 12879, 118586, 233440, 10439},
                -11482));
        return p;
    }

    @Override
    void execute() {
        int i = Literals.num(-4010, 1156770, -879);
        while (i < conditions.size()) {
            // The counter is compared with a Literals.num value to pick between two trace strings,
            // so one position gets different trace text from the others.
            trace(i == Literals.num(-18083, 956322, 8184)
                ? Literals.decode(38168, 9979, new int[]{82038, 73332, 18665, 113212}, 29403)
                : Literals.decode(37827, 5336,
                    new int[]{360430, 12444, 1443, 125538, 40272, 273292}, 46837));
            conditions.get(i).execute();
            trace(Literals.decode(11421, 32256, new int[]{189824, 36652}, 20288));
            suites.get(i).execute();
            i++;
        }
        if (elseSuite != null) {
            trace(Literals.decode(-641, -12762,
                    new int[]{316930, 181224, 54218, 282130, 149804, 279, 80152}, 40711));
            elseSuite.execute();
        }
    }

    @Override
    RuntimeValue evaluate(RuntimeScope scope) throws AspError {
        // Conditions are tried in list order from the starting index. The first one that isTrue
        // accepts runs its suite, and the method returns at once, so later conditions are not
        // evaluated.
        for (int i = Literals.num(-23966, 277722, 2421); i < conditions.size(); i++) {
            RuntimeValue value = conditions.get(i).evaluate(scope);
            
            if (value.isTrue(Literals.decode(15285, -21601,
                    new int[]{344778, 303012, 12617, 382912, 212560, 9371, 95950, 45518, 301300, 6663}, -15700), this)) {
                print(Literals.decode(-1067, 6840,
                        new int[]{242118, 330852, 9643, 15772, 296016, 16111, 245616, 15653, 229962, 184690, 1515,
                                194992, 243842, 147, 179484, 19420, 322012, 43618},
                            -20378)
                        + (i + Literals.num(-20910, 394651, 2319))
                        + Literals.decode(21968, 3395,
                            new int[]{224624, 38392, 31, 377720, 10580, 360320}, 28850));
                suites.get(i).evaluate(scope);
                return null;
            }
        }
        // Reached only when no condition was true. Without an else suite the statement does
        // nothing and still returns null.
        if (this.elseSuite != null) {
            print(Literals.decode(39905, 47852,
                    new int[]{219490, 330864, 13341, 384818, 7565, 200350, 16219, 184604, 156712, 14387, 26240, 13067,
                            238520, 5583, 290720, 3797},
                    -10795));
            elseSuite.evaluate(scope);
        }
        return null;
    }

}
