/*
 * Tests the RSM bridge in two parts. SeDiRSMInterchange must find the RSM diagram in a selection,
 * whether it is selected directly or wrapped in an IViewerElement. It must also find the SeDi
 * diagram kept in an annotation on the interaction behind that RSM diagram. SeDiEditDomainForRSM's
 * command stack must run execute, undo and redo while the host's undo interval and write action
 * are both open. A RecordingDomain's flags, read by the command at run time, show this.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Test;

import com.ibm.xtools.common.core.internal.services.explorer.IViewerElement;
import com.ibm.xtools.emf.msl.exceptions.MSLActionAbandonedException;
import com.ibm.xtools.emf.msl.internal.MEditingDomain;
import com.ibm.xtools.emf.msl.internal.MRunnable;
import com.ibm.xtools.emf.msl.internal.notifications.MSLContentAdapter;

public class SeDiRSMTest {

	/**
	 * The interaction is owned by a new model so that getModel() finds a model to attach the
	 * content adapter to.
	 */
	private static Interaction interaction() {
		Model model = UMLFactory.eINSTANCE.createModel();
		return (Interaction) model.createPackagedElement("Login", UMLPackage.Literals.INTERACTION);
	}

	@Test
	public void findsTheRsmDiagramInTheSelectionAndTheSeDiDiagramInItsAnnotation() {
		Interaction interaction = interaction();
		final com.ibm.xtools.notation.Diagram rsm = new com.ibm.xtools.notation.Diagram("Login", "Sequence", interaction);
		IViewerElement shown = new IViewerElement() {
			public Object getElement() {
				return rsm;
			}
		};
		assertSame(rsm, SeDiRSMInterchange.getRSMDiagramFromSelection(new StructuredSelection(shown)));
		assertSame(rsm, SeDiRSMInterchange.getRSMDiagramFromSelection(new StructuredSelection(rsm)));
		// The interaction has no annotation yet, so no SeDi diagram is found.
		assertNull(SeDiRSMInterchange.getSeDiDiagramFromRsmDiagram(rsm));

		Diagram sedi = no.lorlalor.ifi.uml.sedi.model.ModelFactory.eINSTANCE.createDiagram();
		sedi.getInteractions().add(interaction);
		// The lookup from the RSM diagram reaches this annotation only through the interaction
		// passed to the RSM diagram above.
		interaction.createEAnnotation(SeDiRSMInterchange.DIAGRAM_SOURCE).getContents().add(sedi);
		assertSame(sedi, SeDiRSMInterchange.getSeDiDiagramFromRsmDiagram(rsm));
	}

	/** Records whether the host's undo interval and write action are open. */
	static class RecordingDomain extends MEditingDomain {
		/**
		 * Each flag is true only while the call it tracks is in progress.
		 */
		boolean inInterval, writing;

		/**
		 * The flag is reset in finally, so it is false again even when the runnable throws.
		 */
		public void runInUndoInterval(String label, Runnable runnable) {
			inInterval = true;
			try {
				super.runInUndoInterval(label, runnable);
			} finally {
				inInterval = false;
			}
		}

		public Object runAsWrite(MRunnable runnable) throws MSLActionAbandonedException {
			writing = true;
			try {
				return super.runAsWrite(runnable);
			} finally {
				writing = false;
			}
		}
	}

	@Test
	public void commandsRunInsideTheWriteActionAndUndoInterval() {
		Interaction interaction = interaction();
		final RecordingDomain domain = new RecordingDomain();
		// The recording domain is tied to the model through an MSLContentAdapter; only calls made
		// through this domain set the flags.
		interaction.getModel().eAdapters().add(new MSLContentAdapter(domain));
		Diagram sedi = no.lorlalor.ifi.uml.sedi.model.ModelFactory.eINSTANCE.createDiagram();
		interaction.createEAnnotation(SeDiRSMInterchange.DIAGRAM_SOURCE).getContents().add(sedi);

		SeDiEditDomainForRSM editDomain = new SeDiEditDomainForRSM(null);
		editDomain.setDiagram(sedi);
		final List<String> seen = new ArrayList<String>();
		Command command = new Command() {
			public void execute() {
				// Each entry records both flags at the moment the command runs, so "true true"
				// means it ran inside the interval and the write action.
				seen.add("execute " + domain.inInterval + " " + domain.writing);
			}

			public void undo() {
				seen.add("undo " + domain.inInterval + " " + domain.writing);
			}
		};
		editDomain.getCommandStack().execute(command);
		editDomain.getCommandStack().undo();
		// Redo runs execute again, which is why the third entry starts with "execute".
		editDomain.getCommandStack().redo();
		assertEquals(List.of("execute true true", "undo true true", "execute true true"), seen);
		// After redo the command is back on the undo stack.
		assertTrue(editDomain.getCommandStack().canUndo());
	}
}
