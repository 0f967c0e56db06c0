package no.lorlalor.ifi.uml.sedi.edit;

import java.util.HashSet;
import java.util.Set;

import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.LinkElement;
import no.lorlalor.ifi.uml.sedi.model.ModelElement;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.uml2.uml.Element;

/**
 * Synchronizes the diagram model with the UML model.
 */
public class ModelSynchronizer {
	
	private final Diagram diagram;
	private final EditPart anyEditPart;

	/**
	 * The view trash bin. Holds the registered views that have not been
	 * matched by {@link #synchronizeElement(Element)}; they are removed on cleanup.
	 */
	private final Set<ModelElement> trash
		= new HashSet<ModelElement>();
		
	/**
	 * Creates a synchronizer for the given diagram.
	 * @param editPart must not be null.
	 */
	public ModelSynchronizer(final Diagram diagram, final EditPart editPart) {
		this.diagram = diagram;
		// Any edit part of the viewer. It is used to create views and to reach the command stack.
		this.anyEditPart = editPart;
	}
	
	Set<ModelElement> getTrash() {
		return trash;
	}
	
	/**
	 * Call this for every existing view before synchronizing. Whatever synchronizeElement does not
	 * claim is detached by cleanup.
	 */
	public void registerElement(final ModelElement element) {
		trash.add(element);
	}
	
	public ModelElement synchronizeElement(final Element element) {
		
		ModelElement view = diagram.getViewFor(element);
		if (view == null) {
			view = SeDiViewFactory.createView(diagram, element, anyEditPart);
		} else {
			// A matched view leaves the trash; matching the same element twice has no further
			// effect.
			trash.remove(view);
		}
		
		return view;
	}
	
	public void cleanup() {
		// With an empty trash no job is scheduled.
		if ( trash.isEmpty() ) return;
		
		// The job holds the live trash set, not a copy, so views registered before it runs are
		// detached too.
		UIJob job = new CleanupJob(anyEditPart.getViewer().getEditDomain().getCommandStack(), trash);
		job.schedule();
	}
	
	static class CleanupJob extends UIJob {

		private final CommandStack commandStack;
		private final Set<ModelElement> trash;
		
		public CleanupJob(final CommandStack commandStack, final Set<ModelElement> trash) {
			super("Remove obsolete view elements");
			this.commandStack = commandStack;
			this.trash = trash;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.ui.progress.UIJob#runInUIThread(org.eclipse.core.runtime.IProgressMonitor)
		 */
		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			// Detaching runs in the UI thread, off the command stack as the synchronizer's new views
			// are made: an entry there would end the redo of the undo that left these views behind.
			(new Command() {
				
				@Override
				public void execute() {
					for(ModelElement element : trash) {
						// Links lose both ends and both anchor refs before leaving the diagram;
						// other views only leave the diagram.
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
			}).execute();
			return Status.OK_STATUS;
		}
	}
	
	/**
	 * Conflicts with and contains only itself, so jobs sharing one instance run one at a time.
	 */
	private static class MutexRule implements ISchedulingRule {

		/**
		 * Default constructor.
		 */
		MutexRule() {}
				
		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#isConflicting(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		public boolean isConflicting(ISchedulingRule rule) {
			if (rule == this) return true;
			return false;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.core.runtime.jobs.ISchedulingRule#contains(org.eclipse.core.runtime.jobs.ISchedulingRule)
		 */
		public boolean contains(ISchedulingRule rule) {
			if (rule == this) return true;
			return false;
		}
	}
	
}
