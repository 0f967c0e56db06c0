package no.lorlalor.ifi.uml.sedi.rsm;

import com.ibm.xtools.emf.msl.exceptions.MSLActionAbandonedException;
import com.ibm.xtools.emf.msl.internal.MEditingDomain;
import com.ibm.xtools.emf.msl.internal.MRunnable;
import com.ibm.xtools.emf.msl.internal.notifications.MSLContentAdapter;

import java.lang.reflect.Field;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.ui.IEditorPart;

    // The SeDiCommandStack needs to have access to the msl EditingDomain so it can
    // make the execute(), undo() and redo() calls run in write() and in an interval

public class SeDiEditDomainForRSM extends DefaultEditDomain {

	/**
	 * Runs every execute, undo and redo inside an MSL undo interval and write action, so the RSM
	 * objects are locked while GEF commands change them.
	 */
	static class SeDiCommandStackForRSM extends CommandStack {
		MEditingDomain editingDomain;
		public void setEditingDomain(MEditingDomain domain) {
			editingDomain = domain; }

		@Override
		public void execute(final Command command) {
			doExecute(new MRunnable() {
				public Object run() {
					SeDiCommandStackForRSM.super.execute(command);
					return null;  }} );
			}

		@Override
		public void redo() {
			doExecute(new MRunnable() {
				public Object run() {
					SeDiCommandStackForRSM.super.redo();
					return null;  }} );
	 		}

		@Override
		public void undo() {
			doExecute(new MRunnable() {
				public Object run() {
					SeDiCommandStackForRSM.super.undo();
					return null;  }} );
	 		}

		/**
		 * editingDomain must be set through setDiagram before any command runs. An abandoned write
		 * action is only printed, not rethrown, so callers return normally.
		 */
		protected void doExecute(final MRunnable operation) {
			editingDomain.runInUndoInterval("Updating UML model", new Runnable() {
				public void run() {
					try {
						editingDomain.runAsWrite(operation);
					} catch (MSLActionAbandonedException e) {
						System.err.println("Error: MSL action abandoned due to the following exception:");
						e.printStackTrace(); }  }
				} ); } // of doExecute
	} // of SeDiCommandStackForRSM

	private boolean initialized;

	public SeDiEditDomainForRSM(IEditorPart editor) {
		super(editor);
	}

	    //  Neither the SeDi diagram model nor the IBM diagram model
	    //  have a direct reference to the msl EditingDomain.
		// Since the commands in the SeDi diagram need to be run with the RSM objects locked,
		//  the EditingDomain is taken from the MSLContentAdapter attached to one of
		//  the containers of the SeDi diagram, by reading its internal "domain" field.

	void setDiagram(Diagram diagram) {
		// walk up the containers of the SeDi diagram looking for an MSLContentAdapter
		for (EObject scope = diagram.eContainer(); scope != null; scope = scope.eContainer() ) {
			List attachmentAdapters = scope.eAdapters();
			for (int i=0; i < attachmentAdapters.size(); i++) {
				Object adapter = attachmentAdapters.get(i);
				// The first MSLContentAdapter on the nearest container wins. If reading its field
				// fails, the message is printed and the search goes on.
				if (adapter instanceof MSLContentAdapter) {
					try {  // violating encapsulation, the field is not accessible otherwise
						adapter.getClass().getDeclaredFields();
						Field domainField = adapter.getClass().getDeclaredField("domain");
						domainField.setAccessible(true);
						MEditingDomain domain = (MEditingDomain) domainField.get(adapter);
						((SeDiCommandStackForRSM)getCommandStack()).setEditingDomain(domain);
						return;
					} catch (Exception e) {
						System.err.println(e.getMessage()); } } } } }

	/**
	 * The stack is created on first call, so the cast in setDiagram always sees a
	 * SeDiCommandStackForRSM; the flag keeps later calls from replacing it.
	 */
	public CommandStack getCommandStack() {
		if (!initialized) {
			setCommandStack(new SeDiCommandStackForRSM());
			initialized = true; }
		return super.getCommandStack();
		}
}
