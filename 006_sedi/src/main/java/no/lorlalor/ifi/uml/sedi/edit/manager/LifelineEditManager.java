/*
 * Direct-edit manager for a lifeline that edits one of two texts, chosen by the target value. It
 * edits the decomposition reference when target equals LifelineFigure.TARGET_REF, and the lifeline
 * label otherwise. The target goes with each direct-edit request in its extended data under the
 * key "target". Closing the editor calls the edit part's finishEditing.
 */
package no.lorlalor.ifi.uml.sedi.edit.manager;

import java.util.HashMap;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.LifelineEditPart;
import no.lorlalor.ifi.uml.sedi.edit.policy.LifelineLabelFormat;
import no.lorlalor.ifi.uml.sedi.figures.LifelineFigure;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;
import org.eclipse.uml2.uml.Lifeline;

public class LifelineEditManager extends DirectEditManager {
	
	/**
	 * Fixed for the life of this manager and compared against LifelineFigure.TARGET_REF.
	 */
	private int target;
	
	public LifelineEditManager(GraphicalEditPart source, Class editorType,
			CellEditorLocator locator, int target) {
		super(source, editorType, locator);
		this.target = target;
	}

	/**
	 * Replaces the inherited behaviour with a call to the edit part's finishEditing. This needs
	 * the edit part to be a LifelineEditPart.
	 */
	@Override
	protected void bringDown() {
		// trigger final renaming and move
		((LifelineEditPart)getEditPart()).finishEditing();
	}
	
	@Override
	protected DirectEditRequest createDirectEditRequest() {
		DirectEditRequest request = super.createDirectEditRequest();
		
		Map<String, Object> extendedData = new HashMap<String, Object>();
		// For example, a manager built with TARGET_REF sends the map {"target": TARGET_REF}, so
		// handlers of the request can tell which text was edited.
		extendedData.put("target", new Integer(target)); //$NON-NLS-1$
		request.setExtendedData(extendedData);
		
		return request;
	}
	
	@Override
	protected void initCellEditor() {
		LifelineEditPart lifelineEP = (LifelineEditPart) getEditPart();
		Lifeline lifeline = (Lifeline) lifelineEP.getUMLModel();
 		String initText;
		// TARGET_REF edits the decomposition reference, otherwise the label
		if (target == LifelineFigure.TARGET_REF) {
			String refLabel = LifelineLabelFormat.getDecomposedAsLabel(lifeline);
			// A lifeline with no decomposition label starts with an empty editor rather than null.
			initText = refLabel != null ? refLabel : "";
		} else {
			initText = LifelineLabelFormat.getLabel(lifeline, true);
		}
		
		getCellEditor().setValue(initText);
		Text text = (Text) getCellEditor().getControl();
		text.selectAll();
	}
}
