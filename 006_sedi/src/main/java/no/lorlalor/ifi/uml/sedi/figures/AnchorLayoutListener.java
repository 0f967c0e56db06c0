package no.lorlalor.ifi.uml.sedi.figures;

/**
 * Listens for changes in layout of other anchors
 * 
 */
public interface AnchorLayoutListener {

	/**
	 * Called with the manager's current vertical offset after its offset or delta changes.
	 */
	public void layoutChanged(int offset);

}
