/*
 * Runs CoverableAnalyser.findCovered for one fragment view and keeps the result until undo or
 * dispose. Execute looks up the fragment's interaction, finds that interaction's view on the same
 * diagram and builds a fresh analyser from it, so the fragment view and edit part must be set
 * first.
 */
package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.analysis.CoverableAnalyser;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

public class AnalyseCoveredCommand extends Command
{
	private EditPart anEditPart;
	private GraphicalElement<? extends InteractionFragment> fragmentView;
	private List<LifelinePosition> covered;

	public void setFragmentView(GraphicalElement<? extends InteractionFragment> fragmentView)
	{
		this.fragmentView = fragmentView;
	}

	public void setEditPart(EditPart editPart)
	{
		this.anEditPart = editPart;
	}

	public List<LifelinePosition> getCovered()
	{
		return covered;
	}

	@Override
	public void execute()
	{
		Interaction interaction = ModelUtil.getInteractionFor(fragmentView.getTypedElement());
		GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) fragmentView.getDiagram().getViewFor(interaction);
		CoverableAnalyser analyser = new CoverableAnalyser(anEditPart, interactionView);
		// Gives one entry per diagram lifeline whose ordered covered list contains the fragment,
		// holding its index there; empty if none does.
		this.covered = analyser.findCovered(fragmentView);
	}

	@Override
	public void undo()
	{
		covered = null;
	}

	@Override
	public void dispose()
	{
		fragmentView = null;
		covered = null;
		anEditPart = null;
	}
}
