package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * Base of the nodes of the syntax tree: each node parses itself from the scanner, writes itself
 * back as source (the pretty-print) and evaluates itself in a scope. The runtime takes a node as
 * the place a run error is reported at.
 */
public abstract class AspSyntax {
    public int lineNum;

    AspSyntax(int n) {
        lineNum = n;
    }

    abstract void prettyPrint();

    abstract RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue;

    static void enterParser(String nonTerm) {
        Main.output.enterParser(nonTerm);
    }

    static void leaveParser(String nonTerm) {
        Main.output.leaveParser(nonTerm);
    }

    /** Stops the run unless the current token is of the kind. */
    static void test(Scanner s, TokenKind kind) {
        if (s.curToken().kind != kind) {
            parserError(kind + " expected, found " + s.curToken().kind, s.curLineNum());
        }
    }

    /** Reads past the current token, which must be of the kind. */
    static void skip(Scanner s, TokenKind kind) {
        test(s, kind);
        s.readNextToken();
    }

    static void parserError(String message, int lineNum) {
        Main.error(lineNum + ": " + message);
    }

    void prettyWrite(String s) {
        Main.output.prettyWrite(s);
    }

    void prettyWriteLn() {
        Main.output.prettyWriteLn();
    }

    void prettyIndent() {
        Main.output.prettyIndent();
    }

    void prettyDedent() {
        Main.output.prettyDedent();
    }

    void trace(String what) {
        Main.output.traceEval(what, this);
    }
}
