/*
 * Runs a scripted editing session in the workbench when a system property names a result file.
 * earlyStartup hands steps to AfterStartup. steps runs run on the UI thread, records any Throwable
 * as a "failed:" line, writes the lines to the file and then closes the workbench. run edits
 * through GEF requests and the editor's command stack, the way the palette tools and Edit menu do.
 * attach fills the shared viewer and stack fields, which create, perform, connect and part all
 * need, so attach must run after every editor open. Subclasses override property and run and reuse
 * these helpers.
 */
package no.lorlalor.ifi.eclipse.workbench;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.IDE;
import org.eclipse.uml2.uml.CombinedFragment;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;

/**
 * Runs in the IDE workbench of the runtime (bundle no.lorlalor.ifi.eclipse.tests, started by
 * SequenceDiagramInWorkbenchTest) what a user of 006 does: a project with the modelling nature
 * and a UML model, a new empty diagram file opened in the workbench's editor for it; the
 * palette's tools' requests make an interaction, two lifelines, a call and a combined fragment;
 * the call is renamed by direct edit; Edit > Undo takes the fragment back, Redo brings it
 * again, Undo once more; the diagram is saved,
 * closed and opened again. Writes what it saw to the file the system property {@value #OUT}
 * names, then closes the workbench. Does nothing without that property.
 */
public class SequenceDiagramInWorkbench implements IStartup {

  /**
   * Default property; subclasses return their own through property().
   */
  static final String OUT = "no.lorlalor.ifi.eclipse.sediTest";

  /**
   * The class Bank owns the operation deposit, which the direct edit of the call later names, so
   * the message's signature is expected to be that Operation.
   */
  static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<uml:Model xmi:version=\"2.1\" xmlns:xmi=\"http://schema.omg.org/spec/XMI/2.1\""
      + " xmlns:uml=\"http://www.eclipse.org/uml2/3.0.0/UML\" xmi:id=\"m\" name=\"bank\">\n"
      + "  <packagedElement xmi:type=\"uml:Class\" xmi:id=\"c\" name=\"Bank\">\n"
      + "    <ownedOperation xmi:id=\"o\" name=\"deposit\"/>\n"
      + "  </packagedElement>\n"
      + "</uml:Model>\n";

  /**
   * Replaced on every attach, so after a reopen they refer to the new editor.
   */
  GraphicalViewer viewer;
  CommandStack stack;

  /** The system property that names the result file. */
  String property() {
    return OUT;
  }

  public void earlyStartup() {
    // Set with -D on the launch command line, and absent in ordinary sessions, where startup then
    // does nothing.
    String out = System.getProperty(property());
    if (out == null)
      return;
    AfterStartup.start(() -> steps(out));
  }

  /** Runs the user's steps on the UI thread, writes the result file and closes the workbench. */
  private void steps(String out) {
    List<String> result = new ArrayList<String>();
    Display display = PlatformUI.getWorkbench().getDisplay();
    // syncExec blocks until run ends, so the list is complete before it is written.
    display.syncExec(() -> {
      try {
        run(result);
      } catch (Throwable e) {
        result.add("failed: " + e);
        e.printStackTrace();
      }
    });
    try {
      Files.write(Path.of(out), result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Posted to the UI thread so the workbench closes only after the file exists.
    display.asyncExec(() -> PlatformUI.getWorkbench().close());
  }

  void run(List<String> result) throws Exception {
    IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("Bank");
    description.setNatureIds(new String[] {"no.lorlalor.ifi.modeling.nature"});
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Bank");
    project.create(description, null);
    project.open(null);
    project.getFile("bank.uml").create(new ByteArrayInputStream(MODEL.getBytes()), true, null);
    IFile file = project.getFile("bank.sedi");
    // An empty file opens as a diagram without interactions; the interaction is made next.
    file.create(new ByteArrayInputStream(new byte[0]), true, null);

    IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    IEditorPart editor = open(page, file);
    result.add("editor: " + editor.getClass().getName());
    // The root edit part's model is the Diagram the editor works on.
    Diagram diagram = (Diagram) viewer.getContents().getModel();
    perform(viewer.getContents(), create("Interaction", new Point(20, 20), new Dimension(600, 400)));
    Interaction interaction = diagram.getInteractions().get(0);
    EditPart frame = part(diagram, interaction);
    // The lifelines sit at x 100 and x 350 inside the frame, so index 0 is a and index 1 is b.
    perform(frame, create("Lifeline", new Point(100, 80), null));
    perform(frame, create("Lifeline", new Point(350, 80), null));
    EditPart a = part(diagram, interaction.getLifelines().get(0));
    EditPart b = part(diagram, interaction.getLifelines().get(1));
    Point from = centre(a);
    // The end point takes b's x and a's y, which gives a horizontal call. For example, centres
    // (130, 200) and (380, 210) give the end point (380, 200).
    connect(a, from, b, new Point(centre(b).x, from.y));
    Message message = interaction.getMessages().get(0);
    DirectEditRequest rename = new DirectEditRequest();
    // The value is set directly instead of being typed, and the request carries the editor as a
    // tool would.
    TextCellEditor cellEditor = new TextCellEditor(viewer.getControl().getParent());
    cellEditor.setValue("deposit(1, 2)");
    rename.setCellEditor(cellEditor);
    perform(part(diagram, message), rename);
    result.add("message: " + message.getName() + " " + message.getSignature().eClass().getName());
    // Starting 30 px left of a's centre with width 330, the fragment spans both lifelines, which
    // are 250 px apart.
    perform(frame, create("Combined fragment", centre(a).getTranslated(-30, 80), new Dimension(330, 120)));
    // The new fragment is the last one in the list.
    CombinedFragment fragment = (CombinedFragment) interaction.getFragments().get(interaction.getFragments().size() - 1);
    IAction undo = editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.UNDO.getId());
    result.add("undo enabled: " + undo.isEnabled());
    undo.run();
    flush();
    // Undo detaches the fragment, so its owner is expected to be null.
    result.add("fragment after undo: " + fragment.getOwner());
    IAction redo = editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.REDO.getId());
    redo.run();
    flush();
    // Read from the list again to check what redo actually put back and whether it has a view.
    Object redone = interaction.getFragments().get(interaction.getFragments().size() - 1);
    result.add("fragment after redo: " + (redone instanceof CombinedFragment) + ", view " + (diagram.getViewFor((Element) redone) != null));
    // A second undo leaves the saved file without the combined fragment.
    undo.run();
    flush();

    // false means no confirmation prompt when saving and no save prompt when closing.
    page.saveEditor(editor, false);
    page.closeEditor(editor, false);
    open(page, file);
    diagram = (Diagram) viewer.getContents().getModel();
    interaction = diagram.getInteractions().get(0);
    result.add("reopened: " + interaction.getLifelines().size() + " lifelines, " + interaction.getMessages().get(0).getName()
        + ", " + interaction.getFragments().size() + " fragments, dirty " + page.getActiveEditor().isDirty());
    // part throws when no edit part exists, so these two calls check that the reopened editor
    // shows the second lifeline and the call.
    part(diagram, interaction.getLifelines().get(1));
    part(diagram, interaction.getMessages().get(0));
  }

