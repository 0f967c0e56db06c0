package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Decoder {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Decoder.decode", a, b, c, d);
    }

    public static int decodeInt(int a, int b, int c) {
        throw Hidden.value("Decoder.decodeInt", a, b, c);
    }

    public static int decodeNumber(int a, int b, int c) {
        throw Hidden.value("Decoder.decodeNumber", a, b, c);
    }

    public static String decodeString(int a, int b, int[] c, int d) {
        throw Hidden.value("Decoder.decodeString", a, b, c, d);
    }
}
