package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class StringDecoder {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("StringDecoder.decode", a, b, c, d);
    }

    public static int decodeInt(int a, int b, int c) {
        throw Hidden.value("StringDecoder.decodeInt", a, b, c);
    }

    public static char decodeShort(int a, int b, int c) {
        throw Hidden.value("StringDecoder.decodeShort", a, b, c);
    }
}
