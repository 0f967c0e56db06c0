package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.ui.palette.PaletteCustomizer;
import org.eclipse.gef.ui.palette.customize.DefaultEntryPage;
import org.eclipse.gef.ui.palette.customize.DrawerEntryPage;
import org.eclipse.gef.ui.palette.customize.EntryPage;

/**
 * Decorates a PaletteCustomizer to validate the entry names
 * given by the user.
 */
public class SeDiPaletteCustomizer
extends PaletteCustomizer {

	/**
	 * Error message for problems involving the entry name
	 */
	protected static final String ERROR_MESSAGE =
		"The name must not contain the character '*'."; //$NON-NLS-1$

	/**
	 * Returns a drawer page for drawers and an entry page for all other
	 * entries, both rejecting the forbidden character in names.
	 *
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#getPropertiesPage(org.eclipse.gef.palette.PaletteEntry)
	 */
	public EntryPage getPropertiesPage(PaletteEntry entry) {
	    // Drawers get a drawer page so their drawer settings stay editable. Every other entry gets
	    // the default entry page.
	    if (entry.getType().equals(PaletteDrawer.PALETTE_TYPE_DRAWER)) {
	        return new SDDrawerEntryPage();
	    }

	    return new SDEntryPage();
	}

	/**
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#revertToSaved()
	 */
	public void revertToSaved() {
		// does nothing
	}

	/**
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#save()
	 */
	public void save() {
		// does nothing
	}

	/**
	 * Entry page that prevents using the forbidden character '*' in the name.
	 */
	private class SDEntryPage
	extends DefaultEntryPage {

	    SDEntryPage() {

	    }

		/**
		 * @see org.eclipse.gef.ui.palette.customize.DefaultEntryPage#handleNameChanged(java.lang.String)
		 */
		protected void handleNameChanged(String text) {
			// A name containing '*' is never passed to the superclass, so the entry keeps its
			// previous name while the problem is shown. Any other name is applied and clears the
			// problem.
			if (text.indexOf('*') >= 0) {
				getPageContainer().showProblem(ERROR_MESSAGE);
			} else {
				super.handleNameChanged(text);
				getPageContainer().clearProblem();
			}
		}
	}

	/**
	 * Drawer entry page that prevents using the forbidden character '*' in
	 * the name.
	 */
	private class SDDrawerEntryPage
	extends DrawerEntryPage {

	    SDDrawerEntryPage() {

	    }

		/**
		 * @see org.eclipse.gef.ui.palette.customize.DefaultEntryPage#handleNameChanged(java.lang.String)
		 */
		protected void handleNameChanged(String text) {
			// Same rule as in SDEntryPage, applied to drawers.
			if (text.indexOf('*') >= 0) {
				getPageContainer().showProblem(ERROR_MESSAGE);
			} else {
				super.handleNameChanged(text);
				getPageContainer().clearProblem();
			}
		}
	}
}
