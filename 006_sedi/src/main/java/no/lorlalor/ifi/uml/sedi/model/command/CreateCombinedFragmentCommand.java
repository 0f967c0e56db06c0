/*
 * Creates a combined fragment with one operand inside the namespace set through
 * AbstractNamespaceCommand. undo takes the fragment out of the namespace and clears its operands
 * and name.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.UMLFactory;

public class CreateCombinedFragmentCommand extends AbstractNamespaceCommand {
    private CombinedFragment fragment;

    public CombinedFragment getCombinedFragment() {
        return fragment;
    }

    public void execute() {
        final List<InteractionFragment> fragments = getNamespaceFragments();
        fragment = UMLFactory.eINSTANCE.createCombinedFragment();
        // The name uses "CombinedFragment" as its base and is made unique against the namespace's
        // existing fragments.
        fragment.setName(ModelUtil.createUniqueName(fragments, "CombinedFragment"));
        final InteractionOperand operand = UMLFactory.eINSTANCE.createInteractionOperand();
        operand.setName(ModelUtil.createUniqueName(ModelUtil.getOperands(fragment), "Operand"));
        ModelUtil.getOperands(fragment).add(operand);
        // The operand is attached first, so the fragment enters the namespace already holding it.
        fragments.add(fragment);
    }

    public void undo() {
        getNamespaceFragments().remove(fragment);
        fragment.getOperands().clear();
        fragment.setName(null);
        // getCombinedFragment returns null after undo; a later execute builds a fresh fragment.
        fragment = null;
    }

    public void dispose() {
        fragment = null;
        super.dispose();
    }
}
