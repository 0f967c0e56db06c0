package no.lorlalor.ifi.asp.main;

import java.io.PrintStream;

import no.lorlalor.ifi.asp.parser.AspSyntax;
import no.lorlalor.ifi.asp.scanner.Token;

/**
 * The run's log, written to {@link #out}: the source lines and the tokens the scanner reads, the
 * parser's way through the grammar, the program written back from its tree, and the steps of the
 * evaluation, each part when its flag is on.
 */
public class LogFile {
    public boolean doLogScanner = false, doLogParser = false, doLogPrettyPrint = false, doLogEval = false;
    public PrintStream out = System.out;

    private int parseLevel = 0;
    private int prettyIndent = 0;
    private String prettyLine = "";

    public void printLine(int lineNum, String line) {
        if (doLogScanner || doLogParser) {
            out.println(lineNum + ": " + line);
        }
    }

    public void printToken(Token t) {
        if (doLogScanner) {
            out.println("  " + t);
        }
    }

    public void enterParser(String nonTerm) {
        if (doLogParser) {
            out.println(" ".repeat(2 * parseLevel) + "<" + nonTerm + ">");
        }
        parseLevel++;
    }

    public void leaveParser(String nonTerm) {
        parseLevel--;
        if (doLogParser) {
            out.println(" ".repeat(2 * parseLevel) + "</" + nonTerm + ">");
        }
    }

    public void prettyWrite(String s) {
        if (prettyLine.isEmpty()) {
            prettyLine = " ".repeat(prettyIndent);
        }
        prettyLine += s;
    }

    public void prettyWriteLn() {
        if (doLogPrettyPrint) {
            out.println(prettyLine);
        }
        prettyLine = "";
    }

    public void prettyIndent() {
        prettyIndent += 4;
    }

    public void prettyDedent() {
        prettyIndent -= 4;
    }

    public void traceEval(String what, AspSyntax where) {
        if (doLogEval) {
            out.println("Trace line " + where.lineNum + ": " + what);
        }
    }
}
