/*
 * Hosts a sequence diagram in a GEF graphical editor with a palette, keeping the whole diagram as
 * one SeDi object graph. setInput reads that graph from the workspace file by Java
 * deserialization, and initializeGraphicalViewer hands it to the viewer, so the input must be set
 * before the viewer is filled. doSave serializes the graph back into the file. Edits run through
 * the edit domain's command stack, and commandStackChanged copies the stack's dirty state into the
 * editor's flag. getPaletteRoot builds three drawers: diagram elements, messages and UML2
 * generation.
 */
package no.lorlalor.ifi.uml.sedi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import no.lorlalor.ifi.uml.sedi.action.LifelineDecomposeAction;
import no.lorlalor.ifi.uml.sedi.edit.SeDiEditPartFactory;
import no.lorlalor.ifi.uml.sedi.model.CF;
import no.lorlalor.ifi.uml.sedi.model.Continuation;
import no.lorlalor.ifi.uml.sedi.model.Coregion;
import no.lorlalor.ifi.uml.sedi.model.EO;
import no.lorlalor.ifi.uml.sedi.model.Frame;
import no.lorlalor.ifi.uml.sedi.model.IO;
import no.lorlalor.ifi.uml.sedi.model.Lifeline;
import no.lorlalor.ifi.uml.sedi.model.MessageFactory;
import no.lorlalor.ifi.uml.sedi.model.SeDi;
import no.lorlalor.ifi.uml.sedi.model.Terminate;
import no.lorlalor.ifi.uml.sedi.uml2.CreateUML2ToolEntry;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;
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
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.actions.ActionFactory;

public class SeDiEditor extends GraphicalEditorWithPalette
{

    /**
     * Root of the edited model; null until setInput runs, then replaced by the loaded diagram or,
     * if loading fails, by an empty SeDi.
     */
    private SeDi            diagram;
    /**
     * Created lazily by getCommonKeyHandler and reused afterwards, so the Delete and F2 bindings
     * are built only once.
     */
    private KeyHandler      sharedKeyHandler;
    /**
     * Cached copy of the command stack's dirty state; only setDirty changes it, so the property
     * event fires only on a real change.
     */
    private boolean         isDirty           = false;

    /**
     * Creates a new SeDiEditor
     */
    public SeDiEditor()
    {
        // The edit domain owns the command stack and the active tool; getCommandStack, used by
        // doSave and commandStackChanged, depends on this domain existing from construction on.
        setEditDomain(new DefaultEditDomain(this));
    }
    
    /**
     * @see org.eclipse.gef.ui.parts.GraphicalEditor#configureGraphicalViewer()
     */
    protected void configureGraphicalViewer()
    {
        // Base setup runs first so the viewer exists with its defaults before the factory, actions
        // and handlers below are attached.
        super.configureGraphicalViewer();
                
        GraphicalViewer viewer = getGraphicalViewer();
        // The factory turns model objects into edit parts; it must be in place before
        // initializeGraphicalViewer calls setContents, which asks it for the root part.
        viewer.setEditPartFactory(new SeDiEditPartFactory());
        
        // Add actions
        
        addSelectionAction(new DeleteAction(this));
        // Selection actions are registered here, before getCommonKeyHandler runs, so the key
        // handler can look them up by id.
        addSelectionAction(new DirectEditAction(this));

        // Save is a property action, so it is refreshed when setDirty fires PROP_DIRTY and enables
        // or disables with the dirty flag.
        addPropertyAction(new SaveAction(this));
        // Registered like the other selection actions, so its enablement is recomputed on every
        // selection change.
        addSelectionAction(new LifelineDecomposeAction(this));

        // Context menu
        
        ContextMenuProvider menuProvider = new SeDiContextMenuProvider(viewer, getActionRegistry());
        // The menu provider reads its entries from the same action registry the actions above were
        // added to.
        viewer.setContextMenu(menuProvider);
        // Registering with the site under this id lets other plug-ins add contributions to this
        // context menu.
        getSite().registerContextMenu("no.lorlalor.ifi.uml.sedi.context", menuProvider, viewer);
        
        // Add the shortcuts (and the shortcuts of the actions)
        
        viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(getCommonKeyHandler()));
                
        // Always show the scrollbars
        
        FigureCanvas figureCanvas = (FigureCanvas)viewer.getControl();
        // Scrollbars stay visible even when the diagram fits, so the canvas size does not jump as
        // content grows.
        figureCanvas.setScrollBarVisibility(FigureCanvas.ALWAYS);
        
