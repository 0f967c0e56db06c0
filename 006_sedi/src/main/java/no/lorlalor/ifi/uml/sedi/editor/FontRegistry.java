/*
 * Shares one 8-point font between callers by reference counting: the first getFont creates it,
 * trying Tahoma then Arial and ignoring failures, so it may be null. Each getFont needs a matching
 * releaseFont, which disposes the font when the count returns to zero.
 */
package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

class FontRegistry {
	private static Font font;
	private static int count;
	
	public static Font getFont() {
		if (count++ == 0) {
			String[] families = {"Tahoma", "Arial"};
			for (int i=0; i < families.length && font == null; i++)
				try {
					font = new Font(null, families[i], 8, SWT.NORMAL);
				} catch (Throwable t) {			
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
