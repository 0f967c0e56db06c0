/*
 * Gives the palette customize dialog property pages that refuse entry names containing '*'.
 * getPropertiesPage picks a drawer page for drawers and a plain entry page for everything else,
 * and both pages show ERROR_MESSAGE instead of applying such a name. save and revertToSaved are
 * empty.
 */
package no.lorlalor.ifi.uml.sedi;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.ui.palette.PaletteCustomizer;
import org.eclipse.gef.ui.palette.customize.DefaultEntryPage;
import org.eclipse.gef.ui.palette.customize.DrawerEntryPage;
import org.eclipse.gef.ui.palette.customize.EntryPage;

/**
 * A customizer class for the palette.
 * 
 */
public class SeDiPaletteCustomizer extends PaletteCustomizer {

	protected static final String ERROR_MESSAGE = "The name must not contain the character '*'.";
	
	/**
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#getPropertiesPage(org.eclipse.gef.palette.PaletteEntry)
	 */
	public EntryPage getPropertiesPage(PaletteEntry entry) {
		// Drawers are matched by their palette type string, so every other entry type, tools
		// included, gets SDEntryPage.
		if (entry.getType().equals(PaletteDrawer.PALETTE_TYPE_DRAWER))
			return new SDDrawerEntryPage(this);
		return new SDEntryPage(this);
	}
	
	/**
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#revertToSaved()
	 */
	public void revertToSaved() {
	}
	
	/**
	 * @see org.eclipse.gef.ui.palette.customize.PaletteCustomizer#save()
	 */
	public void save() {		
	}
	
	private static class SDEntryPage extends DefaultEntryPage {
		final SeDiPaletteCustomizer paletteCustomizer;
		SDEntryPage(SeDiPaletteCustomizer theCustomizer) {
			paletteCustomizer = theCustomizer;
		}
		
		protected void handleNameChanged(String name) {
			// A name such as "a*b" never reaches the superclass, so the entry keeps its previous
			// name while the problem is shown; a valid name is applied and clears any earlier
			// problem.
			if (name.indexOf('*') >= 0) {
				getPageContainer().showProblem(ERROR_MESSAGE);
			} else {
				super.handleNameChanged(name);
				getPageContainer().clearProblem();
			}
		}
	}

	private static class SDDrawerEntryPage extends DrawerEntryPage {
		final SeDiPaletteCustomizer paletteCustomizer;
		SDDrawerEntryPage(SeDiPaletteCustomizer theCustomizer) {
			paletteCustomizer = theCustomizer;
		}
		
		protected void handleNameChanged(String name) {
			// Same rule as SDEntryPage, applied to drawer names.
			if (name.indexOf('*') >= 0) {
				getPageContainer().showProblem(ERROR_MESSAGE);
			} else {
				super.handleNameChanged(name);
				getPageContainer().clearProblem();
			}
		}
	}
}
