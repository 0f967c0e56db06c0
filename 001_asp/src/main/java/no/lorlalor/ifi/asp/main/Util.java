package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Util {
    public static int constant(int a, int b, int c) {
        throw Hidden.value("Util.constant", a, b, c);
    }

    public static String text(int a, int b, int[] c, int d) {
        throw Hidden.value("Util.text", a, b, c, d);
    }
}
