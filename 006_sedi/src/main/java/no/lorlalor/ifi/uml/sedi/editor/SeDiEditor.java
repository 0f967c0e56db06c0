package no.lorlalor.ifi.uml.sedi.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

import no.lorlalor.ifi.modeling.ModelNature;
import no.lorlalor.ifi.modeling.ProjectConfiguration;
import no.lorlalor.ifi.uml.sedi.SeDiPlugin;
import no.lorlalor.ifi.uml.sedi.action.LifelineDecomposeAction;
import no.lorlalor.ifi.uml.sedi.edit.SeDiEditPartFactory;
import no.lorlalor.ifi.uml.sedi.model.Diagram;
import no.lorlalor.ifi.uml.sedi.model.ModelFactory;
import no.lorlalor.ifi.uml.sedi.model.NamedElementView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.provider.EcoreItemProviderAdapterFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.StackAction;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.uml2.uml.edit.providers.UMLItemProviderAdapterFactory;

/**
 * Editor for one diagram file. The diagram's resource belongs to the project's shared resource
 * set, next to the UML models. Saving and reloading act on that set, and workspace changes to its
 * resources are recorded until this editor is next activated.
 */
public class SeDiEditor extends GraphicalEditorWithPalette
        implements IResourceChangeListener, IResourceSetProvider {

    ////////////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * The diagram instance for this editor
     */
    private Diagram diagram;

    /**
     * A single global key handler instance.
     */
    private KeyHandler sharedKeyHandler;

    /**
     * Whether the contents are meaningfully different from saved state (dirty).
     */
    private boolean isDirty = false;

    /**
     * Property sheet page for this editor
     */
    private PropertySheetPage propertySheetPage;

    /**
     * The model adapter factory.
     */
    private ComposedAdapterFactory adapterFactory;

    /**
     * Listener for interpreting workbench part activation events.
     */
    private IPartListener partListener = new IPartListener() {
        // Activation of the properties view also counts when it shows this editor's page, so
        // external changes are handled whichever of the two the user switches to. The identity
        // check relies on getPropertySheetPage always handing out the same cached page.
        public void partActivated(IWorkbenchPart part) {
            if (part instanceof PropertySheet) {
                if (((PropertySheet)part).getCurrentPage() == propertySheetPage) {
                    handleActivate();
                }
            }
            else if (part == SeDiEditor.this) {
                handleActivate();
            }
        }

        public void partBroughtToTop(IWorkbenchPart part) {
            // ignore
        }

        public void partClosed(IWorkbenchPart part) {
            // ignore
        }

        public void partDeactivated(IWorkbenchPart part) {
            // ignore
        }

        public void partOpened(IWorkbenchPart part) {
            // ignore
        }
    };

    /**
     * Resources changed, removed or saved outside the editor.
     */
    private List<Resource> changedResources = new LinkedList<Resource>();
    /**
     * Filled by resourceChanged and drained by handleActivate. An entry of changedResources that
     * is also in savedResources is not reloaded.
     */
    private List<Resource> removedResources = new LinkedList<Resource>();
    private List<Resource> savedResources = new LinkedList<Resource>();

    ////////////////////////////////////////////////////////////////////////////
    //
    // Constructors (and initializers)
    //
    ////////////////////////////////////////////////////////////////////////////

    public SeDiEditor() {
        // A composed factory asks its delegates in list order, so the resource, UML2 and Ecore
        // providers are tried before the reflective one, which acts as the catch-all.
        List<AdapterFactory> factories = new ArrayList<AdapterFactory>();
        factories.add(new ResourceItemProviderAdapterFactory());
        factories.add(new UMLItemProviderAdapterFactory());
        factories.add(new EcoreItemProviderAdapterFactory());
        factories.add(new ReflectiveItemProviderAdapterFactory());
        adapterFactory = new ComposedAdapterFactory(factories);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // super.init reaches setInput, which casts getEditDomain() to SeDiEditDomain and loads
        // through it, so the domain has to exist before that call.
        configureEditDomain();
        super.init(site, input);
    }

    protected void configureEditDomain() {
        setEditDomain(new SeDiEditDomain(this, this));
    }

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        GraphicalViewer viewer = getGraphicalViewer();
        viewer.setEditPartFactory(new SeDiEditPartFactory());

        // add some useful actions (others were installed by the super class)
        addSelectionAction(new DeleteAction(this));
        // These registrations must come before the key handler is built below, because
        // getCommonKeyHandler looks the delete and direct edit actions up in the registry.
        addSelectionAction(new DirectEditAction(this));
        // As a property action, save has its enablement refreshed whenever setDirty fires
        // PROP_DIRTY.
        addPropertyAction(new SaveAction(this));
        addSelectionAction(new LifelineDecomposeAction(this));
        // (these are subsequently available via the action registry)

        // set up the context menu
        ContextMenuProvider provider = new SeDiContextMenuProvider(
                viewer,
                getActionRegistry());
        viewer.setContextMenu(provider);
        // Registering the menu under this id lets other plug-ins contribute items to the diagram's
        // context menu.
        getSite().registerContextMenu("no.lorlalor.ifi.uml.sedi.context",
                                      provider,
                                      viewer);

        // set up delete and direct edit key handler
        viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).
                             setParent(getCommonKeyHandler()));

        ((FigureCanvas)viewer.getControl()).setScrollBarVisibility(FigureCanvas.ALWAYS);
        // The font obtained here is handed back by FontRegistry.releaseFont in dispose, so keep
        // the two calls paired.
        viewer.getControl().setFont(FontRegistry.getFont());

        // listen for resource changes
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);

        // also track activation of this editor and its property sheet
        getSite().getPage().addPartListener(partListener);

        // publish the viewer's selection to the workbench
        getSite().setSelectionProvider(viewer);
    }

    @Override
    public void dispose() {
        // Removes the listeners added in configureGraphicalViewer. Without this, the page and the
        // workspace would keep notifying a disposed editor.
        getSite().getPage().removePartListener(partListener);
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
        FontRegistry.releaseFont();

        super.dispose();
    }

    /**
     * Registers the action and records it as a selection action.
     */
    protected void addSelectionAction(SelectionAction action) {
        getActionRegistry().registerAction(action);
        getSelectionActions().add(action.getId());
    }

    /**
     * Registers the action and records it as a stack action.
     */
    protected void addStackAction(StackAction action) {
        getActionRegistry().registerAction(action);
        getStackActions().add(action.getId());
    }

    /**
     * Registers the action and records it as a property action.
     */
    protected void addPropertyAction(EditorPartAction action) {
        getActionRegistry().registerAction(action);
        getPropertyActions().add(action.getId());
    }

    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    @Override
    public Object getAdapter(Class key) {
        // Always returns the same page instance, which the part listener compares against.
        if (key == IPropertySheetPage.class) {
            return getPropertySheetPage();
        }

        return super.getAdapter(key);
    }

    /**
     * Customizes the property sheet page a bit to show the UML elements in the
     * properties view instead of graphical editparts.
     */
    public IPropertySheetPage getPropertySheetPage() {
        // Created once and reused for the editor's lifetime.
        if (propertySheetPage == null) {
            propertySheetPage = new PropertySheetPage() {
                public void selectionChanged(IWorkbenchPart part,
                                             ISelection selection) {
                    // Each selected edit part is replaced by the UML element behind its
                    // NamedElementView model. Other edit parts and non-edit-part items are
                    // dropped, so a selection of only those shows an empty sheet. Non-structured
                    // selections pass through unchanged.
                    if (selection instanceof IStructuredSelection) {
                        Object[] source =
                            ((IStructuredSelection)selection).toArray();
                        List<Object> filtered =
                            new ArrayList<Object>(source.length);

                        for (Object item : source) {
                            if (item instanceof EditPart) {
                                Object graphicalModel = ((EditPart)item).getModel();

                                if (graphicalModel instanceof NamedElementView) {
                                    filtered.add(((NamedElementView)graphicalModel).getNamedElement());
                                }
                            }
                        }

                        selection = new StructuredSelection(filtered);
                    }

                    super.selectionChanged(part, selection);
                }
            };
            // Property sources for the UML elements passed on by the filter come from the composed
            // adapter factory.
            propertySheetPage.setPropertySourceProvider(
                new AdapterFactoryContentProvider(adapterFactory));
        }

        return propertySheetPage;
    }

    /**
     * Create a shared key handler with the common delete and direct edit
     * actions.
     */
    protected KeyHandler getCommonKeyHandler() {
        // Built lazily, once. It keeps whatever the registry returned on the first call, so the
        // delete and direct edit actions must already be registered by then.
        if (sharedKeyHandler == null) {
            sharedKeyHandler = new KeyHandler();
            IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
            // Matches Delete both by its character, 0x7f (ASCII DEL), and by the SWT key code.
            sharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 0x7f, 0), action);
            sharedKeyHandler.put(
                KeyStroke.getPressed(SWT.F2, 0),
                getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT));
        }

        return sharedKeyHandler;
    }

    @Override
    protected void initializeGraphicalViewer() {
        // diagram was set by setInput during init, before the viewer existed. It is still null if
        // the input was not a file input.
        getGraphicalViewer().setContents(diagram); // set the contents of this editor
    }

    @Override
    protected void setInput(IEditorInput input) {
        // remember the old input so it can be restored on failure
        IEditorInput oldInput = getEditorInput();
        // The new input is set before loading, so the part name and the edit domain work on it. A
        // RuntimeException from the steps below restores the old input and is rethrown.
        super.setInput(input);

        try {
            if (input instanceof IFileEditorInput) {
                // load the resource of the file being edited
                IFile file = ((IFileEditorInput)input).getFile();

                // check for the presence of base UML model files in context --
                // we can't do much without a base model!
                boolean modelsOK = false;

                try {
                    // A CoreException here is treated the same as a nature with no models, for
                    // example when the project is closed or the nature is unknown.
                    ModelNature nature = (ModelNature)file.getProject().getNature("no.lorlalor.ifi.modeling.nature");

                    if (nature != null) {
                        ProjectConfiguration config = nature.getConfiguration();
                        modelsOK = !config.getModels().isEmpty();
                    }
                }
                catch (CoreException e) {
                    // no nature
                }

                if (!modelsOK) {
                    // Shown asynchronously so opening the editor is not blocked. Loading carries
                    // on regardless, and the diagram still opens.
                    getEditorSite().getShell().getDisplay().asyncExec(new Runnable() {
                        public void run() {
                            MessageDialog dialog =
                                new MessageDialog(
                                    getEditorSite().getShell(),
                                    "Warning",
                                    null,
                                    "There are no UML models associated with the project. "
                                    + "Model diagrams can't be edited unless there "
                                    + "is at least one UML model present.",
                                    MessageDialog.INFORMATION,
                                    new String[] {"OK" },
                                    0);
                            dialog.open();
                        }
                    });
                }

                // The resource is addressed by its file-system location, not by its workspace
                // path.
                URI fileURI = URI.createFileURI(file.getRawLocation().toOSString());

                try {
                    setPartName(file.getName());

                    SeDiEditDomain editDomain = (SeDiEditDomain)getEditDomain();
                    Resource resource = editDomain.loadResource(fileURI);
                    // An empty resource, a first content that is not a Diagram, or any load
                    // failure all end in the catch below.
                    resource.load(null);

                    // initialize the diagram
                    setDiagram((Diagram)resource.getContents().get(0));
                }
                catch (Exception e) {
                    SeDiPlugin.getDefault().getLog().log(
                        new Status(
                            IStatus.ERROR,
                            SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                            100,
                            new StringBuffer("Error loading diagram: ").append(file.getName()).toString(),
                            e));
                    // The editor still opens, on an empty diagram. A new (empty) file's resource
                    // takes it, so that saving writes the diagram.
                    setDiagram(ModelFactory.eINSTANCE.createDiagram()); // fall back to an empty diagram
                    ResourceSet resourceSet = ((SeDiEditDomain)getEditDomain()).getResourceSet();
                    Resource resource = resourceSet == null ? null : resourceSet.getResource(fileURI, false);
                    if (resource != null && resource.getContents().isEmpty()) {
                        resource.getContents().add(getDiagram());
                    }
                }
            }
        }
        catch (RuntimeException e) {
            super.setInput(oldInput);    // undo anything we've just now done
            throw e;
        }
    }

    // --- General methods ... ----------------------------------------------

    /**
     * Saves all resources in the project's resource set.
     */
    public void doSave(IProgressMonitor monitor) {
        // Assumes a file input, as setInput does when loading.
        IFile file = ((IFileEditorInput)getEditorInput()).getFile();

        ResourceSet resourceSet = null;

        try {
            ModelNature nature = (ModelNature)file.getProject().getNature("no.lorlalor.ifi.modeling.nature");

            if (nature != null) {
                resourceSet = nature.getConfiguration().getResourceSet();
            }
        }
        catch (CoreException e) {
            // resource set can't be loaded at all
        }

        if (resourceSet == null) {
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    IStatus.ERROR,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    new StringBuffer("Error saving diagram: ").append(file.getName()).append(": ResourceSet not available").toString(),
                    null));
            // The save location is not marked, so the editor stays dirty.
            return;
        }

        try {
            // Every resource in the project's set is written, including the UML models, not only
            // this diagram file.
            for (Object resource : resourceSet.getResources()) {
                ((Resource)resource).save(null);
                savedResources.add((Resource)resource);
            }

            // Reached only when every save succeeded. If one throws, the resources before it are
            // already written but the command stack stays dirty.
            getCommandStack().markSaveLocation();
        }
        catch (Exception e) {
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    IStatus.ERROR,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    new StringBuffer("Error saving diagram: ").append(file.getName()).toString(),
                    e));
        }
    }

    /**
     * Returns <code>true</code> if the command stack contents have changed
     * since the last save operation.
     */
    public boolean isDirty() {
        return isDirty;
    }

    /**
     * Marks the editor state as dirty.  Announces the change to attached
     * property listeners so that this editor may be saved later.
     *
     * @param dirty whether to show as dirty
     */
    protected void setDirty(boolean dirty) {
        // Fires PROP_DIRTY only on an actual change, which updates the title marker and the save
        // action.
        if (isDirty != dirty) {
            isDirty = dirty;
            firePropertyChange(PROP_DIRTY);
        }
    }

    /**
     * Announces that the state of the command stack has changed due to an
     * interactive operation or an undo/redo request.
     */
    @Override
    public void commandStackChanged(EventObject event) {
        // Dirtiness follows the command stack, so undoing back to the save point clears it.
        setDirty(getCommandStack().isDirty());
        super.commandStackChanged(event);
    }

    public void doSaveAs() {
        // unsupported
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    // --- 'Model' methods with respect to GEF ... --------------------------

    /**
     * Returns the diagram.
     */
    public Diagram getDiagram() {
        return diagram;
    }

    /**
     * Sets the diagram.
     */
    protected void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    /**
     * Creates the palette root.
     */
    @Override
    protected PaletteRoot getPaletteRoot() {
        return SeDiPaletteFactory.createPaletteRoot();
    }

    // ---- methods invoked by adapters ... ----------------------------------

    /**
     * Provide the resource set that was used to read resources or objects in
     * this editor.
     *
     * @return the resource set that was used for objects in this editor, or
     *         <b>null</b> if none has yet been initialized.
     */
    public ResourceSet getResourceSet() {
        ResourceSet resourceSet = null;

        try {

            // With no input, or a project without the nature, the result is null and a warning is
            // logged.
            if (getEditorInput() != null) {

                IFile file = ((IFileEditorInput)getEditorInput()).getFile();
                ModelNature nature = (ModelNature)file.getProject().getNature("no.lorlalor.ifi.modeling.nature");

                if (nature != null) {
                    resourceSet = nature.getConfiguration().getResourceSet();
                }
            }

            if (resourceSet == null) {
                SeDiPlugin.getDefault().getLog().log(
                    new Status(
                        IStatus.WARNING,
                        SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                        100,
                        "No resource",
                        null));
            }
        }
        catch (CoreException e) {
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    IStatus.ERROR,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    "Resource access error",
                    e));
        }

        return resourceSet;
    }

    // ---- changes in resources being edited ... ----------------------------

    /**
     * Responds to changes in the workspace resources that the diagrams depend
     * on, such as the UML model, by recording the affected {@link Resource}s.
     */
    public void resourceChanged(IResourceChangeEvent event) {

        // Registered for POST_CHANGE only. A removal closes a clean editor straight away; every
        // other reaction waits for handleActivate.
        IResourceDelta delta = event.getDelta();

        try {
            class ResourceDeltaVisitor implements IResourceDeltaVisitor {
                protected List<Resource> changedResources = new ArrayList<Resource>();
                protected List<Resource> removedResources = new ArrayList<Resource>();

                protected ResourceSet getResourceSet() {
                    SeDiEditDomain editDomain = (SeDiEditDomain)getEditDomain();
                    return editDomain.getResourceSet();
                }

                public boolean visit(IResourceDelta delta) {
                    // Considers only files that were changed or removed, and skips deltas whose
                    // only flag is a marker change. The lookup never loads anything, so files not
                    // already in the edit domain's resource set are ignored.
                    if ((delta.getFlags() != IResourceDelta.MARKERS) && (delta.getResource().getType() == IResource.FILE) && ((delta.getKind() & (IResourceDelta.CHANGED | IResourceDelta.REMOVED)) != 0)) {
                        // The UML models are loaded by platform resource URI, the diagram by its
                        // file-system location (setInput).
                        IPath location = delta.getResource().getRawLocation();
                        Resource resource = getResourceSet().getResource(URI.createPlatformResourceURI(delta.getFullPath().toString()), false);
                        if (resource == null && location != null) {
                            resource = getResourceSet().getResource(URI.createFileURI(location.toOSString()), false);
                        }

                        if (resource != null) {
                            if ((delta.getKind() & IResourceDelta.REMOVED) != 0) {
                                removedResources.add(resource);
                            }
                            else {
                                changedResources.add(resource);
                            }
                        }
                    }

                    // Returning true descends into children, so files below changed folders are
                    // reached.
                    return true;
                }

                public List<Resource> getChangedResources() {
                    return changedResources;
                }

                public List<Resource> getRemovedResources() {
                    return removedResources;
                }
            }

            final ResourceDeltaVisitor visitor = new ResourceDeltaVisitor();
            delta.accept(visitor);

            // Workspace notifications need not arrive on the UI thread, so the pending lists,
            // which handleActivate uses on the UI thread, are only updated there.
            getSite().getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    if (!visitor.getRemovedResources().isEmpty()) {
                        removedResources.addAll(visitor.getRemovedResources());

                        // A dirty editor keeps the removal in removedResources and asks the user
                        // on its next activation.
                        if (!isDirty()) {
                            // nothing unsaved, so just close the editor
                            getSite().getPage().closeEditor(SeDiEditor.this, false);
                        }
                    }

                    if (!visitor.getChangedResources().isEmpty()) {
                        changedResources.addAll(visitor.getChangedResources());
                    }
                }
            });
        }
        catch (CoreException e) {
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    IStatus.WARNING,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    "Resource tracking error: edit conflicts may go undetected",
                    e));
        }
    }

    /**
     * Responds to activation of the editor part in the workbench after
     * resources have been removed or changed.  Reloads the resources that
     * have changed, if any.  Acts by side effect on the
     * {@link #changedResources} and {@link #removedResources} fields (and of
     * course the model itself).
     */
    protected void handleActivate() {
        // Removal takes precedence over change. If the user declines to discard, all pending lists
        // are cleared and the editor keeps its in-memory state.
        if (!removedResources.isEmpty()) {
            if (handleDirtyConflict()) {
                getSite().getPage().closeEditor(this, false);
            }
            else {
                removedResources.clear();
                changedResources.clear();
                savedResources.clear();
            }
        }
        else if (!changedResources.isEmpty()) {
            // Resources in savedResources are excluded from the reload.
            changedResources.removeAll(savedResources);
            handleChangedResources();

            changedResources.clear();
            savedResources.clear();
        }
    }

    /**
     * Deals with the changed resources by reloading them and updating the
     * editor contents with the new content from disk.
     */
    protected void handleChangedResources() {

        if (!changedResources.isEmpty()) {
            // A dirty editor reloads only if the user agrees to drop its changes. If the user
            // declines, handleActivate forgets the recorded changes anyway.
            if (!isDirty() || handleDirtyConflict()) {
                // discard cached command stack changes
                getEditDomain().getCommandStack().flush();

                // Undo history refers to objects that the reload replaces, so the command stack is
                // flushed first.
                for (Resource resource : changedResources) {
                    if (resource.isLoaded()) {
                        // EMF's load does nothing on an already loaded resource, so it is unloaded
                        // first. Resources that are not loaded are left alone. A failed reload is
                        // logged, and the remaining resources are still reloaded.
                        resource.unload();

                        try {
                            resource.load(Collections.EMPTY_MAP);
                        }
                        catch (IOException e) {
                            SeDiPlugin.getDefault().getLog().log(
                                new Status(
                                    IStatus.WARNING,
                                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                                    100,
                                    new StringBuffer("Failed to reload changed resource: ").append(resource.getURI()).toString(),
                                    e));
                        }
                    }
                }

                IFile file = ((IFileEditorInput)getEditorInput()).getFile();
                URI fileURI = URI.createFileURI(file.getRawLocation().toOSString());

                try {
                    SeDiEditDomain editDomain = (SeDiEditDomain)getEditDomain();
                    // The diagram file is always reloaded, even when only a model changed. The
                    // viewer then gets the new Diagram object, since unload detaches the old one.
                    Resource resource = editDomain.getResourceSet().getResource(fileURI, false);

                    if (resource.isLoaded()) {
                        resource.unload();
                    }

                    resource.load(null);

                    setDiagram((Diagram)resource.getContents().get(0));
                    getGraphicalViewer().setContents(diagram);
                }
                catch (IOException e) {
                    SeDiPlugin.getDefault().getLog().log(
                        new Status(
                            IStatus.WARNING,
                            SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                            100,
                            "Failed to reload changed resource",
                            e));
                }
            }
        }
    }

    /**
     * Deals with the case when the base models changed outside the editor
     * while this editor part is active.  Asks the user whether to discard the
     * changes made in this editor.
     */
    protected boolean handleDirtyConflict() {
        String title = "File Conflict";
        String message =
            "There are unsaved changes that conflict with changes made outside the editor.  Do you wish to discard this editor's changes?";

        // Returns true when the user chooses to discard this editor's changes.
        return MessageDialog.openQuestion(getSite().getShell(), title, message);
    }
}
