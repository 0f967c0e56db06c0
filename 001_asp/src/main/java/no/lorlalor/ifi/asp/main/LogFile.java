package no.lorlalor.ifi.asp.main;

import java.io.PrintStream;

import no.lorlalor.ifi.asp.scanner.Token;

/**
 * The run's log: the source lines and the tokens the scanner reads, written to {@link #out} when
 * the scanner log is on.
 */
public class LogFile {
    public boolean doLogScanner = false;
    public PrintStream out = System.out;

    public void printLine(int lineNum, String line) {
        if (doLogScanner) {
            out.println(lineNum + ": " + line);
        }
    }

    public void printToken(Token t) {
        if (doLogScanner) {
            out.println("  " + t);
        }
    }
}
