/*
 * A base for commands that place fragments in a namespace, which must be an Interaction or an
 * InteractionOperand. getNamespaceFragments returns that owner's fragment list through ModelUtil,
 * so subclasses can add to it or remove from it.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;

public abstract class AbstractNamespaceCommand extends Command {
    protected InteractionFragment namespace;

    /**
     * Any other fragment type, and null, is rejected with IllegalArgumentException. Its message is
     * the value as text, for example "null".
     */
    public void setNamespace(InteractionFragment name) {
        if (name instanceof Interaction || name instanceof InteractionOperand)
            namespace = name;
        else
            throw new IllegalArgumentException(String.valueOf(name));
    }

    @SuppressWarnings("unchecked")
    protected List<InteractionFragment> getNamespaceFragments() {
        final List<InteractionFragment> list;
        if (namespace instanceof Interaction)
            list = ModelUtil.getFragments((Interaction) namespace);
        else
            list = ModelUtil.getFragments((InteractionOperand) namespace);
        return list;
    }

    public void dispose() {
        this.namespace = null;
    }
}
