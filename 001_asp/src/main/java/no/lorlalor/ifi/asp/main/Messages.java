package no.lorlalor.ifi.asp.main;

/**
 * Stand-in of a decoder of the interpreter's hidden constants. It does not decode: each call
 * throws, naming the hidden value's call (see {@link Hidden}).
 */
public class Messages {
    public static String decode(int a, int b, int[] c, int d) {
        throw Hidden.value("Messages.decode", a, b, c, d);
    }
}
