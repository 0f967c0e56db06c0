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

    // The node files name their two jobs in two ways each: prettyPrint or execute, eval or
    // evaluate. Each name hands on to the other, so a node overrides one of them and is reached
    // by both.

    void prettyPrint() {
        execute();
    }

    void execute() {
        prettyPrint();
    }

    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
        return evaluate(curScope);
    }

    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
        return execute(curScope);
    }

    /** A third name of eval, the one a function value runs its body by. */
    public RuntimeValue execute(RuntimeScope curScope) throws RuntimeReturnValue {
        return eval(curScope);
    }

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

    // The names some node files use for the helpers above.

    static void enter(String nonTerm) {
        enterParser(nonTerm);
    }

    static void leave(String nonTerm) {
        leaveParser(nonTerm);
    }

    static void expect(Scanner s, TokenKind kind) {
        skip(s, kind);
    }

    static void check(Scanner s, TokenKind kind) {
        test(s, kind);
    }

    static void skipKeyword(Scanner s, TokenKind kind) {
        skip(s, kind);
    }

    static void error(String message, int lineNum) {
        parserError(message, lineNum);
    }

    void leaveInterpreter() {
        prettyWriteLn();
    }

    void fail(String what) {
        trace(what);
    }

    void printLine(String what) {
        trace(what);
    }

    void print(String s) {
        prettyWrite(s);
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
