package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class a01000010000010111100 {
    public static String a00010110110001110011(int a, int b, int[] c, int d) {
        throw Hidden.value("a01000010000010111100.a00010110110001110011", a, b, c, d);
    }

    public static int a01000101010101011010(int a, int b, int c) {
        throw Hidden.value("a01000010000010111100.a01000101010101011010", a, b, c);
    }
}
