package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class a10010110111100001001 {
    public static String a00101101111000101101(int a, int b, int[] c, int d) {
        throw Hidden.value("a10010110111100001001.a00101101111000101101", a, b, c, d);
    }

    public static int a01000011000111001111(int a, int b, int c) {
        throw Hidden.value("a10010110111100001001.a01000011000111001111", a, b, c);
    }
}
