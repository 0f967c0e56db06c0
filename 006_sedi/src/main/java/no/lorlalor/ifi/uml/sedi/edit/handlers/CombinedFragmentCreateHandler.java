package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.FrameEditPart;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseContainedFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseCoveredCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.AnalyseOwnerCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.CaptureCoveredFragmentsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideCFBoundsCommand;
import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CoverCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateCombinedFragmentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;

/**
 * Responsible for creating a CombinedFragment based on a CreateRequest.
 */
public class CombinedFragmentCreateHandler
{
    public final EditPolicy hostPolicy;

    public CombinedFragmentCreateHandler(EditPolicy hostPolicy)
    {
        this.hostPolicy = hostPolicy;
    }

    /**
     * Create combinedFragment commands.
     *
     * @param request
     *            the request
     * @param location
     *            the location
     * @return the commands
     */
    public Command[] getCreateCommands(final CreateRequest request,
                                       Point location)
    {
        // The returned commands run in array order. Each glue command copies a result from the
        // command before it into the one after it, because that result only exists once the
        // earlier command has run. Reordering the array breaks that hand-over.
        final GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();

        // determine interaction for new fragment
        final GraphicalElement<Interaction> interactionView = selectInteraction(request);

        // transform to logical position relative to interaction
        final Rectangle bounds = new Rectangle(location, request.getSize() != null ? request
                .getSize() : new Dimension(0, 0));
        // Inside a frame the location is in the frame figure's own coordinates. It is first lifted
        // to the frame's parent, and the next step turns it into absolute coordinates, which the
        // owner and bounds analysis work in.
        if(host instanceof FrameEditPart)
        {
            host.getFigure().translateToParent(bounds);
        }
        host.getFigure().getParent().translateToAbsolute(bounds);

        // determine owner from location
        final AnalyseOwnerCommand ownerCmd = new AnalyseOwnerCommand();
        ownerCmd.setLocation(bounds.getLocation());
        ownerCmd.setDiagram(interactionView.getDiagram());
        ownerCmd.setAnyEditPart(host);

        // decide CF bounds (do not yet communicate value since required owner is not known yet)
        final DecideCFBoundsCommand decideBoundsCmd = new DecideCFBoundsCommand();
        decideBoundsCmd.setDiagram(interactionView.getDiagram());
        decideBoundsCmd.setHint(bounds);
        decideBoundsCmd.setAnyEditPart(host);

        // execute bounds decision and owner analysis commands to prepare fragment creation
        // (so that lifeline bounds can be used for decision)
        ownerCmd.execute();
        decideBoundsCmd.setOwner(ownerCmd.getOwner());
        decideBoundsCmd.execute();

        // determine proposed size
        final SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();

        // create CF from command
        final CreateCombinedFragmentCommand createCmd = new CreateCombinedFragmentCommand();

        // determine covered
        final AnalyseCoveredCommand analyseCoveredCmd = new AnalyseCoveredCommand();
        analyseCoveredCmd.setEditPart(host);

        // set covered from command
        final CoverCommand coverCmd = new CoverCommand();

        // determined contained fragments (capture stuff)
        final AnalyseContainedFragmentsCommand analyseCaptureCmd = new AnalyseContainedFragmentsCommand();
        analyseCaptureCmd.setAnyEditPart(host);

        // set captured fragments from command
        final CaptureCoveredFragmentsCommand captureCmd = new CaptureCoveredFragmentsCommand();

        // select CF for direct editing
        final SelectPartCommand selectCmd = new SelectPartCommand();
        // Selection has no target yet; glue4 supplies the new fragment once it exists.
        selectCmd.setAnyEditPart(hostPolicy.getHost());
        selectCmd.setSelectForEdit(true);

        // provide owner from analyse command to decide bounds command
        // and to create fragment command
        Command glue1 = new Command() {
            @Override
            public void execute()
            {
                decideBoundsCmd.setOwner(ownerCmd.getOwner());
                createCmd.setNamespace(ownerCmd.getOwner());
            }
        };

        // provide hint from decide bounds command to set size command
        Command glue2 = new Command() {
            @Override
            public void execute()
            {
                // translate bounds to diagram
                Rectangle b = decideBoundsCmd.getPreferredBounds();
                GraphicalEditPart diagramEditPart = (GraphicalEditPart) host.getViewer()
                        .getEditPartRegistry().get(interactionView.getDiagram());
                diagramEditPart.getFigure().translateToRelative(b);
                hintCmd.setHint(b);
            }
        };

        // provide fragment view to analyse covered lifelines
        Command glue3 = new Command() {
            @Override
            public void execute()
            {
                // The view for the new fragment can only be looked up after createCmd has run,
                // which is why this glue follows it.
                InteractionFragment fragment = createCmd.getCombinedFragment();
                GraphicalElement<InteractionFragment> fragmentView = (GraphicalElement<InteractionFragment>) interactionView
                        .getDiagram().getViewFor(fragment);
                analyseCoveredCmd.setFragmentView(fragmentView);
            }
        };

        // provide fragment and its covered list of lifelines to cover command
        Command glue4 = new Command() {
            @Override
            public void execute()
            {
                coverCmd.setFragment(createCmd.getCombinedFragment());
                coverCmd.setCovered(analyseCoveredCmd.getCovered());
                selectCmd.setTarget(createCmd.getCombinedFragment());
            }
        };

        // provide combined fragment view to analyse contained fragments
        Command glue5 = new Command() {
            @Override
            public void execute()
            {
                // determine CF view
                GraphicalElement<CombinedFragment> cfView = (GraphicalElement<CombinedFragment>) interactionView
                        .getDiagram().getViewFor(createCmd.getCombinedFragment());
                analyseCaptureCmd.setCombinedFragmentView(cfView);
            }
        };

        // provide fragments that are capture by command
        Command glue6 = new Command() {
            @Override
            public void execute()
            {
                captureCmd.setCapture(analyseCaptureCmd.getContained());
            }
        };

        // do not release contained fragments since it is a new empty fragment

        return new Command[] { ownerCmd, glue1, decideBoundsCmd, glue2, hintCmd, createCmd, glue3,
                analyseCoveredCmd, glue4, coverCmd, glue5, analyseCaptureCmd, glue6, captureCmd,
                selectCmd };
    }

