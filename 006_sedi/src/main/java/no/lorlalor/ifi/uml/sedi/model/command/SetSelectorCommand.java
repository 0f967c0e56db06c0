/*
 * Undoable command that sets, replaces or removes a lifeline's selector from an expression string.
 * A null string removes any selector and keeps the removed one. With a string, an existing
 * selector only has its body replaced, while a missing selector is replaced by a new opaque
 * expression. Undo chooses by which saved value is set: the old body is written back, or else the
 * old selector is reattached, or else the selector is cleared, which removes one created by
 * execute.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.ValueSpecification;

public class SetSelectorCommand extends Command {

    private Lifeline lifeline;
    private String selectorExpr;

    private String oldSelectorExpr;
    private ValueSpecification oldSelector;

    public SetSelectorCommand(Lifeline lifeline, String selectorExpr) {
        super();

        setLifeline(lifeline);
        setSelectorExpression(selectorExpr);
    }

    public void setLifeline(Lifeline lifeline) {
        this.lifeline = lifeline;
    }

    public void setSelectorExpression(String selectorExpr) {
        this.selectorExpr = selectorExpr;
    }

    @Override
	public void execute() {
        if (selectorExpr == null) {
            oldSelector = lifeline.getSelector();
            if (oldSelector != null) {
                lifeline.setSelector(null);
            }
        } else {
            if (lifeline.getSelector() != null) {
                // Only the text is swapped, so the selector object stays the same and undo needs
                // only its old body.
                oldSelectorExpr = ModelUtil.getBody(lifeline.getSelector());
                ModelUtil.setBody(lifeline.getSelector(), selectorExpr);
            } else {
                OpaqueExpression expr = UMLFactory.eINSTANCE.createOpaqueExpression();
                expr.setName("LifelineSelector");
                ModelUtil.setBody(expr, selectorExpr);
                lifeline.setSelector(expr);
            }
        }
    }

    @Override
	public void undo() {
        if (oldSelectorExpr != null) {
            ModelUtil.setBody(lifeline.getSelector(), oldSelectorExpr);
        } else if (oldSelector != null) {
            lifeline.setSelector(oldSelector);
        } else {
            lifeline.setSelector(null);
        }
        oldSelectorExpr = null;
        oldSelector = null;
    }

    @Override
    public void dispose() {
        lifeline = null;
        selectorExpr = null;
        oldSelectorExpr = null;
        oldSelector = null;
    }

}
