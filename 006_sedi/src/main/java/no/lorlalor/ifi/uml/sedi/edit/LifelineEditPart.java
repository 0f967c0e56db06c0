/*
 * Controls a lifeline in the sequence diagram. It builds a LifelineFigure linked back to this
 * part, installs direct-edit, node and component policies, and offers the lifeline's UML
 * properties through an IPropertySource adapter. The label follows an edit-mode flag that
 * performDirectEdit sets and finishEditing clears, and both redraw the label through
 * refreshVisualsLabel. While active, the part hangs the shared umlAdapter on the lifeline's
 * decomposition, represented element and selector, and umlModelChanged moves that adapter when
 * those references change. getMessagePosition turns a message anchor into the fragment that comes
 * before it on this lifeline.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import java.util.List;
import java.util.SortedSet;

import no.lorlalor.ifi.uml.sedi.edit.analysis.CoverableAnalyser;
import no.lorlalor.ifi.uml.sedi.edit.manager.LifelineCellEditorLocator;
import no.lorlalor.ifi.uml.sedi.edit.manager.LifelineEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.LifelineEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.LifelineLabelFormat;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiNodeEditPolicy;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.editor.SeDiEditor;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.command.LifelineMessageEndPosition;
import no.lorlalor.ifi.uml.sedi.model.command.MessageEndPosition;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.ui.provider.PropertySource;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.DataType;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.PartDecomposition;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.edit.providers.LifelineItemProvider;

public class LifelineEditPart extends AnchoringEditPart<Lifeline> {
	
	/**
	 * True from performDirectEdit until finishEditing. It is passed to
	 * LifelineLabelFormat.getLabel so the label can show a different form while the cell editor is
	 * open.
	 */
	private boolean isEditModeActive;

    public LifelineEditPart(NamedElementView<Lifeline> model) {
        super(model);
    }
    
    @Override
    protected IFigure createFigure() {
        AnchoringFigure figure = new LifelineFigure();
        figure.setMessageAccess(this);
        return figure;
    }

    @Override
    protected void createEditPolicies() {
    	super.createEditPolicies();
        
        installEditPolicy("DirectEditPolicy", new LifelineEditPolicy());
        installEditPolicy("GraphicalNodeEditPolciy", new SeDiNodeEditPolicy());
        installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy() );
    }
    
    
    /**
     * Filled by getAdapter on first use. If the properties-view interface cannot be loaded,
     * loadClass throws NoClassDefFoundError at that point.
     */
    private static Class propertySourceClass;

    @Override
    public Object getAdapter(Class key) {
    	// Only the IPropertySource key is handled here, and each call builds a new PropertySource
    	// with a new LifelineItemProvider. All other keys go to the superclass.
    	if (key == (propertySourceClass == null ? propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource") : propertySourceClass)) {
    		return new PropertySource(getUMLModel_2(), getItemProvider());
    	}
    	return super.getAdapter(key);
    }
    
    protected IItemPropertySource getItemProvider() {
    	// The casts need the part to sit in a viewer whose edit domain is a DefaultEditDomain
    	// owned by a SeDiEditor. In any other setting they throw.
    	DefaultEditDomain domain = (DefaultEditDomain)getRoot().getViewer().getEditDomain();
    	SeDiEditor editor = (SeDiEditor)domain.getEditorPart();
    	return new LifelineItemProvider(editor.getAdapterFactory());
    }
    

	/**
	 * Copies three texts from the lifeline into the figure: the main label in edit or display
	 * form, the decomposition reference text and the stereotype label.
	 */
	protected void refreshVisualsLabel() {
		Lifeline lifeline = getUMLModel_2();
		LifelineFigure lifelineFigure = (LifelineFigure)getFigure();
		lifelineFigure.setLabel(LifelineLabelFormat.getLabel(lifeline, isEditModeActive));
		lifelineFigure.setRefText(LifelineLabelFormat.getDecomposedAsLabel(lifeline));
		lifelineFigure.setStereotypes(LifelineLabelFormat.getStereotypeLabel(lifeline));
	}
	
	
	@Override
	public void performRequest(Request request) {
		// Open requests go to performOpenRequest and never reach the superclass. All other
		// requests are passed on.
		if (request.getType() == RequestConstants.REQ_OPEN) {
			performOpenRequest();
		} else {
			super.performRequest(request);
		}
	}
	
	
	protected void performOpenRequest() {
		
	}
	
	private static Class textCellEditorClass;
	
	@Override
	protected void performDirectEdit(Request request) {
		// The label is switched to edit form and pending updates are flushed at once. This way the
		// figure is laid out with that text before the edit target is looked up below.
		isEditModeActive = true;
		LifelineFigure figure = (LifelineFigure)getFigure();
		refreshVisualsLabel();
		figure.getUpdateManager().performUpdate();
		int target;
        if (request instanceof DirectEditRequest) {
        	DirectEditRequest deRequest = (DirectEditRequest)request;
            target = figure.findEditTargetAt(deRequest.getLocation());
        } else {
            // A request without a location passes null, which leaves the choice of edit target to
            // the figure.
            target = figure.findEditTargetAt(null);
        }
        // The same target value sets both where LifelineCellEditorLocator places the editor and
        // what LifelineEditManager edits. The TextCellEditor class is cached the same way as the
        // other lazily loaded classes.
        DirectEditManager manager = new LifelineEditManager(this,
                textCellEditorClass == null ? textCellEditorClass = loadClass("org.eclipse.jface.viewers.TextCellEditor") : textCellEditorClass,
                new LifelineCellEditorLocator(figure, target), target);
        manager.show();
	}

	/**
	 * Must be called when editing ends. Without it isEditModeActive stays true and the label keeps
	 * its edit form.
	 */
	public void finishEditing() {
		isEditModeActive = false;
		refreshVisualsLabel();
	}
	
	
	private static Class uml2PackageClass;
	
	@Override
	protected void umlModelChanged(Notification evt) {
		// Feature IDs are matched against UMLPackage constants. INTERACTION_USE__REFERS_TO arrives
		// from the decomposition, which also carries umlAdapter.
		switch(evt.getFeatureID(uml2PackageClass == null ? uml2PackageClass = loadClass("org.eclipse.uml2.uml.UMLPackage") : uml2PackageClass)) {
			case UMLPackage.LIFELINE__REPRESENTS:
			case UMLPackage.LIFELINE__SELECTOR:
			case UMLPackage.LIFELINE__DECOMPOSED_AS:
			case UMLPackage.INTERACTION_USE__REFERS_TO:
				// For the represented property, the selector, the decomposition and its referred
				// interaction the adapter moves from the old referenced object to the new one; a
				// selector's body (OPAQUE_EXPRESSION__BODY, the id of DECOMPOSED_AS) only refreshes.
				// These cases then fall through to the shared refresh.
				if (evt.getOldValue() instanceof EObject) {
					// The old object is unhooked first, so it stops notifying this part. activate
					// then follows the new object's own references, such as a property's datatype.
					deactivate((EObject)evt.getOldValue());
				}
				if (evt.getNewValue() instanceof EObject) {
					activate((EObject)evt.getNewValue());
				}
				// No break
			case UMLPackage.ELEMENT__EANNOTATIONS:
			case UMLPackage.NAMED_ELEMENT__NAME:
				refreshVisuals();
				break;
			default:
		}
		
		// The superclass receives every notification, including the ones handled above.
		super.umlModelChanged(evt);
	}
	
	/**
	 * Walks the lifeline's fragments in the order that collectFragments returns them, with a probe
	 * entry built from the anchor's y inserted among them. The fragment just before the probe
	 * becomes the lifeline position, and null means the probe came first.
	 */
	@Override
	public MessageEndPosition getMessagePosition(final ConnectionAnchor anchor,	final boolean send, final NamedElement messageOwner) {
		final GraphicalElement<Lifeline> lifelineView = (GraphicalElement<Lifeline>) this.getModel();
		final Lifeline lifeline = lifelineView.getTypedElement();
		
		final LifelineMessageEndPosition position = new LifelineMessageEndPosition();
		position.setLifeline(lifeline);
		position.setOwner(messageOwner);
		
		final CoverableAnalyser analyser = new CoverableAnalyser(this, 
				(GraphicalElement)lifelineView.getDiagram().getViewFor(lifeline.getInteraction()));
		final SortedSet<CoverableAnalyser.SetEntry> orderedFragments = analyser.collectFragments(lifelineView);
	
		// The probe has no fragment. The loop below finds it again by identity, not by equality.
		final CoverableAnalyser.SetEntry testEntry = new CoverableAnalyser.SetEntry(anchor.getLocation(null).y, send, null);
		// If the set already holds an entry that compares equal to the probe, add leaves the set
		// unchanged and the loop ends at the AssertionError.
		orderedFragments.add(testEntry);

		InteractionFragment previous = null, preprevious = null;
		for(CoverableAnalyser.SetEntry setEntry : orderedFragments) {
			if (setEntry == testEntry) {
				final Message message = getMessage(anchor, send);
				if (message != null) {
					// Example: the order is A, B, probe, and B is this message's own send end
					// (with send true). Then previous becomes A, so the message is not placed
					// after its own end.
					final boolean skipOneLess = previous == (send ? message.getSendEvent() : message.getReceiveEvent());
					if (skipOneLess) {
						// If message has an end which connects to the same orderedFragments
						// as we announced (previous), we want the one preceding previous
						// (preprevious).
						previous = preprevious;
					}
				}
				position.setLifelinePosition(previous);
				return position;
			}
			// Slides the two-entry window forward: after entries A then B, preprevious is A and
			// previous is B.
			preprevious = previous;
			previous = setEntry.getFragment();
		}
		throw new AssertionError("testEntry not in set");
	}
	
	/**
	 * Returns the message.
	 * @param anchor the anchor the message end is attached to
	 * @param source true if the anchor provided is the source-end of a message
	 * @return the message using the anchor, or null if there is none
	 */
	@SuppressWarnings("unchecked")
	private Message getMessage(final ConnectionAnchor anchor, final boolean source) {
		// Anchors are compared by identity, and the first connection whose anchor on this part is
		// the given one decides the result.
		if (source) {
			for(final ConnectionEditPart connectionPart : (List<ConnectionEditPart>)getSourceConnections()) {
				if (this.getSourceConnectionAnchor(connectionPart) == anchor) {
					return (Message) ((LinkElement)connectionPart.getModel()).getTypedElement();
				}
			}
		} else {
			for(final ConnectionEditPart connectionPart : (List<ConnectionEditPart>)getTargetConnections()) {
				if (this.getTargetConnectionAnchor(connectionPart) == anchor) {
					return (Message) ((LinkElement)connectionPart.getModel()).getTypedElement();
				}
			}
		}
		return null;
	}
	
	@Override
	public void activate() {
		super.activate();
		// Hooks the adapter on the objects the label reads from, so their changes reach
		// umlModelChanged. A null reference fails every instanceof test and hooks nothing.
		activate(getUMLModel_2().getDecomposedAs());
		activate(getUMLModel_2().getRepresents());
		activate(getUMLModel_2().getSelector());
	}
	
	public void activate(final EObject model) {
		if (model instanceof PartDecomposition) {
			// A decomposition also hooks the interaction it refers to, and a property also hooks
			// its datatype, one level down.
			model.eAdapters().add(umlAdapter);
			activate(((PartDecomposition)model).getRefersTo());
		} else if (model instanceof ConnectableElement) {
			model.eAdapters().add(umlAdapter);
			if (model instanceof Property) {
				activate(((Property)model).getDatatype());
			}
		} else if (model instanceof OpaqueExpression) {
			model.eAdapters().add(umlAdapter);
		} else if (model instanceof Interaction) {
			model.eAdapters().add(umlAdapter);
		} else if (model instanceof Type) {
			model.eAdapters().add(umlAdapter);
		}
	}
	
	@Override
	public void deactivate() {
		// The same three references are unhooked before the superclass deactivates.
		deactivate(getUMLModel_2().getRepresents());
		deactivate(getUMLModel_2().getDecomposedAs());
		deactivate(getUMLModel_2().getSelector());
		super.deactivate();
	}
	
	private void deactivate(final EObject model) {
		// Works as the reverse of activate: referenced objects are unhooked before the object that
		// refers to them.
		if (model instanceof PartDecomposition) {
			deactivate(((PartDecomposition)model).getRefersTo());
			model.eAdapters().remove(umlAdapter);
		} else if (model instanceof ConnectableElement) {
			if (model instanceof Property) {
				deactivate(((Property)model).getDatatype());
			}
			model.eAdapters().remove(umlAdapter);
		} else if (model instanceof OpaqueExpression) {
			model.eAdapters().remove(umlAdapter);
		} else if (model instanceof Interaction) {
			model.eAdapters().remove(umlAdapter);
		} else if (model instanceof DataType) {
			model.eAdapters().remove(umlAdapter);
		}
	}
	
	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError with the original as its cause.
	 * If initCause throws NoSuchMethodError, that is swallowed and the error is thrown without a
	 * cause.
	 */
	static Class loadClass(final String className) throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
			try {
				error.initCause(e);
			} catch (NoSuchMethodError e2) {
			}
			throw error;
		}
	}
}
