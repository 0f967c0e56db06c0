/*
 * Shares one 8-point SWT font among callers by reference count: the first getFont creates it and
 * the last matching releaseFont disposes it.
 */
package no.lorlalor.ifi.uml.sedi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

//a simple registry for SWT fonts
class FontRegistry {

	private static Font font;

	private static int count = 0;

	public static Font getFont() {
		if (count++ == 0) {
			String[] families = new String[] { "Tahoma", "Arial" };
			// Tries Tahoma, then Arial; if both throw, callers receive null.
			for (int i = 0; i < families.length && font == null; i++) {
				try {
					font = new Font(null, families[i], 8, SWT.NORMAL);
				} catch (Throwable e) {
					/* try the next family */
				}
			}
		}

		return font;
	}

	public static void releaseFont() {
		if (--count == 0 && font != null) {
			font.dispose();
			font = null;
		}
	}

}