  private IEditorPart open(IWorkbenchPage page, IFile file) throws Exception {
    return attach(IDE.openEditor(page, file));
  }

  /** Takes the viewer and command stack of the editor. */
  IEditorPart attach(IEditorPart editor) throws Exception {
    // getAdapter may return null, and a later call then fails into the "failed:" line.
    viewer = editor.getAdapter(GraphicalViewer.class);
    stack = editor.getAdapter(CommandStack.class);
    flush();
    return editor;
  }

  /** Lets the viewer lay out and the jobs the editor schedules run. */
  static void flush() throws InterruptedException {
    // Twenty rounds of 50 ms, so at least one second of dispatching. It must run on the UI thread,
    // because Display.getCurrent is null elsewhere.
    for (int i = 0; i < 20; i++) {
      while (Display.getCurrent().readAndDispatch()) {
        // run pending work
      }
      Thread.sleep(50);
    }
  }

  /** The request the palette entry of this label sends, as its tool does. */
  CreateRequest create(String label, Point location, Dimension size) {
    CreateRequest request = new CreateRequest();
    request.setFactory(factory(label));
    request.setLocation(location);
    // A null size lets the element take its default size, as with a click of the tool.
    request.setSize(size);
    return request;
  }

  private CreationFactory factory(String label) {
    // Searches two levels, the root's containers and then their entries, and the first entry with
    // a matching label wins; an unknown label throws.
    for (Object container : viewer.getEditDomain().getPaletteViewer().getPaletteRoot().getChildren()) {
      for (Object entry : ((PaletteContainer) container).getChildren()) {
        if (((PaletteEntry) entry).getLabel().equals(label)) {
          return (CreationFactory) ((ToolEntry) entry).getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY);
        }
      }
    }
    throw new IllegalArgumentException(label);
  }

  void perform(EditPart target, Request request) throws InterruptedException {
    // The command goes through the stack, not straight to execute, so the editor's Undo and Redo
    // actions see it.
    stack.execute(target.getCommand(request));
    flush();
  }

  private void connect(EditPart source, Point from, EditPart target, Point to) throws InterruptedException {
    CreateConnectionRequest request = new CreateConnectionRequest();
    request.setFactory(factory("Call"));
    // Two phases, as a connection tool works: the start command comes from the source, then the
    // end request carries it to the target.
    request.setType(RequestConstants.REQ_CONNECTION_START);
    request.setSourceEditPart(source);
    request.setTargetEditPart(source);
    request.setLocation(from);
    request.setStartCommand(source.getCommand(request));
    request.setType(RequestConstants.REQ_CONNECTION_END);
    request.setTargetEditPart(target);
    request.setLocation(to);
    perform(target, request);
  }

  EditPart part(Diagram diagram, Element element) {
    // The registry is keyed by view objects, so the model element is first mapped to its view.
    EditPart part = (EditPart) viewer.getEditPartRegistry().get(diagram.getViewFor(element));
    if (part == null)
      throw new IllegalStateException("no view of " + element);
    return part;
  }

  private static Point centre(EditPart part) {
    // Copied because translateToAbsolute changes the rectangle in place, and made absolute so it
    // matches the viewer coordinates that requests use.
    Rectangle r = ((GraphicalEditPart) part).getFigure().getBounds().getCopy();
    ((GraphicalEditPart) part).getFigure().translateToAbsolute(r);
    return r.getCenter();
  }
}
