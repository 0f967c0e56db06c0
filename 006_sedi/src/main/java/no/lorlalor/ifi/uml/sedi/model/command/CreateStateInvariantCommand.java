/*
 * Creates a StateInvariant in the inherited namespace's fragments, together with its invariant
 * Constraint and that constraint's OpaqueExpression specification. Each of these is named uniquely
 * among its owner's elements. The whole chain is built before the invariant joins the fragment
 * list. Undo takes it out of the list first, then takes the chain apart from the specification
 * inward.
 */
package no.lorlalor.ifi.uml.sedi.model.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;

public class CreateStateInvariantCommand extends AbstractNamespaceCommand {
	private StateInvariant stateInvariant;
	
	public StateInvariant getStateInvariant() {
		return stateInvariant;
	}
	
	public void execute() {
		List<InteractionFragment> fragments = getNamespaceFragments();
		
		stateInvariant = UMLFactory.eINSTANCE.createStateInvariant();
		stateInvariant.setName(ModelUtil.createUniqueName(fragments, "StateInvariant"));
		
		Constraint constraint = UMLFactory.eINSTANCE.createConstraint();
		constraint.setName(ModelUtil.createUniqueName(stateInvariant.getOwnedElements(), "Constraint"));
		stateInvariant.setInvariant(constraint);
		
		// createSpecification makes the constraint own the new expression. The cast holds because
		// the requested type is the OpaqueExpression class.
		OpaqueExpression valueSpec = (OpaqueExpression)constraint.createSpecification(null, null, UMLPackage.eINSTANCE.getOpaqueExpression());
		valueSpec.setName(ModelUtil.createUniqueName(constraint.getOwnedElements(), "ValueSpecification"));
		ModelUtil.setBody(valueSpec, "ExpressionBody"); // TODO default body?
		
		// Added last, so the fragment list only ever receives a state invariant that already has
		// its constraint and expression body.
		fragments.add(stateInvariant);
	}
	
	public void undo() {
		getNamespaceFragments().remove(stateInvariant);
		
		Constraint constraint = stateInvariant.getInvariant();
		ValueSpecification valueSpec = constraint.getSpecification();
		valueSpec.setName(null);
		constraint.setSpecification(null);
		stateInvariant.setInvariant(null);
		
		stateInvariant.setName(null);
		stateInvariant = null;
	}
	
	public void dispose() {
		stateInvariant = null;
		super.dispose();
	}
}
