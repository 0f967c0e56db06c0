package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class a11001001011101100110 {
    public static String a00010110010101011000(int a, int b, int[] c, int d) {
        throw Hidden.value("a11001001011101100110.a00010110010101011000", a, b, c, d);
    }

    public static int a00111001000100100010(int a, int b, int c) {
        throw Hidden.value("a11001001011101100110.a00111001000100100010", a, b, c);
    }
}
