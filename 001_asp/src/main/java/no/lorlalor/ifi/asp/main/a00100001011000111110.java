package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class a00100001011000111110 {
    public static String a00110000011111010100(int a, int b, int[] c, int d) {
        throw Hidden.value("a00100001011000111110.a00110000011111010100", a, b, c, d);
    }

    public static int a11110001010110101101(int a, int b, int c) {
        throw Hidden.value("a00100001011000111110.a11110001010110101101", a, b, c);
    }
}
