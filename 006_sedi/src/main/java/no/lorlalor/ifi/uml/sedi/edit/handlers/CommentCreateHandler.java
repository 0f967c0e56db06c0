/*
 * Builds the commands that create a comment owned by the interaction shown by the host edit part
 * and then select it for direct editing. The request location is converted into the host figure's
 * local coordinates and passed as a bounds hint, queued before the creating command. A glue
 * command hands the created comment to the select command, so the array must run in order.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import no.lorlalor.ifi.uml.sedi.edit.command.SelectPartCommand;
import no.lorlalor.ifi.uml.sedi.model.GraphicalElement;
import no.lorlalor.ifi.uml.sedi.model.command.CreateCommentCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.uml2.uml.Interaction;

/**
 * Determines commands to create a new Comment that is attached to an Interaction.
 */
public class CommentCreateHandler implements CreationHandler
{
    /**
     * The host's model must be the interaction's graphical element, because getCreateCommands
     * casts it.
     */
    public final EditPolicy hostPolicy;

    public CommentCreateHandler(EditPolicy hostPolicy)
    {
        this.hostPolicy = hostPolicy;
    }

    /**
     * Create comment commands.
     *
     * @param request
     *            the request
     * @return the commands
     */
    @Override
    public Command[] getCreateCommands(CreateRequest request)
    {
        final GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
        final GraphicalElement<Interaction> interactionView = (GraphicalElement<Interaction>) host
                .getModel();

        Point location = request.getLocation().getCopy();
        Point localLocation = location.getCopy();
        // The absolute request location is made relative to the host figure, then converted from
        // its parent's coordinates into the figure's own.
        host.getFigure().translateToRelative(localLocation);
        host.getFigure().translateFromParent(localLocation);

        final SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
        // A missing request size becomes 0 by 0, so the hint still carries the location.
        hintCmd.setHint(new Rectangle(new Point(localLocation.x, localLocation.y), request
                .getSize() != null ? request.getSize() : new Dimension(0, 0)));

        final CreateCommentCommand createCmd = new CreateCommentCommand();
        createCmd.setOwner(interactionView.getTypedElement());

        // select Comment for direct editing
        final SelectPartCommand selectCmd = new SelectPartCommand();
        selectCmd.setAnyEditPart(host);
        selectCmd.setSelectForEdit(true);

        Command glue1 = new Command() {
            @Override
            public void execute()
            {
                // Executes after createCmd, because the comment exists only from then on.
                selectCmd.setTarget(createCmd.getComment());
            }
        };

        return new Command[] { hintCmd, createCmd, glue1, selectCmd };
    }
}
