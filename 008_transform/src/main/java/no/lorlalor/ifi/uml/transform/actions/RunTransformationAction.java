package no.lorlalor.ifi.uml.transform.actions;

import java.util.Map;

import no.lorlalor.ifi.uml.transform.ITransformationDescriptor;
import no.lorlalor.ifi.uml.transform.internal.TransformationDescriptor;
import no.lorlalor.ifi.uml.transform.internal.TransformationRunner;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * A <code>RunTransformationAction</code> is used when a user wants to
 * run a transformation for an UML element (e.g. an Element).
 */
public class RunTransformationAction implements IObjectActionDelegate {

  private Object transformationSource;
  /**
   * The workspace resource backing the source. When null, run resolves it from the source's
   * resource URI.
   */
  private IResource res;

  /**
   * Sets the workbench part. Not used.
   *
   * @param action
   *          the action to notify when the selection state changes.
   * @param targetPart
   *          the new target part
   */
  public void setActivePart(IAction action, IWorkbenchPart targetPart) {
  }

  /**
   * Runs the transformation. Does nothing if the current source is not an
   * EObject.
   *
   * @param action
   *          the action proxy that handles the presentation portion of the
   *          interaction
   */
  public void run(IAction action) {
    System.out.println("T-S: " + transformationSource);
    // Nothing runs unless selectionChanged stored an EObject. For example, a selected non-.uml
    // file is kept as-is and ignored here.
    if (!(transformationSource instanceof EObject))
      return;
    EObject sourceEObject = (EObject) transformationSource;
    // The source must belong to a resource. For a .uml file loaded through a file URI this returns
    // null, which is why res is already set in that case.
    String sourceResource = sourceEObject.eResource().getURI().toPlatformString(true);
    if (res == null)
      res = ResourcesPlugin.getWorkspace().getRoot().findMember(sourceResource);
    // Output goes to the project that contains the source model.
    IProject targetProject = res.getProject();
    ITransformationDescriptor transform = new TransformationDescriptor();
    transform.setTarget(targetProject.getName());
    TransformationRunner.run(transformationSource, transform);
  }

  /**
   * Remembers the first selected element as the transformation source. Edit
   * parts are resolved to their model element and .uml files are loaded.
   *
   * @param action
   *          the action proxy that handles presentation portion of the
   *          interaction
   * @param selection
   *          the current selection
   */
  public void selectionChanged(IAction action, ISelection selection) {
    if (selection instanceof IStructuredSelection) {
      IStructuredSelection sel = (IStructuredSelection) selection;
      if (!sel.isEmpty()) {
        // Reset so that run re-resolves the resource, unless a .uml file sets it below.
        res = null;
        Object source = sel.getFirstElement();
        // Diagram shapes are mapped through their notation Node to the semantic UML element. Other
        // edit parts yield their raw model object.
        if (source instanceof ShapeNodeEditPart) {
          ShapeNodeEditPart snep = (ShapeNodeEditPart) source;
          Object obj = snep.getModel();
          if (obj instanceof Node) {
            Node n = (Node) obj;
            source = n.getElement();
          }
        }
        else if (source instanceof EditPart) {
          source = ((EditPart) source).getModel();
        }
        else if (source instanceof IFile) {
          System.out.println("file: " + source);
          IFile f = (IFile) source;
          // Only files with the exact lowercase extension uml are loaded. Any other file stays as
          // the selection itself.
          if ("uml".equals(f.getFileExtension())) {
            res = ResourcesPlugin.getWorkspace().getRoot().findMember(f.getFullPath());
            System.out.println("res = " + res);
            source = loadUML((IFile) source);
          }
        }
        else
          System.out.println("not a file: " + source);
        transformationSource = source;
      }
    }
  }

  /**
   * Loads into a fresh ResourceSet on every call, so repeated selections never share model
   * instances. The file's first root must be a Model, or the cast throws.
   */
  private org.eclipse.uml2.uml.Package loadUML(IFile file) {
// Initialize the model
    UMLPackage.eINSTANCE.eClass();
    // Register the XMI resource factory for the .uml extension
    Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
    Map<String, Object> m = reg.getExtensionToFactoryMap();
    // Overwrites the global registry entry for uml on every call.
    m.put("uml", new XMIResourceFactoryImpl());
    // Obtain a new resource set
    ResourceSet resSet = new ResourceSetImpl();
    // Get the resource
    Resource resource = resSet.getResource(
      URI.createURI("file://" + file.getLocationURI().getPath()), true);
    // Get the first model element and cast it to the right type
    Model myModel = (Model) resource.getContents().get(0);
    // Return the first nested package, or the model itself if there is none
    for (PackageableElement p : myModel.getPackagedElements()) {
      // For a Model holding packages p1 then p2, p1 is returned and the Model itself is not.
      if (p instanceof org.eclipse.uml2.uml.Package) {
        return (org.eclipse.uml2.uml.Package) p;
      }
    }
    return myModel;
  }

}
