package no.lorlalor.ifi.asp.main;

import no.lorlalor.ifi.asp.parser.Module;
import no.lorlalor.ifi.asp.runtime.Builtins;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.scanner.Scanner;

/**
 * The start of the Asp interpreter: {@code Main [-logS] [-logP] [-logY] [-logE] file.asp}. It
 * scans and parses the file, and evaluates the program in the global scope, below which the
 * library of built-ins lies. The options write to the log: the source lines and tokens (-logS),
 * the parser's way through the grammar (-logP), the program written back from its tree (-logY),
 * the steps of the evaluation (-logE).
 */
public class Main {
    public static LogFile output = new LogFile();
    /** The scope of the program's global names, below it the library's. */
    public static RuntimeScope globalScope;

    public static void main(String[] args) {
        String fileName = null;
        for (String a : args) {
            switch (a) {
                case "-logS": output.doLogScanner = true; break;
                case "-logP": output.doLogParser = true; break;
                case "-logY": output.doLogPrettyPrint = true; break;
                case "-logE": output.doLogEval = true; break;
                default: fileName = a;
            }
        }
        if (fileName == null) {
            error("usage: Main [-logS] [-logP] [-logY] [-logE] file.asp");
        }
        Scanner s = new Scanner(fileName);
        Module prog = Module.parse(s);
        prog.prettyPrint();
        globalScope = new RuntimeScope(new Builtins());
        try {
            prog.eval(globalScope);
        } catch (RuntimeReturnValue r) {
            runtimeError("return outside a function", r.line);
        }
    }

    /** Stops the run with the message and a non-zero status. */
    public static void error(String message) {
        System.err.println(message);
        System.exit(1);
    }

    public static void error(String message, int lineNum) {
        error(lineNum + ": " + message);
    }

    /** Stops the run at a state the interpreter should never reach. */
    public static void panic(String message) {
        error(message);
    }

    public static void runtimeError(String message, int lineNum) {
        error(lineNum + ": " + message);
    }
}
