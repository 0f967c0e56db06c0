/*
 * Creates the diagram-side view objects for UML elements, adds each one to the given diagram and
 * fills in its bounds or link ends. createView picks a link view for messages and interaction
 * operands, a GraphicalElement for other named elements and a GraphicalElement2 for the rest.
 * Bounds and anchor references come first from hints consumed from HintRegister and otherwise from
 * layout or link handlers. Message ends whose owning view does not exist yet are finished later: a
 * Linker is parked in a static map keyed by the owning element and run when that element's view is
 * created. Ends that have no owner yet get an adapter that waits for the event to be set.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.handlers.CommentLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ContinuationLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.ExecutionOccurrenceLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.GuardLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.InteractionUseLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.LifelineLinkHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.SeparatorLinkHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StateInvariantLayoutHandler;
import no.lorlalor.ifi.uml.sedi.edit.handlers.StopLayoutHandler;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement2;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.ModelFactory;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.HintRegister;
import no.lorlalor.ifi.uml.sedi.editor.message.MessageUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.DestructionEvent;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ExecutionSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionConstraint;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.InteractionUse;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.StateInvariant;
import org.eclipse.uml2.uml.UMLPackage;

public class SeDiViewFactory {
	
	/**
	 * Shared by all diagrams, since it is static. Entries are removed only when getDelayedLinkers
	 * is called for their key, which createGraphicalElement does for each view it creates.
	 */
	private static Map<Element, List<Linker>> delayedLinkers = new HashMap<Element, List<Linker>>();
		
	private static void addDelayedLinker(Element element, Linker linker) {
		
		List<Linker> linkers = delayedLinkers.get(element);
		
		if (linkers == null) {
			linkers = new ArrayList<Linker>(2);
			delayedLinkers.put(element, linkers);
		}
		
		linkers.add(linker);		
	}
	
	private static List<Linker> getDelayedLinkers(Element element) {
		
		// Removing rather than reading means each parked linker runs once; an element with none
		// yields an immutable empty list.
		List<Linker> linkers = delayedLinkers.remove(element);
		return (linkers == null) ? Collections.<Linker> emptyList() : linkers;
	}
	
	private interface Linker {
		void link(GraphicalElement view); 
	}
	
	public static ModelElement createView(Diagram diagram, Element umlElement, EditPart anyEditPart) {
		
		// Message and InteractionOperand are tested before NamedElement because both are named
		// elements and would otherwise get a node view.
		if (umlElement instanceof Message) {
			return createMessageView(diagram, (Message) umlElement);
		}
		else if (umlElement instanceof InteractionOperand) {
			return createSeparatorView(diagram, (InteractionOperand) umlElement);
		}
		else if (umlElement instanceof NamedElement) {
			return createGraphicalElement(diagram, (NamedElement) umlElement, anyEditPart);
		}
		else {
			return createGraphicalElement2(diagram, umlElement);
		}
	}
	
	private static GraphicalElement createGraphicalElement(Diagram diagram, final NamedElement element, EditPart anyEditPart) {
				
		final GraphicalElement newView = ModelFactory.eINSTANCE.createGraphicalElement();
		newView.setNamedElement(element);
		diagram.getContents().add(newView);
		
		// A bounds hint, if one was registered, wins over every layout handler and is consumed
		// here.
		Rectangle bounds = (Rectangle) HintRegister.consumeHint("bounds");
		
		if (bounds == null) {
			
			if (element instanceof Interaction) {				
				bounds = new InteractionLayoutHandler().layout(diagram, (Interaction) element);
			}
			else if (element instanceof Lifeline) {				
				bounds = new LifelineLayoutHandler().layout(diagram, (Lifeline) element);		
			}
			else if (element instanceof InteractionUse) {
				bounds = new InteractionUseLayoutHandler().layout(diagram, (InteractionUse) element);
			}
			else if (element instanceof StateInvariant) {
				bounds = new StateInvariantLayoutHandler().layout(diagram, (StateInvariant) element);
			}
			else if (element instanceof Continuation) {
				bounds = new ContinuationLayoutHandler().layout(diagram, (Continuation) element);
			}
			else if (element instanceof ExecutionSpecification) {
				bounds = new ExecutionOccurrenceLayoutHandler().layout(diagram, (ExecutionSpecification) element);
			}
			else if (element instanceof InteractionConstraint) {
				bounds = new GuardLayoutHandler().layout(diagram, (InteractionConstraint) element, anyEditPart);
			}
			else if (element instanceof OccurrenceSpecification) {
				
				OccurrenceSpecification os = (OccurrenceSpecification) element;
				
				// Only an occurrence specification with a DestructionEvent gets a layout; for any
				// other, bounds stays null and null is what gets set.
				if (os.getEvent() instanceof DestructionEvent) {
					bounds = new StopLayoutHandler().layout(diagram, (OccurrenceSpecification) element);
				}
			} else {			
				// TODO default bounds
				bounds = new Rectangle(100, 100, 100, 100);
			}
		}
		
		newView.setBounds(bounds);
		
		// Runs the message links that were parked while this element had no view. For example, if
		// a message to a lifeline is created first, setMessageReceiver parks a linker under the
		// lifeline, and creating the lifeline's view here then sets that message's target and
		// target anchor.
		for (Linker linker : getDelayedLinkers(element)) {
			linker.link(newView);
		}
		
		return newView;
	}
	
	/**
	 * Used for elements that are not NamedElements; only a Comment gets a computed layout, and no
	 * parked linkers are run for these views.
	 */
	private static GraphicalElement2 createGraphicalElement2(Diagram diagram, Element element) {

		GraphicalElement2 newView = ModelFactory.eINSTANCE.createGraphicalElement2();
		newView.setElement(element);
		diagram.getContents().add(newView);
		
		Rectangle bounds = (Rectangle) HintRegister.consumeHint("bounds");
		
		if (bounds == null) {			
			if (element instanceof Comment) {
				bounds = new CommentLayoutHandler().layout(diagram, (Comment) element);				
			} else {
				// TODO default bounds
				bounds = new Rectangle(100, 100, 100, 100);
			}			
		}
		
		newView.setBounds(bounds);
		
		return newView;
	}
	
	/**
	 * Waits on a Message until its send or receive end is set, then completes the matching end of
	 * the link view and detaches itself, so it acts at most once.
	 */
	private static class LinkAdapter extends AdapterImpl {
		
		private final Diagram diagram;
		private final LinkElement<Message> link;
		private final String anchorHint;		
		/**
		 * True to watch the send end and set the source, false to watch the receive end and set
		 * the target.
		 */
		private final boolean watchSendEnd;

		public LinkAdapter(Diagram diagram, LinkElement<Message> link, boolean watchSendEnd, String anchorHint) {
			this.diagram = diagram;
			this.link = link;
			this.watchSendEnd = watchSendEnd;			
			this.anchorHint = anchorHint;
		}
		
		@Override
		public void notifyChanged(Notification evt) {
				
			// The receive event is handled for the receiving end and the send event for the sending
			// end. Only a change from null to non-null counts, so later replacements or clearing are
			// ignored.
			switch (evt.getFeatureID(UMLPackage.class)) {
			case UMLPackage.MESSAGE__RECEIVE_EVENT:			
				if (!watchSendEnd &&
					(evt.getOldValue() == null) &&
					(evt.getNewValue() != null)) {
					
					setMessageReceiver(diagram, link, anchorHint);
					link.getTypedElement().eAdapters().remove(this);
				}
				break;
			case UMLPackage.MESSAGE__SEND_EVENT:
				if (watchSendEnd &&
					(evt.getOldValue() == null) &&
					(evt.getNewValue() != null)) {
					
					setMessageSender(diagram, link, anchorHint);
					link.getTypedElement().eAdapters().remove(this);
				}
				break;
			}
		}
		
		@Override
		public boolean isAdapterForType(Object type) {
			// Answers true for a Message instance passed as the type, not for a class object.
			return type instanceof Message;
		}
	}
	
	public static void installMessageEndPlaceholder(Diagram diagram, LinkElement<Message> link, boolean send, String anchorHint) {
		// The adapter is attached to the message itself, so it hears changes to the message's send
		// and receive event features.
		link.getTypedElement().eAdapters().add(new LinkAdapter(diagram, link, send, anchorHint));
	}
	
	private static ModelElement createMessageView(Diagram diagram, Message message) {
		
		LinkElement messageView = ModelFactory.eINSTANCE.createLinkElement();
		messageView.setNamedElement(message);
		diagram.getContents().add(messageView);
	
		// Both hints are consumed, source first, even when an end cannot be linked yet; the hint
		// then travels with the parked linker or adapter.
		setMessageSender(diagram, messageView, (String) HintRegister.consumeHint("source"));
		setMessageReceiver(diagram, messageView, (String) HintRegister.consumeHint("target"));
		
		return messageView;
	}
	
	private static void setMessageSender(final Diagram diagram, final LinkElement<Message> messageView, final String anchorHint) {
		
		final Message message = messageView.getTypedElement();		
		// A null sender means there is no send end to attach to yet, which the else branch handles
		// with a placeholder adapter.
		final NamedElement sender = MessageUtil.getSender(message);
		
		if (sender != null) {
			final MessageEnd sendEvent = message.getSendEvent();			
			final GraphicalElement senderView = (GraphicalElement)
					diagram.getViewFor(sender);
			
			if (senderView != null) {
				messageView.setSourceRef(selectAnchor(senderView, sendEvent, anchorHint));
				messageView.setSource(senderView);
			} else {
				// No view for the sender exists yet, so the link is finished when
				// createGraphicalElement makes one. At that time the linker looks up the sender's
				// view again for the anchor and uses the view it is given as the source.
				addDelayedLinker(sender,
					new Linker() {
						
						@Override
						public void link(GraphicalElement view) {		
							GraphicalElement senderView = (GraphicalElement)
									diagram.getViewFor(sender);						
							messageView.setSourceRef(selectAnchor(senderView, sendEvent, anchorHint));
							messageView.setSource(view);
						}		
					}
				);
			}
		} else {
			installMessageEndPlaceholder(diagram, messageView, true, anchorHint);
		}
	}
	
	private static void setMessageReceiver(final Diagram diagram, final LinkElement<Message> messageView, final String anchorHint) {
		
		final Message message = messageView.getTypedElement();
		final NamedElement receiver = MessageUtil.getReceiver(message);
		
		if (receiver != null) {
			final MessageEnd receiveEvent = message.getReceiveEvent();			
			final GraphicalElement receiverView = (GraphicalElement)
					diagram.getViewFor(receiver);
			
			if (receiverView != null) {
				messageView.setTargetRef(selectAnchor(receiverView, receiveEvent, anchorHint));
				messageView.setTarget(receiverView);				
			} else {
				// Mirror of the sender case: parked under the receiver and finished when the
				// receiver's view is created.
				addDelayedLinker(receiver,
					new Linker() {
						
						@Override
						public void link(GraphicalElement view) {		
							GraphicalElement receiverView = (GraphicalElement)
									diagram.getViewFor(receiver);							
							messageView.setTargetRef(selectAnchor(receiverView, receiveEvent, anchorHint));
							messageView.setTarget(view);
						}		
					}
				);
			}
		} else {
			// false makes the adapter watch the receive event.
			installMessageEndPlaceholder(diagram, messageView, false, anchorHint);
		}		
	}

	private static ModelElement createSeparatorView(Diagram diagram, InteractionOperand operand) {
		
		LinkElement separatorView = ModelFactory.eINSTANCE.createLinkElement();
		separatorView.setNamedElement(operand);
		diagram.getContents().add(separatorView);
	
		setSeparatorEnds(diagram, separatorView, 
				(String) HintRegister.consumeHint("source"),
				(String) HintRegister.consumeHint("target"));
		
		return separatorView;
	}
	
	private static void setSeparatorEnds(final Diagram diagram, final LinkElement<InteractionOperand> separatorView, 
			String anchorHintLeft, String anchorHintRight) {
		
		InteractionOperand operand = separatorView.getTypedElement();
		// The operand's owner is taken as the combined fragment. Both ends of the separator attach
		// to that fragment's view, the source on the left side and the target on the right.
		NamedElement cfragment = (NamedElement) operand.getOwner();
				
		final GraphicalElement cfragmentView = (GraphicalElement) diagram.getViewFor(cfragment);
		
		separatorView.setSourceRef(selectAnchor(cfragmentView, operand, anchorHintLeft, true));
		separatorView.setTargetRef(selectAnchor(cfragmentView, operand, anchorHintRight, false));
		
		separatorView.setSource(cfragmentView);
		separatorView.setTarget(cfragmentView);		
	}
	
	private static String selectAnchor(GraphicalElement view, MessageEnd event, String anchorHint) {
				
		String anchorRef = anchorHint;
		
		// A hint, when present, is used as is; otherwise only a lifeline view gets a computed
		// anchor. Any other view without a hint leaves the reference null, which trips the
		// assertion when assertions are enabled.
		if ((anchorHint == null) &&
			(view.getNamedElement() instanceof Lifeline)) {
			
			anchorRef = new LifelineLinkHandler().selectAnchor(view, event);
		}
		
		assert anchorRef != null;
		
		return anchorRef;
	}
	
	private static String selectAnchor(GraphicalElement view, InteractionOperand operand, String anchorHint, boolean leftSide) {

		String anchorRef = anchorHint;
		
		// Unlike the message case, any view without a hint goes to SeparatorLinkHandler, told
		// which side is wanted.
		if (anchorHint == null) {
			anchorRef = new SeparatorLinkHandler().selectAnchor(view, operand, leftSide);
		}
		
		assert anchorRef != null;
		
		return anchorRef;
	}
}
