package no.lorlalor.ifi.uml.sedi.uml2;

import no.lorlalor.ifi.uml.sedi.SeDiEditor;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.tools.AbstractTool;

/* This tool generates the corresponding uml model 
 * from the editor's diagram when activated */

public class CreateUML2Tool extends AbstractTool {

	private SeDiEditor editor;
	private DefaultEditDomain domain;
	
	public CreateUML2Tool(SeDiEditor e, DefaultEditDomain d){
		super();
		this.editor=e;
		this.domain=d;
	}
	@Override
	protected String getCommandName() {
		
		return null;
	}

	@Override
	protected String getDebugName() {
		
		return null;
	}

	@Override
	public void activate() {
		this.createUML2();
	}

	/**
	 * Carries out the actual creation of the file, and tries to reload the
	 * workspace so the file can be displayed in the package/navigator view.
	 */
	protected void createUML2() {
		GenerateUML2 p = new GenerateUML2();
		int ok = p.generateUML2(this.editor);
		// The default tool is reloaded right after generating, whatever the result, so this tool
		// acts once per selection and never stays active.
		domain.loadDefaultTool();
		// Only a result of exactly 1 triggers the workspace refresh; any other value skips it.
		if (ok == 1) {
			IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace()
					.getRoot();
			try {
				workspaceRoot.refreshLocal(IResource.DEPTH_INFINITE,
						new NullProgressMonitor());
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void deactivate() {
	
	}
}
