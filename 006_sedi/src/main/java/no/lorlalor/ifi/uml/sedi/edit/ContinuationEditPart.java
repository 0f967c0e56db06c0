package no.lorlalor.ifi.uml.sedi.edit;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.edit.manager.ContinuationEditManager;
import no.lorlalor.ifi.uml.sedi.edit.policy.SeDiSubpartEditPolicy;
import no.lorlalor.ifi.uml.sedi.figures.AnchorContributor;
import no.lorlalor.ifi.uml.sedi.figures.AnchoringFigure;
import no.lorlalor.ifi.uml.sedi.figures.ContinuationFigure;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Edit part for a continuation. It registers its figure as an anchor contributor on each lifeline
 * the continuation covers.
 */
public class ContinuationEditPart extends AnchoringEditPart<Continuation> {

	public ContinuationEditPart ( NamedElementView<Continuation> view ) {
		super(view);
	}
	
	@Override
	protected IFigure createFigure () {
		return new ContinuationFigure();
	}

	@Override
	protected void createEditPolicies () {
		super.createEditPolicies();
		installEditPolicy("ComponentEditPolicy", new SeDiSubpartEditPolicy());
	}

	/**
	 * A continuation is edited through its label.
	 */
	@Override
	protected void performDirectEdit(Request request) {
		new ContinuationEditManager(this, getCellEditorLocator()).show();
	}
	
	/**
	 * A new name (direct edit, undo) shows at once.
	 */
	@Override
	protected void umlModelChanged(Notification evt) {
		if (evt.getFeatureID(Continuation.class) == UMLPackage.NAMED_ELEMENT__NAME) {
			refreshVisuals();
		}
		super.umlModelChanged(evt);
	}

	/**
	 * Lifelines whose figures currently hold this figure as an anchor contributor.
	 */
	private Set<Lifeline> contributingTo = new HashSet<Lifeline>();
	
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		// when refresh is done for the first time - that is, when the
		// figure is created, and added to container - we need to go
		// through the lifelines we are covering and register as anchor
		// contributors
		// afterwards, we make sure we don't re-register (as anchor
		// contributors) and remove lifelines which we no longer cover
		
		Set<Lifeline> obsolete = new HashSet<Lifeline>(contributingTo);
		// The obsolete set starts as every registered lifeline. Each lifeline still covered is
		// struck out, so whatever remains must be unregistered.
		for ( Lifeline lifeline : ModelUtil.getCovereds((InteractionFragment) getUMLModel_2()) ) {
			obsolete.remove(lifeline);
			
			// Registered lifelines are skipped so the same contributor is never added twice.
			if ( ! contributingTo.contains(lifeline) ) {
				AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
				lifelineFigure.addAnchorContributor((AnchorContributor) getFigure());
				contributingTo.add(lifeline);
			}
		}
		
		for ( Lifeline lifeline : obsolete ) {
			AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
			lifelineFigure.removeAnchorContributor((AnchorContributor) getFigure());
			contributingTo.remove(lifeline);
		}
	}

	/**
	 * Unregisters this figure from every lifeline it contributes to. A later refresh registers it again.
	 */
	@Override
	public void deactivate() {
		for ( Lifeline lifeline : contributingTo ) {
			AnchoringFigure lifelineFigure = getLifelineFigure(lifeline);
			// A deleted lifeline has no edit part left, and its figure is gone with it.
			if ( lifelineFigure != null ) {
				lifelineFigure.removeAnchorContributor((AnchorContributor) getFigure());
			}
		}
		contributingTo.clear();
		super.deactivate();
	}
	
	/**
	 * Returns null when the lifeline has no view in the diagram or its view no edit part in the
	 * viewer's registry.
	 */
	private AnchoringFigure getLifelineFigure(Lifeline lifeline) {
		Map<Object,AnchoringEditPart> editPartRegistry = getViewer().getEditPartRegistry();
		Diagram diagram = ((ModelElement)getModel()).getDiagram();
		ModelElement lifelineView = diagram.getViewFor(lifeline);
		AnchoringEditPart lifelineEP = editPartRegistry.get(lifelineView);
		
		return lifelineEP != null ? (AnchoringFigure) lifelineEP.getFigure() : null;
	}
}
