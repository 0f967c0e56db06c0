package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.analysis.CoverableAnalyser;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Lists the fragments along one lifeline in vertical order via findCoveredBy, using the analyser
 * of the lifeline's own interaction.
 */
public class AnalyseCoveredByCommand extends Command
{
	private EditPart anEditPart;
	private GraphicalElement<Lifeline> lifelineView;
	private List<InteractionFragment> coveredBy;

	/**
	 * 
	 * @param lifelineView some lifeline view
	 */
	public void setLifelineView(GraphicalElement<Lifeline> lifelineView)
	{
		this.lifelineView = lifelineView;
	}

	/**
	 * 
	 * @param editPart some edit part that can see the model element above
	 */
	public void setEditPart(EditPart editPart)
	{
		this.anEditPart = editPart;
	}

	/**
	 * @return a temporary list of the covered elements, until next undo(), execute() or dispose()
	 */
	public List<InteractionFragment> getCoveredBy()
	{
		return coveredBy;
	}

	@Override
	public void execute()
	{
		Interaction interaction = lifelineView.getTypedElement().getInteraction();
		GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) lifelineView.getDiagram().getViewFor(interaction);
		CoverableAnalyser analyser = new CoverableAnalyser(anEditPart, interactionView);
		
		// ExecutionOccurrences appear as their start and finish events, not as themselves.
		this.coveredBy = analyser.findCoveredBy(lifelineView);
	}

	@Override
	public void undo()
	{
		// Undo only discards the computed list; the model was not changed.
		coveredBy = null;
	}

	@Override
	public void dispose()
	{
		lifelineView = null;
		coveredBy = null;
		anEditPart = null;
	}
}
