package no.lorlalor.ifi.uml.sedi.editor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * The editor's palette: selection tools, one creation tool per kind of diagram element (each
 * hands the layout policies the UML class to create), and the link tools for the messages and
 * the operand separator.
 */
public class SeDiPaletteFactory {

	/** The icon of every entry: a plain placeholder. */
	private static final ImageDescriptor ICON = ImageDescriptor.createFromFile(SeDiPaletteFactory.class, "/icons/placeholder.gif");

	public static PaletteRoot createPaletteRoot() {
		PaletteRoot palette = new PaletteRoot();

		PaletteGroup tools = new PaletteGroup("Tools");
		ToolEntry selection = new SelectionToolEntry();
		tools.add(selection);
		tools.add(new MarqueeToolEntry());
		palette.add(tools);
		palette.setDefaultEntry(selection);

		PaletteDrawer elements = new PaletteDrawer("Elements");
		elements.add(createEntry("Interaction", UMLPackage.Literals.INTERACTION));
		elements.add(createEntry("Lifeline", UMLPackage.Literals.LIFELINE));
		elements.add(createEntry("Combined fragment", UMLPackage.Literals.COMBINED_FRAGMENT));
		elements.add(createLinkEntry("Separator", "Split an operand of a combined fragment",
				new SeDiEditorLinkFactory(UMLPackage.Literals.INTERACTION_OPERAND)));
		elements.add(createEntry("Guard", UMLPackage.Literals.INTERACTION_CONSTRAINT));
		elements.add(createEntry("Interaction use", UMLPackage.Literals.INTERACTION_USE));
		elements.add(createEntry("State invariant", UMLPackage.Literals.STATE_INVARIANT));
		elements.add(createEntry("Continuation", UMLPackage.Literals.CONTINUATION));
		elements.add(createEntry("Execution occurrence", UMLPackage.Literals.EXECUTION_SPECIFICATION));
		elements.add(createEntry("Stop", UMLPackage.Literals.DESTRUCTION_EVENT));
		elements.add(createEntry("Comment", UMLPackage.Literals.COMMENT));
		palette.add(elements);

		PaletteDrawer messages = new PaletteDrawer("Messages");
		messages.add(createMessageEntry("Call", MessageSort.SYNCH_CALL_LITERAL, null));
		messages.add(createMessageEntry("Asynchronous", MessageSort.ASYNCH_SIGNAL_LITERAL, null));
		messages.add(createMessageEntry("Reply", MessageSort.REPLY_LITERAL, "return"));
		messages.add(createMessageEntry("Create", MessageSort.CREATE_MESSAGE_LITERAL, "create"));
		messages.add(createMessageEntry("Destroy", MessageSort.DELETE_MESSAGE_LITERAL, "destroy"));
		palette.add(messages);

		return palette;
	}

	private static ToolEntry createEntry(String label, EClass umlClass) {
		return new CreationToolEntry(label, "Add a new " + label, new SeDiEditorToolFactory(umlClass), ICON, ICON);
	}

	private static ToolEntry createMessageEntry(String label, MessageSort sort, String keyword) {
		return createLinkEntry(label, label + " message",
				new SeDiEditorLinkFactory(UMLPackage.Literals.MESSAGE, sort, keyword));
	}

	private static ToolEntry createLinkEntry(String label, String description, final CreationFactory factory) {
		return new ConnectionCreationToolEntry(label, description, factory, ICON, ICON) {
			public Tool createTool() {
				Tool tool = new SeDiConnectionCreationTool(factory);
				tool.setProperties(getToolProperties());
				return tool;
			}
		};
	}
}
