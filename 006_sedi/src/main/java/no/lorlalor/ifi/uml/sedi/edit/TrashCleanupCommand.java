/*
 * Detaches every view in a ModelSynchronizer's trash from its diagram. For a link, source, target
 * and both anchor refs are cleared before the diagram. The trash is read when the command
 * executes, not when it is built.
 */
package no.lorlalor.ifi.uml.sedi.edit;

import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;

import org.eclipse.gef.commands.Command;

final class TrashCleanupCommand extends Command {
	final ModelSynchronizer synchronizer;
	TrashCleanupCommand(ModelSynchronizer synchronizer){
		this.synchronizer = synchronizer;
	}
	public void execute() {
		for(ModelElement element : synchronizer.getTrash()) {
			if (element instanceof LinkElement) {
				final LinkElement linkElement = (LinkElement)element;
				linkElement.setSource(null);
				linkElement.setSourceRef(null);
				linkElement.setTarget(null);
				linkElement.setTargetRef(null);
				linkElement.setDiagram(null);
			} else {
				final ModelElement modelElement = element;
				modelElement.setDiagram(null);
			}
		}
	}
}
