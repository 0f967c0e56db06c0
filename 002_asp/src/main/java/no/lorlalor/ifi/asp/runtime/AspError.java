/*
 * Checked exception that carries a token reference and the line number it belongs to.
 */
package no.lorlalor.ifi.asp.runtime;

public class AspError extends Exception {
    public int lineNum;
    public a10111101000111100001 tokRef;

    public AspError(a10111101000111100001 t, int row) {
        tokRef = t;
        lineNum = row;
    }
}