    /**
     * Picks the interaction whose bounds centre lies nearest the centre of the requested bounds. A
     * frame host skips the search and uses its own interaction. Returns null when the diagram
     * holds no interactions.
     */
    private GraphicalElement<Interaction> selectInteraction(CreateRequest request)
    {
        // check for frame
        EditPart host = hostPolicy.getHost();
        if(host instanceof FrameEditPart) { return (GraphicalElement<Interaction>) host.getModel(); }

        // A request without a size counts as a zero-sized rectangle, so its centre is the
        // requested location itself.
        Rectangle requestedBounds = new Rectangle(request.getLocation(), request.getSize() != null ? request
                .getSize() : new Dimension(0, 0));

        GraphicalElement<Interaction> best = null;
        int bestDistance = Integer.MAX_VALUE;
        Diagram diagram = getDiagram(host);
        for(Interaction interaction : diagram.getInteractions())
        {
            GraphicalElement<Interaction> intView = (GraphicalElement<Interaction>) diagram
                    .getViewFor(interaction);
            // take the one with least distance between centers of desired bounds and interaction
            // bounds
            int distance = intView.getBounds().getCenter()
                    .getDistance2(requestedBounds.getCenter());
            // getDistance2 gives the squared distance, which ranks candidates the same as the true
            // distance; centres (0,0) and (3,4) give 25. With <=, a later interaction wins a tie.
            if(distance <= bestDistance)
            {
                bestDistance = distance;
                best = intView;
            }
        }

        return best;
    }

    /**
     * The host model is either the diagram itself or a graphical element that knows its diagram;
     * any other model type fails the cast.
     */
    private Diagram getDiagram(EditPart host)
    {
        if(host.getModel() instanceof Diagram) { return (Diagram) host.getModel(); }
        return ((GraphicalElement) host.getModel()).getDiagram();
    }
}
