package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Helper {
    public static int intConstant(int a, int b, int c) {
        throw Hidden.value("Helper.intConstant", a, b, c);
    }

    public static String piece(int a, int b, int[] c, int d) {
        throw Hidden.value("Helper.piece", a, b, c, d);
    }

    public static char quote(int a, int b, int c) {
        throw Hidden.value("Helper.quote", a, b, c);
    }
}
