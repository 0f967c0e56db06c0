package no.lorlalor.ifi.uml.sedi.model.command;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetAnchorHintsCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.uml2.uml.NamedElement;

/**
 * This delete command only deals with the graphical link element in a diagram, not the UML semantic element.
 */
public class DeleteGraphicalLinkCommand extends Command {
	private Diagram diagram;
	private NamedElement link;
	// undo info
	private int diagramIndex;
	private String sourceRef;
	private String targetRef;
	
	
	/**
	 * Constructor for DeleteGraphicalLinkCommand.
	 */
	public DeleteGraphicalLinkCommand() {
		super();
	}
	
	/**
	 * Constructor for DeleteGraphicalLinkCommand.
	 */
	public DeleteGraphicalLinkCommand(Diagram diagram, NamedElement node) {
		super();
		setDiagram(diagram);
		setLink(node);
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	public void setLink(NamedElement node) {
		this.link = node;
	}

	/**
	 * Records the link view's position in the diagram contents and its source and target anchor
	 * refs, so that undo can put the view back and restore its anchors.
	 */
	public void execute() {
		// we need to keep enough information to be able to undo a deletion (or delete command)!
		LinkElement nodeView = (LinkElement) diagram.getViewFor(link);
		// Gives -1 if the view is not in the diagram contents.
		diagramIndex = diagram.getContents().indexOf(nodeView);
		sourceRef = nodeView.getSourceRef();
		targetRef = nodeView.getTargetRef();
	}
	
	/**
	 * Moves the view from wherever it now sits back to the index recorded by execute. EList.move
	 * takes the target position first and the current position second.
	 */
	public void undo() {
		// the element to undo deletion on is still the same ... it is just put at a different position
		LinkElement nodeView = (LinkElement) diagram.getViewFor(link);
		int tmpIndex = diagram.getContents().indexOf(nodeView);
		diagram.getContents().move(diagramIndex, tmpIndex);
		// release unused references
		sourceRef = null;
		targetRef = null;
	}
	
	public void dispose() {
		link = null;
		diagram = null;
		sourceRef = null;
		targetRef = null;
	}

	/**
	 * Returns a command whose undo reestablishes the anchor hints remembered by this command.
	 */
	public Command getHintCommand() {
		// The anonymous command reads sourceRef and targetRef when its undo runs, not when it is
		// created. Its execute does nothing.
		Command result = new Command() {
			public void undo() {
				SetAnchorHintsCommand cmd = new SetAnchorHintsCommand();
				cmd.setSourceHint(sourceRef);
				cmd.setTargetHint(targetRef);
				cmd.execute();
			}
		};
		return result;
	}
}
