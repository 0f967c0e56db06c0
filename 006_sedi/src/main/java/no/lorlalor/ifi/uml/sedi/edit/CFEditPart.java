/*
 * Edit part for a UML combined fragment: it draws a labelled fragment figure, lets the operator be
 * edited in place, and builds its children from the diagram's views of its operands and guards.
 * getModelChildren collects the operand separator and guard views that belong to this fragment and
 * has a ModelSynchronizer match them against the fragment's current operands. The umlAdapter is
 * attached to the operands and guards when the part is activated and again whenever they change.
 * umlAdaptersOn records each object it is attached to, so deactivate can detach them all.
 * Notifications then refresh either the label or the children.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.manager.CombinedFragmentEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.CFLayoutPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.CombinedFragmentDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiNodeEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.CombinedFragmentFigure;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionOperatorKind;
import org.eclipse.uml2.uml.UMLPackage;

public class CFEditPart
	extends AnchoringEditPart<CombinedFragment> {
	
	public CFEditPart ( NamedElementView<CombinedFragment> view ) {
		super(view);
	}
	
	@Override
	protected IFigure createFigure () {
		AnchoringFigure figure = new CombinedFragmentFigure();
		figure.setMessageAccess(this);
		return figure;
	}

	@Override
	protected void createEditPolicies () {
		// The superclass policies go in first, so a policy installed here under the same role key
		// replaces the inherited one.
		super.createEditPolicies();
		installEditPolicy("DirectEditPolicy", new CombinedFragmentDirectEditPolicy());
		installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
		installEditPolicy("GraphicalNodeEditPolciy", new SeDiNodeEditPolicy());
		installEditPolicy("LayoutEditPolicy", new CFLayoutPolicy());
	}
	
	@Override
	protected void performDirectEdit ( Request request ) {
		new CombinedFragmentEditManager(
				this,
				getCellEditorLocator()).show();
	}
	
	@Override
	protected void refreshVisualsLabel() {
		CombinedFragment cfragment = getUMLModel_2();
		InteractionOperatorKind op = cfragment.getInteractionOperator();
		ILabeledFigure figure = (ILabeledFigure) getFigure();
		
		// A fragment with no operator shows the placeholder "<op>"; otherwise it shows the
		// operator kind's name.
		figure.setLabel(
				(op != null)
					? op.getName()
					: "<op>");
	}
	
	@Override
	protected List getModelChildren () {
		List<Object> childrenViews = new LinkedList<Object>();
		
		GraphicalElement<CombinedFragment> cfragmentView = (GraphicalElement<CombinedFragment>) getModel();
		CombinedFragment cfragment = cfragmentView.getTypedElement();
		Diagram diagram = cfragmentView.getDiagram();
		
		// Delivery is switched off so that the views the synchronizer may add or remove do not
		// notify listeners on the diagram; the finally block switches it back on even if
		// synchronization throws.
		diagram.eSetDeliver(false);
		try {
			ModelSynchronizer synchronizer = new ModelSynchronizer(diagram, this);
			
			// add all operands and guard constraints
			// PROBLEM: in theory nested CFs may contain these elements
			// as well; we have to make sure that only those elements
			// which are owned by *this* fragment are picked up
			for ( ModelElement element : (List<ModelElement>)diagram.getContents() ) {
				if ( ModelUtil.neIsInstance(element, InteractionOperand.class) ) {
					LinkElement<InteractionOperand> separator = (LinkElement<InteractionOperand>) element;
					InteractionOperand op = separator.getTypedElement();
					
					// A separator is skipped only when its operand is owned by some other element;
					// an operand with no owner is still registered.
					if ( op.getOwner() != null
							&& op.getOwner() != getUMLModel_2() ) {
						continue;
					}
					
					synchronizer.registerElement(element);
				}
				else if ( ModelUtil.neIsInstance(element, InteractionConstraint.class) ) {
					GraphicalElement<InteractionConstraint> ge = (GraphicalElement<InteractionConstraint>) element;
					InteractionConstraint guard = ge.getTypedElement();

					// A guard's owner is its operand, so the operand's owner must be this
					// fragment; an unowned guard is still registered.
					if ( guard.getOwner() != null
							&& guard.getOwner().getOwner() != getUMLModel_2() ) {
						continue;
					}

					synchronizer.registerElement(element);
				}
			}
			
			// then synchronize them
			// first part - guard constraints; second - operands
			// each operand is synchronized only if there is
			// at least one preceding operand
			List<InteractionOperand> operandList = ModelUtil.getOperands(cfragment);
			// Guards are synchronized for every operand, but operands only from the second one on:
			// with operands A, B and C, separator views are kept for B and C only. Only the guard
			// views are returned as children.
			boolean doSynchronize = false;
			for ( InteractionOperand operand : operandList ) {
				if ( operand.getGuard() != null ) {
					childrenViews.add(synchronizer.synchronizeElement(operand.getGuard()));
				}
				
				if ( doSynchronize ) {
					synchronizer.synchronizeElement(operand);
				}
				else {
					doSynchronize = true;
				}
			}
			
			// Runs after every synchronizeElement call, so it sees all the elements matched in
			// this pass.
			synchronizer.cleanup();
			
			return childrenViews;
		}
		finally {
			diagram.eSetDeliver(true);
		}
	}

	@Override
	protected void umlModelChanged ( Notification evt ) {
		switch ( evt.getFeatureID(UMLPackage.class) ) {
		case UMLPackage.COMBINED_FRAGMENT__INTERACTION_OPERATOR:
			refreshVisualsLabel();
			break;
			
		// most relevant changes to operands: addition/removal of
		// operand, and changed guard
		
		// for addition and removal we have to follow guard
		// constraints in the same list
		// TODO when MULTI_ADD appropriate?
		case UMLPackage.COMBINED_FRAGMENT__OPERAND:
			// ADD and REMOVE carry a single operand and the _MANY variants carry a list; the
			// maybe… helpers handle both forms.
			switch ( evt.getEventType() ) {
			case Notification.ADD:
			case Notification.ADD_MANY:
				maybeAddUmlAdapter(evt.getNewValue());
				refreshChildren();
				break;
				
			case Notification.REMOVE:
			case Notification.REMOVE_MANY:
				maybeRemoveUmlAdapter(evt.getOldValue());
				refreshChildren();
				break;
			
			// A move changes order but not membership, so no adapters change and only the children
			// are rebuilt.
			case Notification.MOVE:
				refreshChildren();
				break;
			}
			
			break;
			
		// The old guard is detached before the new one is attached; either value may be null,
		// which the helpers ignore.
		case UMLPackage.INTERACTION_OPERAND__GUARD:
			maybeRemoveUmlAdapter(evt.getOldValue());
			maybeAddUmlAdapter(evt.getNewValue());
			refreshChildren();
			break;
			
		default:
			super.umlModelChanged(evt);
			break;
		}
	}
	
	/**
	 * Objects that addUmlAdapter has attached umlAdapter to, so that deactivate can detach exactly
	 * those.
	 */
	private List<EObject> umlAdaptersOn = new LinkedList<EObject>();
	
	@Override
	public void activate () {
		// The isActive check keeps a repeated call from attaching the adapters a second time.
		if ( ! isActive() ) {
			super.activate();
			
			CombinedFragment cf = getUMLModel_2();
			
			// The operand list goes through the List branch, which attaches the adapter to each
			// operand and to each operand's guard.
			maybeAddUmlAdapter(cf.getOperands());
		}
	}
	
	@Override
	public void deactivate () {
		if ( isActive() ) {
			for ( EObject o : umlAdaptersOn ) {
				// Detaching here, before super.deactivate, keeps the UML objects from notifying an
				// inactive part.
				o.eAdapters().remove(umlAdapter);
			}
			umlAdaptersOn.clear();
			
			super.deactivate();
		}
	}
	
	/**
	 * Takes an operand, a constraint or a list of these; anything else, null included, is ignored.
	 * An operand also brings its current guard along.
	 */
	private void maybeAddUmlAdapter ( Object o ) {
		if ( o instanceof InteractionOperand ) {
			addUmlAdapter((EObject) o);
			// add adapter to interaction constraint ("guard")
			// when it is attached
			maybeAddUmlAdapter(((InteractionOperand)o).getGuard());
		}
		else if (o instanceof InteractionConstraint ) {
			addUmlAdapter((EObject) o);
		}
		else if ( o instanceof List ) {
			for ( Object child : (List) o ) {
				maybeAddUmlAdapter(child);
			}
		}
	}
	
	/**
	 * Mirrors maybeAddUmlAdapter, so an operand that is removed also loses the adapter on its
	 * guard.
	 */
	private void maybeRemoveUmlAdapter ( Object o ) {
		if ( o instanceof InteractionOperand ) {
			removeUmlAdapter((EObject) o);
			maybeRemoveUmlAdapter(((InteractionOperand)o).getGuard());
		}
		else if (o instanceof InteractionConstraint ) {
			removeUmlAdapter((EObject) o);
		}
		else if ( o instanceof List ) {
			for ( Object child : (List) o ) {
				maybeRemoveUmlAdapter(child);
			}
		}
	}
	
	private void addUmlAdapter ( EObject o ) {
		o.eAdapters().add(umlAdapter);
		umlAdaptersOn.add(o);
	}
	
	private void removeUmlAdapter ( EObject o ) {
		o.eAdapters().remove(umlAdapter);
		umlAdaptersOn.remove(o);
	}
}
