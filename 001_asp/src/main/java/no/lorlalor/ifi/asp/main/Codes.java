package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Codes {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Codes.decode", a, b, c, d);
    }

    public static int num(int a, int b, int c) {
        throw Hidden.value("Codes.num", a, b, c);
    }
}
