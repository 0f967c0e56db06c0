/*
 * Computes where a combined fragment view sits and builds the chain of commands that moves or
 * resizes it. layout spans the fragment horizontally across the views of its covered lifelines.
 * getMoveCommands returns commands that must run in order: find the owner at the suggested spot,
 * decide the bounds, find the owner again at the decided spot, then set the bounds and owner.
 * After that it recomputes the covered lifelines, releases and recaptures contained fragments, and
 * moves continuations by the same offset. Anonymous glue commands copy each result into the next
 * command when they execute, because those values exist only after the earlier commands have run.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseContainedFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.CaptureCoveredFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideCFBoundsCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.DelegatingCommand;
import no.lorlalor.ifi.uml.sedi.model.command.ReleaseContainedFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetConstraintCommand;
import no.lorlalor.ifi.uml.sedi.model.command.SetOwnerCommand;
import no.lorlalor.ifi.uml.sedi.model.util.ModelUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Continuation;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InteractionOperand;
import org.eclipse.uml2.uml.Lifeline;

/**
 * Determines positions for CombinedFragment views based on covered lifelines.
 */
public class CombinedFragmentLayoutHandler implements LayoutHandler<CombinedFragment>
{
    /**
     * The horizontal extent is the union of the covered lifelines' view bounds, and y and height
     * are fixed. Lifelines at x 40 width 20 and x 200 width 30 give left 40 and right 230, so the
     * result is Rectangle(40, 100, 190, 50).
     */
    @Override
    public Rectangle layout(Diagram diagram, CombinedFragment cf)
    {
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;

        for(Lifeline lifeline : cf.getCovereds())
        {
            GraphicalElement llview = (GraphicalElement) diagram.getViewFor(lifeline);
            left = Math.min(left, llview.getBounds().x);
            right = Math.max(right, llview.getBounds().right());
        }

        return new Rectangle(left, 100, right - left, 50);
    }

