/*
 * A base edit part that adds direct editing of a label. It installs a LabelDirectEditPolicy and
 * sends direct-edit requests to a LabelDirectEditManager, which a LabelLocator places over the
 * figure's label. On refresh, the label is updated before the other visuals. Subclasses supply
 * refreshVisualsLabel. Their figure must implement ILabeledFigure unless they override
 * getCellEditorLocator.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.edit.manager.LabelDirectEditManager;
import no.lorlalor.ifi.uml.sedi.edit.manager.LabelLocator;
import no.lorlalor.ifi.uml.sedi.edit.policy.LabelDirectEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.ILabeledFigure;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.uml2.uml.Element;

public abstract class AbstractDirectEditableEditPart<T extends Element>
	extends
		AbstractEditPart<T> {
	
	/**
	 * Generic EditPart implementation for label direct edit (double-click).
	 */
	public AbstractDirectEditableEditPart(EObject model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		// GEF keys policies by role, so a subclass that installs another policy under
		// "DirectEditPolicy" replaces this one.
		installEditPolicy("DirectEditPolicy",
			new LabelDirectEditPolicy());
	}
	
	@Override
	protected void refreshVisuals() {
		// The label is refreshed before super, so later bounds handling in subclasses sees the
		// updated label text.
		refreshVisualsLabel();
		
		super.refreshVisuals();
	}

	/**
	 * Update the figure's label.
	 */
	abstract protected void refreshVisualsLabel();
	
	@Override
	public void performRequest(Request request) {
		if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			performDirectEdit(request);
		} else {
			// Every other request type goes to the default GEF handling.
			super.performRequest(request);
		}
	}


	/**
	 * Open the direct edit manager, with location provided by getCellEditorLocator().
	 */
	protected void performDirectEdit(Request request) {
		new LabelDirectEditManager(this, getCellEditorLocator()).show();
	}

	
	protected CellEditorLocator getCellEditorLocator() {
		// If the figure does not implement ILabeledFigure, this cast throws a ClassCastException
		// as soon as direct edit starts.
		return new LabelLocator((ILabeledFigure)getFigure());
	}


}
