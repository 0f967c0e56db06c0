package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Literals {
    public static char charLiteral(int a, int b, int c) {
        throw Hidden.value("Literals.charLiteral", a, b, c);
    }

    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Literals.decode", a, b, c, d);
    }

    public static int intLiteral(int a, int b, int c) {
        throw Hidden.value("Literals.intLiteral", a, b, c);
    }

    public static String stringLiteral(int a, int b, int[] c, int d) {
        throw Hidden.value("Literals.stringLiteral", a, b, c, d);
    }
}
