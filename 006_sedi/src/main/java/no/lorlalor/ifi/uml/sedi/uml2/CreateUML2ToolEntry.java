/*
 * Palette entry whose tool, when activated, generates the UML model from the stored editor's
 * diagram and then switches the edit domain back to its default tool.
 */
package no.lorlalor.ifi.uml.sedi.uml2;

import no.lorlalor.ifi.uml.sedi.SeDiEditor;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class CreateUML2ToolEntry extends ToolEntry{
	
	private SeDiEditor editor;
	private DefaultEditDomain domain;

	public CreateUML2ToolEntry(String label, String description, SeDiEditor e, DefaultEditDomain d,
			ImageDescriptor smallIcon, ImageDescriptor largeIcon) {
		super(label, description, smallIcon, largeIcon);
		this.domain=d;
		this.editor=e;
	}

	@Override
	public Tool createTool() {
		// Each call builds a new tool holding the editor and domain given to the constructor.
		return new CreateUML2Tool(editor, domain);
	}

}
