/*
 * Generates code for a UML class recognised as a composite. CompositeTemplate produces the
 * composite's own class, and a main launcher class and a GUI class may follow. The extra files are
 * written with saveFileToCurrentPosition after saveOutput. The shared OutputTool.imports
 * collection is cleared before each extra template, so imports gathered for one file do not carry
 * into the next.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.templates.CompositeTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.GuiTemplate;
import no.lorlalor.ifi.javaframetransformation.templates.MainTemplate;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;

public class CompositeRule extends AbstractRule {

	public CompositeRule() {
		super();
	}

	public CompositeRule(String id, String name) {
		super(id, name);
	}
	
	@Override
	public Object createTarget(ITransformContext ruleContext) throws Exception
	{
		NamedElement element = (NamedElement) ruleContext.getSource();
		
		if (JavaFrameTool.isComposite(element)) {
			OutputTool.setupTarget(ruleContext);
			// The cast to Class follows the isComposite check above.
			Class composite = (Class) element;
			CompositeBuilder c = new CompositeBuilder(composite);
			String output = new CompositeTemplate().generate(c);			
			ruleContext.setPropertyValue("outputBuffer", output);
			OutputTool.saveOutput(ruleContext);

			Stereotype jfsereo = composite.getAppliedStereotype("JavaFrameProfile::Composite");
			// The "main" tag of the applied JavaFrameProfile::Composite stereotype decides whether
			// a launcher class is generated.
			Boolean main = (Boolean)composite.getValue(jfsereo, "main");
			
			if (main) {
				// File names are derived from the builder's class name; for example, "Pinger"
				// gives "PingerMain.java".
				String mainfileName = c.className + "Main.java";
				// Cleanup current imports.. 
				OutputTool.imports.clear();
				String maincode = new MainTemplate().generate(c);
				OutputTool.saveFileToCurrentPosition(maincode, mainfileName);
			}
			
			// A GUI file is written only when the builder holds a gui value.
			if (c.gui != null) {
				String guiFileName = c.className + "GUI.java";
				// Cleanup current imports.. 
				OutputTool.imports.clear();

				String guicode = new GuiTemplate().generate(c);
				OutputTool.saveFileToCurrentPosition(guicode, guiFileName);
			}
			
			
		}
		return null;
	}
}
