package no.lorlalor.ifi.asp.main;

import java.util.Arrays;

/**
 * The error that the decoder stand-ins of this package throw. The interpreter hides each of its
 * characters, numbers, names and messages behind a decoder call; no decoder is written here, so
 * the first hidden constant a run meets stops it, with this message naming the call.
 */
public class Hidden extends UnsupportedOperationException {

    private Hidden(String message) {
        super(message);
    }

    static Hidden value(String decoder, int a, int b, int c) {
        return new Hidden("hidden constant, not decoded: " + decoder + "(" + a + ", " + b + ", " + c + ")");
    }

    static Hidden value(String decoder, int a, int b, int[] c, int d) {
        return new Hidden("hidden constant, not decoded: " + decoder + "(" + a + ", " + b + ", "
                + Arrays.toString(c) + ", " + d + ")");
    }
}
