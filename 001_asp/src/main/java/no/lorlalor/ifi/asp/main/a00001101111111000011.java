package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class a00001101111111000011 {
    public static String a00110100011010001001(int a, int b, int[] c, int d) {
        throw Hidden.value("a00001101111111000011.a00110100011010001001", a, b, c, d);
    }

    public static int a00110111000101001010(int a, int b, int c) {
        throw Hidden.value("a00001101111111000011.a00110111000101001010", a, b, c);
    }

    public static char a11101010011010101101(int a, int b, int c) {
        throw Hidden.value("a00001101111111000011.a11101010011010101101", a, b, c);
    }
}
