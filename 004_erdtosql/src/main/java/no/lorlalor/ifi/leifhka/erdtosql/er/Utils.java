/*
 * Formats verifier error text with a leading newline and an "[ERROR] " tag.
 */
package no.lorlalor.ifi.leifhka.erdtosql.er;

public class Utils {
	
	public static String makeError(String msg) {
		return "\n[ERROR] " + msg;
	}
	
}
