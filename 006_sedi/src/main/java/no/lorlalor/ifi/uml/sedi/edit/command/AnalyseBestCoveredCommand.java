/*
 * Wraps CoverableAnalyser.findBestCovered as a command, so a caller can ask which lifeline and
 * position a fragment would get if placed at given bounds. Set the fragment view and an edit part
 * before execute, and the bounds if needed. Each execute builds a fresh analyser and stores the
 * result for getCovered. Undo and dispose drop that result.
 */
package no.lorlalor.ifi.uml.sedi.edit.command;

import java.util.List;

import no.lorlalor.ifi.uml.sedi.edit.analysis.CoverableAnalyser;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.LifelinePosition;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

public class AnalyseBestCoveredCommand extends Command
{
	private EditPart anEditPart;
	private GraphicalElement<? extends InteractionFragment> fragmentView;
	private Rectangle bounds;
	private List<LifelinePosition> covered;

	public void setFragmentView(GraphicalElement<? extends InteractionFragment> fragmentView)
	{
		this.fragmentView = fragmentView;
	}

	public void setAnyEditPart(EditPart editPart)
	{
		this.anEditPart = editPart;
	}

	/**
	 * Bounds are relative to the fragment's figure; null makes the analyser use the fragment
	 * view's own bounds.
	 */
	public void setBounds(Rectangle bounds)
	{
		this.bounds = bounds;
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
		// Empty when no lifeline of the interaction gives a non-negative distance, otherwise a
		// single lifeline and position.
		this.covered = analyser.findBestCovered(fragmentView, bounds);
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
