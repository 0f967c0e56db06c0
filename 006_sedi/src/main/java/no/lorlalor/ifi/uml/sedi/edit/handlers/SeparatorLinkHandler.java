/*
 * Picks an anchor name for a separator end from the side flag alone: "A4" when left is true,
 * otherwise "B4".
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public class SeparatorLinkHandler {
	
	public String selectAnchor(GraphicalElement<CombinedFragment> cfragmentView, InteractionOperand operand, boolean left) {
		return left ? "A4" : "B4";
	}

}