    /**
     * Commands are only built here, and nothing runs until the caller executes the returned array
     * in order. suggestedBounds is translated to absolute coordinates in place, so the caller's
     * rectangle is changed.
     */
    public Command[] getMoveCommands(EditPart fragmentPart, Rectangle suggestedBounds)
    {
        List<Command> cmds = new LinkedList<Command>();

        final Map<Object, EditPart> editPartRegistry = fragmentPart.getViewer()
                .getEditPartRegistry();
        final GraphicalElement<CombinedFragment> fragmentView = (GraphicalElement<CombinedFragment>) fragmentPart
                .getModel();
        IFigure fragmentFigure = ((GraphicalEditPart) fragmentPart).getFigure();

        // translate suggested bounds
        fragmentFigure.getParent().translateToAbsolute(suggestedBounds);

        // provide top owner
        final AnalyseOwnerCommand preOwnerCmd = new AnalyseOwnerCommand();
        // The first owner analysis uses the suggested location. Its result can be an operand of
        // this same fragment, and glue1 corrects that case.
        preOwnerCmd.setLocation(suggestedBounds.getLocation());
        preOwnerCmd.setDiagram(fragmentView.getDiagram());
        preOwnerCmd.setAnyEditPart(fragmentPart);

        // decide bounds
        final DecideCFBoundsCommand decideBoundsCmd = new DecideCFBoundsCommand();
        decideBoundsCmd.setDiagram(fragmentView.getDiagram());
        decideBoundsCmd.setHint(suggestedBounds);
        decideBoundsCmd.setAnyEditPart(fragmentPart);

        // provide real owner
        final AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
        // This second owner analysis gets no location here; glue2 sets it to the decided location
        // before it executes.
        ownerCmd.setDiagram(fragmentView.getDiagram());
        ownerCmd.setAnyEditPart(fragmentPart);

        final SetOwnerCommand setOwnerCmd = new SetOwnerCommand();
        setOwnerCmd.setFragment(fragmentView.getTypedElement());

        // set the bounds of the fragment view
        final SetConstraintCommand boundsCmd = new SetConstraintCommand();
        // glue2 fills in the new bounds in diagram-relative coordinates.
        boundsCmd.setElement(fragmentView);

        // analyse covered
        final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
        analyseCoveredCmd.setEditPart(fragmentPart);
        // The fragment view is set while the commands are built because the view already exists.
        analyseCoveredCmd.setFragmentView(fragmentView);

        // update covered
        final CoverCommand coverCmd = new CoverCommand();
        coverCmd.setFragment(fragmentView.getTypedElement());

        // release captured
        final ReleaseContainedFragmentsCommand releaseCmd = new ReleaseContainedFragmentsCommand();
        releaseCmd.setCombinedFragment(fragmentView.getTypedElement());

        // capture contained
        final AnalyseContainedFragmentsCommand analyseCaptureCmd = new AnalyseContainedFragmentsCommand();
        analyseCaptureCmd.setAnyEditPart(fragmentPart);
        analyseCaptureCmd.setCombinedFragmentView(fragmentView);

        final CaptureCoveredFragmentsCommand captureCmd = new CaptureCoveredFragmentsCommand();

        // provide real owner
        Command glue1 = new Command() {
            @Override
            public void execute()
            {
                // Runs after preOwnerCmd, so the owner is known. getRealOwner replaces an operand
                // of the moved fragment with that fragment's own owner before the bounds are
                // decided.
                InteractionFragment owner = preOwnerCmd.getOwner();
                decideBoundsCmd.setOwner(getRealOwner(owner,
                        fragmentView.getTypedElement()));
            }
        };

        // provide decided bounds
        Command glue2 = new Command() {
            @Override
            public void execute()
            {
                Rectangle prefBounds = decideBoundsCmd.getPreferredBounds();
                // The location is taken while prefBounds is still absolute, the same coordinates
                // the first owner analysis used. The rectangle is then translated in place to
                // diagram-relative coordinates for the bounds command.
                ownerCmd.setLocation(prefBounds.getLocation());

                // translate bounds back to diagram
                GraphicalEditPart diagramEditPart = (GraphicalEditPart) editPartRegistry
                        .get(fragmentView.getDiagram());
                diagramEditPart.getFigure().translateToRelative(prefBounds);

                boundsCmd.setBounds(prefBounds);
            }
        };

        // provide owner fragment
        Command glue3 = new Command() {
            @Override
            public void execute()
            {
                // ownerCmd has already run with the decided location. The same correction keeps
                // the fragment from becoming owned by one of its own operands.
                InteractionFragment owner = ownerCmd.getOwner();
                setOwnerCmd.setOwner(getRealOwner(owner,
                        fragmentView.getTypedElement()));
            }
        };

        // provide covered list
        Command glue4 = new Command() {
            @Override
            public void execute()
            {
                // Executes after analyseCoveredCmd, so the covered list reflects the new bounds.
                coverCmd.setCovered(analyseCoveredCmd.getCovered());
            }
        };

        // provide captured list
        Command glue5 = new Command() {
            @Override
            public void execute()
            {
                captureCmd.setCapture(analyseCaptureCmd.getContained());
            }
        };

        cmds.add(preOwnerCmd);
        cmds.add(glue1);

        cmds.add(decideBoundsCmd);
        cmds.add(glue2);

        cmds.add(ownerCmd);
        cmds.add(boundsCmd);
        cmds.add(glue3);
        cmds.add(setOwnerCmd);

        cmds.add(analyseCoveredCmd);
        cmds.add(glue4);
        cmds.add(coverCmd);

        // Previously captured fragments are released before the contained set is analysed and
        // captured again at the new bounds.
        cmds.add(releaseCmd);
        cmds.add(analyseCaptureCmd);
        cmds.add(glue5);
        cmds.add(captureCmd);

        // adapt bounds of continuations
        final DelegatingCommand moveContsCmd = new DelegatingCommand();
        // The current bounds are read when the commands are built, so the offset below is measured
        // from the position the fragment had before this move.
        final Rectangle curCfBounds = fragmentView.getBounds();
        Command prepareMoveContsCmd = new Command() {

            @Override
            public void execute()
            {
                // This local CompoundCommand shadows the outer list that is also named cmds.
                CompoundCommand cmds = new CompoundCommand();

                Rectangle prefCfBounds = decideBoundsCmd.getPreferredBounds();
                // The offset is the decided location minus the old one. Old (50, 80) and decided
                // (70, 120) give (20, 40), so a continuation at (60, 100) is asked to move to (80,
                // 140); the size delta stays zero, so continuations keep their size.
                Point moveDelta = new Point(prefCfBounds.x - curCfBounds.x, prefCfBounds.y
                        - curCfBounds.y);
                Dimension sizeDelta = new Dimension(0, 0);

                // determine contained continuations of cfragment
                Diagram diagram = fragmentView.getDiagram();
                CombinedFragment cfragment = fragmentView.getTypedElement();
                // Operands are read at execution time, after captureCmd has run, so the
                // continuations held after recapture are the ones moved.
                for(InteractionOperand operand : ModelUtil.getOperands(cfragment))
                {
                    for(InteractionFragment fragment : ModelUtil.getFragments(operand))
                    {
                        if(fragment instanceof Continuation)
                        {
                            // move suggested offset
                            GraphicalElement contView = (GraphicalElement) diagram
                                    .getViewFor(fragment);
                            EditPart contEP = editPartRegistry.get(contView);

                            Rectangle currentBounds = contView.getBounds().getCopy();
                            Point moveTo = new Point(currentBounds.x + moveDelta.x, currentBounds.y
                                    + moveDelta.y);
                            // initiate moving the elements
                            ChangeBoundsRequest moveRequest = new ChangeBoundsRequest();
                            moveRequest.setType("move");
                            moveRequest.setEditParts(contEP);
                            moveRequest.setLocation(moveTo);
                            moveRequest.setMoveDelta(moveDelta);
                            moveRequest.setSizeDelta(sizeDelta);
                            Command moveCmd = contEP.getCommand(moveRequest);
                            // An edit part that returns no command for the move request is
                            // skipped.
                            if(moveCmd != null)
                            {
                                cmds.add(moveCmd);
                            }
                        }
                    }
                }

                // The delegate is filled only at execution time because the continuations and the
                // decided bounds are unknown while the commands are built; moveContsCmd runs it
                // next.
                moveContsCmd.setCommand(cmds);
            }
        };
        cmds.add(prepareMoveContsCmd);
        cmds.add(moveContsCmd);

        return cmds.toArray(new Command[cmds.size()]);
    }

    private InteractionFragment getRealOwner(InteractionFragment owner,
                                             CombinedFragment enclosingCfragment)
    {
        // An owner that is an operand of the fragment being moved would put the fragment inside
        // itself. In that case the owner one level above the fragment is returned instead, and any
        // other owner passes through unchanged.
        if(owner instanceof InteractionOperand)
        {
            Element cf = owner.getOwner();
            if(cf == enclosingCfragment)
            {
                owner = (InteractionFragment) cf.getOwner();
            }
        }

        return owner;
    }
}
