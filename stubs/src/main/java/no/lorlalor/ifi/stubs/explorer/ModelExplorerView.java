/*
 * Stand-in of the model explorer of IBM's modelling tool (not to be had here), so that 007_rsm's
 * "Open with SeDi" runs in the Eclipse workbench: a view that lists each interaction of the .uml
 * models in the workspace's open projects as a host diagram (a com.ibm.xtools.notation.Diagram of
 * type "Sequence", owned by the interaction and kept in its "uml2.diagrams" annotation), wrapped
 * in an IViewerElement. A model it loads gets the host's editing domain (an MSLContentAdapter on
 * its root objects), as the host does. Its context menu and selection are registered with the
 * workbench, so that the plug-ins' popup contributions show on a right-click. Nothing else: it
 * saves nothing and has no menus of its own.
 */
package no.lorlalor.ifi.stubs.explorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.uml2.uml.Interaction;

import com.ibm.xtools.common.core.internal.services.explorer.IViewerElement;
import com.ibm.xtools.emf.msl.internal.MEditingDomain;
import com.ibm.xtools.emf.msl.internal.notifications.MSLContentAdapter;
import com.ibm.xtools.notation.Diagram;

public class ModelExplorerView extends ViewPart implements IResourceChangeListener {

	/** where the host keeps an element's diagrams */
	static final String DIAGRAMS = "uml2.diagrams";

	/** the name the host gives a new diagram */
	static final String NEW_DIAGRAM = "Diagram1";

	private final ResourceSet resourceSet = new ResourceSetImpl();

	private final MEditingDomain domain = new MEditingDomain();

	private ListViewer viewer;

	/** A host diagram as the explorer shows it. */
	static class DiagramElement implements IViewerElement {

		private final Diagram diagram;

		private final String label;

		DiagramElement(Diagram diagram, IFile file) {
			this.diagram = diagram;
			this.label = ((Interaction) diagram.getElement()).getName() + " : " + diagram.getName() + " ("
					+ file.getFullPath() + ")";
		}

		public Object getElement() {
			return diagram;
		}

		public String toString() {
			return label;
		}
	}

	public void createPartControl(Composite parent) {
		viewer = new ListViewer(parent, SWT.SINGLE | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider());
		MenuManager menu = new MenuManager();
		menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menu, viewer);
		getSite().setSelectionProvider(viewer);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		refresh();
	}

	/** Lists the diagrams of every .uml file of the open projects, loading the models not yet loaded. */
	void refresh() {
		final List<DiagramElement> elements = new ArrayList<DiagramElement>();
		try {
			ResourcesPlugin.getWorkspace().getRoot().accept(resource -> {
				if (resource instanceof IFile && "uml".equals(resource.getFileExtension())) {
					for (Diagram diagram : diagrams(load((IFile) resource))) {
						elements.add(new DiagramElement(diagram, (IFile) resource));
					}
				}
				return true;
			});
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		viewer.setInput(elements);
	}

	private Resource load(IFile file) {
		URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		Resource resource = resourceSet.getResource(uri, false);
		if (resource == null) {
			resource = resourceSet.getResource(uri, true);
			for (EObject root : resource.getContents()) {
				root.eAdapters().add(new MSLContentAdapter(domain));
			}
		}
		return resource;
	}

	/** The first diagram of each interaction, made when it has none. */
	private static List<Diagram> diagrams(Resource resource) {
		List<Diagram> diagrams = new ArrayList<Diagram>();
		for (TreeIterator<EObject> it = resource.getAllContents(); it.hasNext();) {
			EObject object = it.next();
			if (object instanceof Interaction) {
				Interaction interaction = (Interaction) object;
				EAnnotation annotation = interaction.getEAnnotation(DIAGRAMS);
				if (annotation == null) {
					annotation = interaction.createEAnnotation(DIAGRAMS);
				}
				Diagram diagram = null;
				for (EObject content : annotation.getContents()) {
					if (diagram == null && content instanceof Diagram) {
						diagram = (Diagram) content;
					}
				}
				if (diagram == null) {
					diagram = new Diagram(NEW_DIAGRAM, "Sequence", interaction);
					annotation.getContents().add(diagram);
				}
				diagrams.add(diagram);
			}
		}
		return diagrams;
	}

	/** A .uml file added, changed or removed lists the diagrams anew, once for all of an event. */
	public void resourceChanged(IResourceChangeEvent event) {
		final boolean[] models = {false};
		try {
			event.getDelta().accept(delta -> {
				models[0] |= "uml".equals(delta.getResource().getFileExtension());
				return !models[0];
			});
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		if (models[0]) {
			viewer.getControl().getDisplay().asyncExec(() -> {
				if (!viewer.getControl().isDisposed()) {
					refresh();
				}
			});
		}
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		super.dispose();
	}
}
