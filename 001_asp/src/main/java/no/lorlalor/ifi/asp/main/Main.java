package no.lorlalor.ifi.asp.main;

import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * The start of the Asp interpreter: {@code Main [-logS] file.asp}. It scans the file; with -logS
 * it writes the source lines and tokens to the log.
 */
public class Main {
    public static LogFile output = new LogFile();
    /** The scope of the program's global names, below it the library's. */
    public static RuntimeScope globalScope;

    public static void main(String[] args) {
        String fileName = null;
        for (String a : args) {
            if (a.equals("-logS")) {
                output.doLogScanner = true;
            } else {
                fileName = a;
            }
        }
        if (fileName == null) {
            error("usage: Main [-logS] file.asp");
        }
        Scanner s = new Scanner(fileName);
        while (s.curToken().kind != TokenKind.EOF) {
            s.readNextToken();
        }
    }

    /** Stops the run with the message and a non-zero status. */
    public static void error(String message) {
        System.err.println(message);
        System.exit(1);
    }

    public static void runtimeError(String message, int lineNum) {
        error(lineNum + ": " + message);
    }
}
