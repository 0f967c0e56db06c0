package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Codec {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Codec.decode", a, b, c, d);
    }

    public static int number(int a, int b, int c) {
        throw Hidden.value("Codec.number", a, b, c);
    }
}
