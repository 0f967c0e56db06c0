/*
 * Maps diagram model objects to GEF edit parts. createEditPart handles the diagram itself directly
 * and sends every other model object through the inherited switch, whose case methods pick an edit
 * part class from the type of the UML element the view refers to. A null from the switch ends in
 * an exception. Node views are split by the kind of named element they show, comment views by
 * whether they hold a Comment, and link views by whether they show a Message or an
 * InteractionOperand.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.util.ModelSwitch;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionOperatorKind;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.StateInvariant;

public class SeDiEditPartFactory extends ModelSwitch implements EditPartFactory {

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		
		if (model instanceof Diagram) {
			return new DiagramEditPart((Diagram) model);
		}
		
		// Any model that is not a Diagram must be an EObject, or this cast throws
		// ClassCastException before the switch runs.
		EditPart part = (EditPart) doSwitch((EObject) model);
		
		if (part != null) {
			return part;
		}
		
		// Reached whenever the switch returns null, so the editor gets an exception rather than a
		// missing part.
		throw new IllegalArgumentException("Can't create EditPart for: " + model);
	}

	@Override
	public Object caseGraphicalElement(GraphicalElement view) {
		
		NamedElement umlElement = view.getNamedElement();
		
		// The checks run in order and the first matching type wins. An occurrence specification
		// whose event is not a DestructionEvent, or an element of none of these types, falls
		// through to the null at the end.
		if (umlElement instanceof ExecutionSpecification) {
			return new EOEditPart(view);
		}
		else if (umlElement instanceof CombinedFragment) {		
			CombinedFragment fragment = (CombinedFragment) umlElement;
		
			// a combined fragment with operator value 4 covering a single lifeline is shown as a coregion
			if ((fragment.getInteractionOperator().getValue() == InteractionOperatorKind.PAR) &&
				(fragment.getCovereds().size() == 1)) {
				
				return new CoregionEditPart(view);
			}
			else {		
				return new CFEditPart(view);
			}
		}
		else if (umlElement instanceof InteractionUse) {
			return new IOEditPart(view);
		}
		else if (umlElement instanceof Lifeline) {
			return new LifelineEditPart(view);
		}
		else if (umlElement instanceof OccurrenceSpecification) {
			Event event = ((OccurrenceSpecification) umlElement).getEvent();
			
			if (event instanceof DestructionEvent) {
				return new TerminateEditPart(view);
			}
		}
		else if (umlElement instanceof Continuation) {
			return new ContinuationEditPart(view);
		}
		else if (umlElement instanceof InteractionConstraint) {
			return new GuardEditPart(view);
		}
		else if (umlElement instanceof StateInvariant) {
			return new StateInvariantEditPart(view);
		}
		else if (umlElement instanceof Interaction) {
			return new FrameEditPart(view);
		}
		
		return null;
	}

	@Override
	public Object caseGraphicalElement2(GraphicalElement2 view) {
		
		Element umlElement = view.getElement();
		
		if (umlElement instanceof Comment) {
			return new CommentEditPart(view);
		}
		
		return null;
	}

	@Override
	public Object caseLinkElement(LinkElement link) {
		
		NamedElement umlElement = link.getNamedElement();
		
		if (umlElement instanceof Message) {
			return new MessageEditPart(link);
		} else if (umlElement instanceof InteractionOperand) {
			// A view of an InteractionOperand is drawn as a link, the separator line between
			// operands.
			return new SeparatorEditPart(link);
		}
		
		return null;
	}
}
