package no.lorlalor.ifi.eclipse.workbench;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.editor.SeDiEditor;
import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.AbstractListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.uml2.uml.Interaction;

/**
 * Runs in the IDE workbench of the runtime (started by OpenWithSeDiInWorkbenchTest) what a user of
 * 007 does in the host: the stand-in of the host's model explorer, open, lists the interaction of
 * a model put into a project as a host diagram; a right-click on it and "Open with SeDi" open the SeDi
 * editor for the host; a lifeline is made there and undone; a second "Open with SeDi" on the
 * same diagram. Writes what it saw to the file the system property {@value #RSM_OUT} names.
 */
public class OpenWithSeDiInWorkbench extends SequenceDiagramInWorkbench {

  static final String RSM_OUT = "no.lorlalor.ifi.eclipse.rsmTest";

  static final String SHOP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<uml:Model xmi:version=\"2.1\" xmlns:xmi=\"http://schema.omg.org/spec/XMI/2.1\""
      + " xmlns:uml=\"http://www.eclipse.org/uml2/3.0.0/UML\" xmi:id=\"m\" name=\"shop\">\n"
      + "  <packagedElement xmi:type=\"uml:Class\" xmi:id=\"c\" name=\"Shop\">\n"
      + "    <ownedBehavior xmi:type=\"uml:Interaction\" xmi:id=\"i\" name=\"Order\"/>\n"
      + "  </packagedElement>\n"
      + "</uml:Model>\n";

  String property() {
    return RSM_OUT;
  }

  void run(List<String> result) throws Exception {
    IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    IViewPart explorer = page.showView("no.lorlalor.ifi.stubs.modelExplorer");
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Shop");
    project.create(null);
    project.open(null);
    project.getFile("shop.uml").create(new ByteArrayInputStream(SHOP.getBytes()), true, null);
    flush();
    AbstractListViewer list = (AbstractListViewer) explorer.getSite().getSelectionProvider();
    Object shown = list.getElementAt(0);
    result.add("explorer: " + shown);

    IEditorPart editor = attach(openWithSeDi(page, explorer, list, shown, result));
    result.add("editor: " + editor.getClass().getName() + " \"" + ((EditorPart) editor).getPartName() + "\"");
    Diagram diagram = ((SeDiEditor) editor).getDiagram();
    Interaction interaction = diagram.getInteractions().get(0);
    EAnnotation annotation = interaction.getEAnnotation("uml2.diagrams.sedi");
    result.add("annotation holds the diagram: " + (annotation.getContents().get(0) == diagram));

    perform(part(diagram, interaction), create("Lifeline", new Point(100, 80), null));
    // Enter ends the name editor that the new lifeline opens
    for (Control child : ((Composite) viewer.getControl()).getChildren())
      if (child instanceof Text)
        child.notifyListeners(SWT.DefaultSelection, new Event());
    flush();
    result.add("lifelines: " + interaction.getLifelines().size());
    IAction undo = editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.UNDO.getId());
    undo.run();
    flush();
    result.add("lifelines after undo: " + interaction.getLifelines().size());

    IEditorPart second = openWithSeDi(page, explorer, list, shown, result);
    result.add("second open: same diagram " + (((SeDiEditor) second).getDiagram() == diagram) + ", "
        + annotation.getContents().size() + " in the annotation");
  }

  /** Selects the element in the explorer and runs "Open with SeDi" from its context menu. */
  private IEditorPart openWithSeDi(IWorkbenchPage page, IViewPart explorer, AbstractListViewer list,
      Object element, List<String> result) throws Exception {
    page.activate(explorer);
    list.setSelection(new StructuredSelection(element), true);
    Menu menu = list.getControl().getMenu();
    menu.notifyListeners(SWT.Show, new Event());
    List<String> labels = new ArrayList<String>();
    MenuItem open = null;
    for (MenuItem item : menu.getItems()) {
      labels.add(item.getText());
      if (item.getText().equals("Open with SeDi"))
        open = item;
    }
    result.add("menu: " + labels);
    open.notifyListeners(SWT.Selection, new Event());
    menu.notifyListeners(SWT.Hide, new Event());
    flush();
    return page.getActiveEditor();
  }
}