        // Get the font (for telling the FontRegistry that we have begun using the font)
        
        viewer.getControl().setFont(FontRegistry.getFont());
    }

    /**
     * Overridden to release fonts.
     */
    public void dispose()
    {   
        // Let the FontRegistry know that we have stopped using the font
        
        FontRegistry.releaseFont();
        
        // Runs after the font is released, which balances the getFont call made in
        // configureGraphicalViewer.
        super.dispose();
    }

    /**
     * Add a selection action (updated on selection changes).
     * @param action The action.
     */
    protected void addSelectionAction(SelectionAction action)
    {
        // The registry holds the action so menus and key handlers can find it by id.
        getActionRegistry().registerAction(action);
        // The base editor updates only the actions whose ids are in this list when the selection
        // changes.
        getSelectionActions().add(action.getId());
    }
    
    /**
     * Add a stack action (to the editor).
     * @param action The action.
     */
    protected void addStackAction(StackAction action)
    {
        // Same pattern as addSelectionAction, but the id goes to the list the base editor
        // refreshes on command stack changes.
        getActionRegistry().registerAction(action);
        getStackActions().add(action.getId());
    }
    
    /**
     * Add an editor specific action
     * @param action The action.
     */
    protected void addPropertyAction(EditorPartAction action)
    {
        // Ids in the property list are refreshed when the editor fires a property change, such as
        // the dirty event.
        getActionRegistry().registerAction(action);
        getPropertyActions().add(action.getId());
    }

    /**
     * A common key handler
     * @return The key handler
     */
    protected KeyHandler getCommonKeyHandler() 
    {
        // Built on first call only; the lookups below rely on Delete and direct edit having been
        // registered already, which configureGraphicalViewer does before calling this.
        if (sharedKeyHandler == null) 
        {
            sharedKeyHandler = new KeyHandler();
            
            IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
            // Matches a press of the Delete character with key code 127 and no modifier keys.
            sharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), action);

            action = getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT);
            // F2 with no modifiers starts direct edit on the selected part.
            sharedKeyHandler.put(KeyStroke.getPressed(SWT.F2, 0), action);
        }
        return sharedKeyHandler;
    }

    /**
     * @see org.eclipse.gef.ui.parts.GraphicalEditor#initializeGraphicalViewer()
     */
    protected void initializeGraphicalViewer() 
    {
        // Shows whatever setInput loaded; because the catch there always assigns a diagram, this
        // never passes the initial null once setInput has run.
        getGraphicalViewer().setContents(diagram);
    }

    /**
     * Called when the input changes.
     * @see org.eclipse.ui.part.EditorPart#setInput(org.eclipse.ui.IEditorInput)
     */
    protected void setInput(IEditorInput input)
    {
        // The base call runs first so getEditorInput returns the new input; the cast that follows
        // needs a file-backed input and sits outside the try, so a wrong input type is not caught
        // here.
        super.setInput(input);

        // Obtain the file
        
        IFile file = ((IFileEditorInput)input).getFile();
        
        // Load the model
        
        InputStream is = null;
        // Any failure inside, whether I/O, an unknown class or a cast to SeDi, ends in the catch,
        // which logs it and opens an empty diagram instead.
        try 
        {
            // Set title
            
            setPartName(file.getName());
            
            // Read the state
                
            is = file.getContents(true);
            is = new ObjectInputStream(is);
            // The stream must hold one serialized SeDi object; reading anything else throws
            // ClassCastException and leads to the empty-diagram path.
            diagram = (SeDi)((ObjectInputStream)is).readObject();
            ((ObjectInputStream)is).close();
            is = null;
        }
        catch (Exception exc)
        {
            // Log an error, and create a new model
            
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    Status.ERROR,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    "Error loading diagram: " + file.getName(),
                    exc 
                )
            );
            
            // Falling back to a fresh model keeps the editor usable; the broken file is left
            // untouched until the next save overwrites it.
            diagram = new SeDi();
        }
        finally
        {
            // Close the stream
            
            if (is != null)
            {
                try
                {
                    // Reached only if an exception left a stream open, for example when the
                    // ObjectInputStream constructor fails and is still refers to the raw file
                    // stream.
                    is.close();
                }
                catch (Exception exc)
                {
                    // A failed close is only printed and never rethrown, so it cannot replace the
                    // exception already handled above.
                    exc.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     * 
     * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void doSave(IProgressMonitor pm)
    {
        // Obtain the file
        
        IFile file = ((IFileEditorInput)getEditorInput()).getFile();
        
        // Write the model
        
        OutputStream os = null;
        // The diagram is serialized fully in memory before the file is touched, so a serialization
        // error leaves the file unchanged.
        try 
        {
            // Save the state
            
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // is starts as the plain byte buffer so the finally block can close whatever stream
            // exists at the moment of failure.
            os = bytes;
            // Wrapping writes the object stream header at once, so an exception from here on
            // leaves os pointing at the object stream.
            os = new ObjectOutputStream(os);
            ((ObjectOutputStream)os).writeObject(diagram);   
            ((ObjectOutputStream)os).close();
            // Clearing the reference after the explicit close keeps the finally block from closing
            // the stream a second time.
            os = null;
            // The force flag true writes even if the workspace copy is out of sync with the file
            // system; false skips keeping a local history entry.
            file.setContents(
                new ByteArrayInputStream(bytes.toByteArray()),
                true,
                false,
                pm
            );
            // Marking the save location notifies the stack's listeners, so commandStackChanged
            // runs and setDirty(false) clears the flag; it is reached only after the file write
            // succeeded.
            getCommandStack().markSaveLocation();
        }
        catch (Exception exc)
        {
            // Log an error, and report the save as not completed
            
            SeDiPlugin.getDefault().getLog().log(
                new Status(
                    Status.ERROR,
                    SeDiPlugin.getDefault().getBundle().getSymbolicName(),
                    100,
                    "Error saving diagram: " + file.getName(),
                    exc 
                )
            );
            
            // Cancelling the monitor tells the caller the save did not complete; the save location
            // is not marked, so the editor stays dirty.
            if (pm != null) pm.setCanceled(true);
        }
        finally
        {
            // Close the stream
            
            if (os != null)
            {
                try
                {
                    // Runs only if an exception happened while os still pointed at an open stream.
                    os.close();
                }
                catch (Exception exc)
                {
                    exc.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
     */
    public boolean isSaveAsAllowed()
    {
        // Save As is reported as unavailable, which matches the empty doSaveAs.
        return false;
    }
    
    /**
     * @see org.eclipse.ui.ISaveablePart#isDirty()
     */
    public boolean isDirty()
    {
        // Returns the cached flag, which commandStackChanged keeps equal to the command stack's
        // dirty state.
        return isDirty;
    }
    
    /**
     * Updates the dirty flag.
     * @param isDirty The dirty flag.
     */
    protected void setDirty(boolean isDirty)
    {
        // Check the flag
        
        if (this.isDirty == isDirty)
        {
            // Nothing to do
            
            return;
        }
        
        // Set the dirty flag
        
        this.isDirty = isDirty;
        
        // Fire an event
        
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }
    
    /**
     * @see org.eclipse.gef.commands.CommandStackEventListener#commandStackChanged(java.util.EventObject)
     */
    public void commandStackChanged(EventObject event)
    {
        // Check on the current state of the dirty flag
        
        setDirty(getCommandStack().isDirty());
        
        // Continue
        
        super.commandStackChanged(event);
    }
    
    /**
     * @see org.eclipse.ui.ISaveablePart#doSaveAs()
     */
    public void doSaveAs()
    {
        // Nothing
    }
    
    /**
     * Returns the diagram.
     * @return The SeDi.
     */
    public SeDi getDiagram()
    {
        // Returns the live model, not a copy, so callers share it with the viewer.
        return diagram;
    }
    
    /**
     * @see org.eclipse.gef.ui.parts.GraphicalEditorWithPalette#getPaletteRoot()
     */
    protected PaletteRoot getPaletteRoot()
    {
        // Setup the (main) palette
        
        PaletteRoot palette   = new PaletteRoot();
        // A palette group holds the drawers and does not collapse like a drawer.
        PaletteGroup tools    = new PaletteGroup("Tools");
        // The group has to be in the palette root before the drawers are added to it.
        palette.add(tools);

        // The SeDi tool drawer group
        
        PaletteDrawer drawer  = new PaletteDrawer(
            "SeDi",
            ImageDescriptor.createFromFile(Frame.class, "icons/seq.GIF")
        );
        // Full access lets the user rearrange or hide this drawer's entries through palette
        // customization.
        drawer.setUserModificationPermission(PaletteEntry.PERMISSION_FULL_ACCESS);
        // The drawer starts open and stays open when other drawers are expanded.
        drawer.setInitialState(PaletteDrawer.INITIAL_STATE_PINNED_OPEN);
        
        // The selection tools
        
        List entries = new ArrayList();
        // The selection and marquee tools are put in the SeDi drawer rather than the Tools group.
        ToolEntry tool = new SelectionToolEntry();
        tool.setLabel("Selection");
        entries.add(tool);
        // The selection tool becomes the palette's default entry, the tool the editor returns to
        // after other tools finish.
        palette.setDefaultEntry(tool);
        // The marquee tool selects every part inside a dragged rectangle; it is shown here with
        // the label Group.
        tool = new MarqueeToolEntry();
        tool.setLabel("Group");
        entries.add(tool);
        
        // Add the selection tools
 
        drawer.addAll(entries);
        
        // Add the drawer elements
        
        drawer.addAll(createFigureDrawerElements());
        // The SeDi drawer is added first, so it appears above the message and UML2 drawers.
        tools.add(drawer);
        
        // Add the messages
        
        tools.add(createMessageDrawer());
        
        // Add the UML2 tools
        
        tools.add(createUML2Drawer());
                
        // Done, return the (main) palette
        
        return palette;
    }
    
    /**
     * Creates the (figure) elements of the palette.
     * @return Entries for the palette.
     */
    private List createFigureDrawerElements()
    {
        // All entries
        
        List entries = new ArrayList();
        
        // Add a frame tool
        
        CreationFactory factory = new SimpleFactory(Frame.class);
        // Every icon is loaded relative to Frame.class, so these paths resolve against that
        // class's location.
        ImageDescriptor icon = ImageDescriptor.createFromFile(Frame.class, "icons/interaction.GIF");
        entries.add(
            new CreationToolEntry(
                "Frame",
                "Add a new Frame to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a lifeline tool

        factory = new SimpleFactory(Lifeline.class);
        // A plain SimpleFactory creates a new instance of the given class for each creation
        // request.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/Lifeline.GIF");
        entries.add(
            new CreationToolEntry(
                "Lifeline",
                "Add a new Lifeline to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a CF tool

        factory = new SimpleFactory(CF.class);
        // Same creation pattern as Frame and Lifeline, here for CF.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/cf.GIF");
        entries.add(
            new CreationToolEntry(
                "CF",
                "Add a new CombinedFragment to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a separator tool

        factory = new MessageFactory("s");
        // Unlike the other entries, the separator uses a MessageFactory with a connection tool, so
        // it is placed by clicking a source and a target like a message.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/separator.GIF");
        entries.add(
            new ConnectionCreationToolEntry2(
                    this,
                "Separator",
                "Add a separator to a combined fragment",
                factory,
                icon,
                icon
            )
        );
        
        // Add an InteractionUse tool
        
        factory = new SimpleFactory(IO.class);
        // Each entry below pairs a SimpleFactory for one model class with a single icon used for
        // both small and large views.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/iu.GIF");
        entries.add(
            new CreationToolEntry(
                "InteractionUse",
                "Add a new InteractionUse to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a coregion tool
        
        factory = new SimpleFactory(Coregion.class);
        // Same SimpleFactory pattern as the entries above, here for Coregion.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/coregion.GIF");
        entries.add(
            new CreationToolEntry(
                "Coregion",
                "Add a new Coregion to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a execution occurence tool
        
        factory = new SimpleFactory(EO.class);
        // Same SimpleFactory pattern as the entries above, here for EO.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/eo.GIF");
        entries.add(
            new CreationToolEntry(
                "EO",
                "Add a new ExecutionOccurence to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a termination tool
        
        factory = new SimpleFactory(Terminate.class);
        // Same SimpleFactory pattern as the entries above, here for Terminate.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/terminate.GIF");
        entries.add(
            new CreationToolEntry(
                "Termination",
                "Add a new Termination to the diagram",
                factory,
                icon,
                icon
            )
        );
        
        // Add a continuation tool
        
        factory = new SimpleFactory(Continuation.class);
        // Last entry in the figure drawer list; the list order is the order shown in the drawer.
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/continuation.gif");
        entries.add(
            new CreationToolEntry(
                "Continuation",
                "Add a new Continuation to the diagram",
                factory,
               icon,
               icon
            )
        );
        
        // Done
        
        return entries;
    }

    /**
     * Creates the message drawer.
     * @return A palette container.
     */
    private PaletteContainer createMessageDrawer()
    {
        // Setup the palette drawer
        
        PaletteDrawer drawer = new PaletteDrawer(
            "Messages",
            ImageDescriptor.createFromFile(Frame.class, "icons/msgbanner.GIF")
        );
        // Same customization permission as the SeDi drawer.
        drawer.setUserModificationPermission(PaletteEntry.PERMISSION_FULL_ACCESS);
        // Starts open and stays open, like the SeDi drawer.
        drawer.setInitialState(PaletteDrawer.INITIAL_STATE_PINNED_OPEN);
        
        // Entries are collected first, then added to the drawer in one addAll call.
        List entries = new ArrayList();
        
        // The asynchronous message
        
        CreationFactory factory = new MessageFactory("a");
        // The three message tools differ only in the code string passed to MessageFactory and in
        // their icon and labels.
        ImageDescriptor icon = ImageDescriptor.createFromFile(Frame.class, "icons/asmessage.GIF");
        entries.add(
            new ConnectionCreationToolEntry2(
                this,
                "Asynchronous",
                "Asynchronous",
                factory,
                icon,
                icon
            )
        );
        
        // The call message
        
        factory = new MessageFactory("c");
        // Same pattern as the asynchronous tool, with the code string "c".
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/callmessage.GIF");
        entries.add(
            new ConnectionCreationToolEntry2(
                this,
                "Call",
                "Call",
                factory,
                icon,
                icon
            )
        );
        
        // The return / reply message
        
        factory = new MessageFactory("r");
        // Same pattern as the asynchronous tool, with the code string "r".
        icon = ImageDescriptor.createFromFile(Frame.class, "icons/replymessage.GIF");
        entries.add(
            new ConnectionCreationToolEntry2(
                this,
                "Reply",
                "Reply",
                factory,
                icon,
                icon
            )
        );
        
        // Add it
        
        drawer.addAll(entries);
        
        // OK
        
        return drawer;
    }

    /**
     * A connection creation tool entry that creates a SeDiConnectionCreationTool
     * and keeps a reference to the editor.
     */
    private static class ConnectionCreationToolEntry2 extends ConnectionCreationToolEntry
    {

        /**
         * The editor.
         */
        final SeDiEditor editor;
        
        /**
         * Creates a new ConnectionCreationToolEntry2.
         *
         * @param editor The SeDiEditor.
         * @param label The label.
         * @param shortDesc The short description.
         * @param factory The factory.
         * @param iconSmall The small icon.
         * @param iconLarge The large icon.
         */
        public ConnectionCreationToolEntry2(
            SeDiEditor editor,
            String                      label, 
            String                      shortDesc,
            CreationFactory             factory, 
            ImageDescriptor             iconSmall, 
            ImageDescriptor             iconLarge)
        {
            // The base entry stores the factory in its factory field, which createTool reads
            // later.
            super(
                label, 
                shortDesc, 
                factory, 
                iconSmall, 
                iconLarge
            );
            
            // Keep a reference to the editor
            
            this.editor = editor;
        }

        /**
         * @see org.eclipse.gef.palette.ConnectionCreationToolEntry#createTool()
         */
        public Tool createTool()
        {
            // Each activation gets a fresh SeDiConnectionCreationTool built with this entry's
            // factory, instead of the default connection tool.
            return new SeDiConnectionCreationTool(this.factory);
        }
        
    }

    /**
     * Creates the UML2 drawer.
     * @return A palette container.
     */
    private PaletteContainer createUML2Drawer()
    {
        // Setup the palette drawer
        
        PaletteDrawer drawer = new PaletteDrawer(
            "Create UML2",
            ImageDescriptor.createFromFile(Frame.class, "icons/uml2.gif")
        );
        // Same customization permission as the other drawers.
        drawer.setUserModificationPermission(PaletteEntry.PERMISSION_FULL_ACCESS);
        // Pinned open like the other drawers, so all three start expanded.
        drawer.setInitialState(PaletteDrawer.INITIAL_STATE_PINNED_OPEN);
        
        // Edit domain
        
        DefaultEditDomain eDomain = this.getEditDomain();
                
        // The tool
        
        ToolEntry tool = new CreateUML2ToolEntry(
            "UML2",
            "Generate the UML2 meta-model",
            this,
            eDomain,
            ImageDescriptor.createFromFile(Frame.class, "icons/uml2gen.gif"),
            ImageDescriptor.createFromFile(Frame.class, "icons/uml2gen.gif")
        );
        
        // Add it
        
        drawer.add(tool);
        
        // OK
        
        return drawer;
    }
    
}
