package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Consts {
    public static int num(int a, int b, int c) {
        throw Hidden.value("Consts.num", a, b, c);
    }

    public static String str(int a, int b, int[] c, int d) {
        throw Hidden.value("Consts.str", a, b, c, d);
    }
}
