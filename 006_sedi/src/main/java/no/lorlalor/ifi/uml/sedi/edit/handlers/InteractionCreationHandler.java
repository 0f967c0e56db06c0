/*
 * Builds the command chain that adds the single interaction a sequence diagram may hold. The
 * returned array runs in a fixed order: work out the bounds, copy the preferred bounds into the
 * hint command, create the UML interaction in the project's first configured UML model, then hand
 * the new interaction to the command that attaches it to the diagram. The two glue steps read
 * results only when they execute, so the array must run in order. getModel caches the model once
 * it has been found.
 */
package no.lorlalor.ifi.uml.sedi.edit.handlers;

import java.util.List;

import no.lorlalor.ifi.modeling.ModelNature;
import no.lorlalor.ifi.uml.sedi.SeDiPlugin;
import no.lorlalor.ifi.uml.sedi.edit.command.DecideInteractionBoundsCommand;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.command.AddInteractionToDiagramCommand;
import no.lorlalor.ifi.uml.sedi.model.command.CreateInteractionCommand;
import no.lorlalor.ifi.uml.sedi.model.command.diagram.SetBoundsHintCommand;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Namespace;

public class InteractionCreationHandler implements CreationHandler {

	public InteractionCreationHandler(EditPolicy hostPolicy) {
		this.hostPolicy = hostPolicy;
	}
	public final EditPolicy hostPolicy;

	@Override
	public Command[] getCreateCommands(CreateRequest request) {
		// TODO use createrequest
		
		GraphicalEditPart host = (GraphicalEditPart) hostPolicy.getHost();
		// The host's model must be the Diagram; any other model type fails this cast with a
		// ClassCastException.
		final Diagram diagram = (Diagram) host.getModel();

		// Only one interaction per diagram
		if (!diagram.getInteractions().isEmpty()) {
			// When the diagram already holds an interaction, no commands are produced; only an
			// empty list lets creation go ahead.
			return null;
		}
		
		DecideInteractionBoundsCommand decideBoundsCmd = new DecideInteractionBoundsCommand();
		decideBoundsCmd.setAnyEditPart(host);

		final SetBoundsHintCommand hintCmd = new SetBoundsHintCommand();
		
		Namespace namespace = selectUMLNamespace();
		final CreateInteractionCommand createCmd = new CreateInteractionCommand();
		createCmd.setNamespace(namespace);
		
		final AddInteractionToDiagramCommand addCmd = new AddInteractionToDiagramCommand();
		addCmd.setDiagram(diagram);

		// Reads the bounds only when it executes, after decideBoundsCmd has run, so the hint gets
		// the computed value and not whatever existed when the array was built.
		Command glue1 = new Command() {
			@Override 
			public void execute() {
				hintCmd.setHint(decideBoundsCmd.getPreferredBounds());
			}
		};
		Command glue2 = new Command() {
			@Override 
			public void execute() {
				// createCmd's interaction exists only after that command executes, so addCmd
				// receives it here, later.
				addCmd.setInteraction(createCmd.getInteraction());
			}
		};
		Command[] c = { decideBoundsCmd, glue1, hintCmd, createCmd, glue2, addCmd };
		return c;
	}
	
	private Namespace selectUMLNamespace() {
		return getModel();
	}
	
	
	/**
	 * Cached result of getModel. It stays null until a lookup succeeds, so a failed or empty
	 * lookup is tried again on each call.
	 */
	private Model model;
	private Model getModel() {
		if (model == null) {
			try {
				DefaultEditDomain editDomain = 
						(DefaultEditDomain) hostPolicy.getHost().getViewer().getEditDomain();
				IEditorPart editorPart = editDomain.getEditorPart();
				// Expects the editor to be open on a workspace file; any other input fails this
				// cast and ends in the catch below.
				IFile f = ((IFileEditorInput) editorPart.getEditorInput()).getFile();
				IProject p = f.getProject();
				ModelNature nature = (ModelNature) p.getNature("no.lorlalor.ifi.modeling.nature");
				if (nature == null) {
					return null;
				}
				List<String> ms = nature.getConfiguration().getModels();
				if (ms.isEmpty()) {
					return null;
				}
				ResourceSet rs = nature.getConfiguration().getResourceSet();
				// Only the first configured model path is used; any further entries are ignored.
				URI uri = URI.createPlatformResourceURI(ms.get(0));
				// The true flag makes the resource set load the resource if it is not loaded yet.
				Resource resource = rs.getResource(uri, true);
				@SuppressWarnings("unchecked")
				EList<Model> models = (EList<Model>) (EList) resource.getContents();
				if (models.isEmpty()) {
					return null;
				}
				model = models.get(0);
			} catch (Exception e) {
				Plugin p = SeDiPlugin.getDefault();
				p.getLog().log(new Status(Status.WARNING, p.getBundle().getSymbolicName(),
					0, "Failed to select UML model", e));
				return null;
			} 
		}
		return model;
	}
}
