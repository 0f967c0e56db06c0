package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Strings {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Strings.decode", a, b, c, d);
    }

    public static int decodeInt(int a, int b, int c) {
        throw Hidden.value("Strings.decodeInt", a, b, c);
    }

    public static int decodeNumber(int a, int b, int c) {
        throw Hidden.value("Strings.decodeNumber", a, b, c);
    }

    public static String decodeString(int a, int b, int[] c, int d) {
        throw Hidden.value("Strings.decodeString", a, b, c, d);
    }
}
