/*
 * Variant of the RSM edit domain whose GEF command stack forwards to the EMF command stack of the
 * RSM MSL editing domain, so SeDi commands run, undo and redo on RSM's own stack. getCommandStack
 * finds the MEditingDomain lazily by reading the private "domain" field of an MSLContentAdapter on
 * the diagram's container, then wraps its stack. GEF commands going in are wrapped as
 * GEFCommandAdapter, EMF commands coming out as EMFCommandAdapter, and GEF listeners are wrapped
 * as EMF listeners. The editor part must be a SeDiEditorForRSM whose diagram is already contained
 * before the stack is first requested.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import com.ibm.xtools.emf.msl.internal.MEditingDomain;
import com.ibm.xtools.emf.msl.internal.notifications.MSLContentAdapter;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.ui.IEditorPart;

public class SeDiEditDomainForRSM_Draft extends DefaultEditDomain {
    
    public SeDiEditDomainForRSM_Draft(IEditorPart editor) {
        super(editor);
    }
    
    private CommandStack gefCommandStack;
    
    /**
     * The adapter is built on the first call and cached, so every later call returns the same
     * object wrapping the same EMF stack.
     */
    public CommandStack getCommandStack() {
        if (gefCommandStack == null) {
            MEditingDomain rsmEditingDomain = getEditingDomain();
            // Missing the MSL adapter is treated as a broken precondition, not as a state to
            // recover from, so the first call must come after the editor's diagram is set and
            // contained.
            if (rsmEditingDomain == null) throw new AssertionError("No EditingDomain");
            org.eclipse.emf.common.command.CommandStack emfCommandStack = rsmEditingDomain.getCommandStack();
            gefCommandStack = new EMFCommandStackAdapter(this, emfCommandStack); }
        return gefCommandStack; }
    
    private MEditingDomain getEditingDomain() {
        // look for the msl EditingDomain among the adapters of the diagram's container
        IEditorPart editorPart = getEditorPart();
        // Requires the edit domain's editor part to be a SeDiEditorForRSM; only the diagram's
        // direct container is searched, not its further ancestors.
        Diagram diagram = ((SeDiEditorForRSM) editorPart).getDiagram();
        List attachmentAdapters = diagram.eContainer().eAdapters();
        for (int i=0; i < attachmentAdapters.size(); i++) {
            Object adapter = attachmentAdapters.get(i);
            // The first MSLContentAdapter in the list wins, and a reflection failure becomes an
            // AssertionError rather than a null result.
            if (adapter instanceof MSLContentAdapter) {
                try {  Field domainField = adapter.getClass().getDeclaredField("domain");
                    domainField.setAccessible(true);
                    return (MEditingDomain) domainField.get(adapter);  }
                catch (Exception e) {
                    throw new AssertionError(e); }
                } // of if
            } // of for
        // Null means the container carries no MSL adapter, which getCommandStack turns into an
        // AssertionError.
        return null; }
    
    /**
     * GEF CommandStack that keeps no undo or redo lists of its own; each operation goes to the EMF
     * stack, so undo history is held only in the stack shared with RSM.
     */
    private static class EMFCommandStackAdapter extends CommandStack {
        private Map listenerMap;
        private org.eclipse.emf.common.command.CommandStack emfCommandStack;
        final SeDiEditDomainForRSM_Draft editDomain;
        public EMFCommandStackAdapter(SeDiEditDomainForRSM_Draft draft, org.eclipse.emf.common.command.CommandStack emfCommandStack) {
            super();
            editDomain = draft;
            // Maps each GEF listener to its EMF wrapper so removeCommandStackListener can
            // unregister the very wrapper that was added.
            this.listenerMap = new HashMap();
            this.emfCommandStack = emfCommandStack; }
        
        public void addCommandStackListener(CommandStackListener gefListener) {
            EMFCommandStackListenerAdapter emfListener =
                editDomain.new EMFCommandStackListenerAdapter(gefListener);
            listenerMap.put(gefListener, emfListener);
            emfCommandStack.addCommandStackListener(emfListener); }
        
        public boolean canRedo() {
            return emfCommandStack.canRedo(); }
        
        public boolean canUndo() {
            return emfCommandStack.canUndo(); }
        
        public void dispose() {
            // All fields except editDomain are null afterwards, so the adapter must not be used
            // after dispose.
            super.dispose();
             this.emfCommandStack = null;
             this.listenerMap = null; }
        
        public void execute(Command gefCmd) {
            // The EMF stack holds and drives the wrapper; undo and redo later reach the GEF
            // command through the same wrapper.
            emfCommandStack.execute(editDomain.new GEFCommandAdapter(gefCmd)); }
        
        public void flush() {
            emfCommandStack.flush(); }
        
        public Object[] getCommands() {
            if (emfCommandStack.canRedo())
                return new org.eclipse.emf.common.command.Command[] {
                    emfCommandStack.getRedoCommand() };
                return new org.eclipse.emf.common.command.Command[0];  }
        
        public Command getRedoCommand() {
            // Each call builds a new wrapper around whatever the EMF stack returns at that moment.
            return new EMFCommandAdapter(editDomain, emfCommandStack.getRedoCommand()); }
        
        public Command getUndoCommand() {
            return new EMFCommandAdapter(editDomain, emfCommandStack.getUndoCommand()); }
        
        public void redo() {
            emfCommandStack.redo(); }
        
        public void removeCommandStackListener(CommandStackListener listener) {
            // The EMF stack knows only the wrapper, so the wrapper is taken out of the map and
            // passed on instead of the GEF listener.
            EMFCommandStackListenerAdapter emfListener =
                (EMFCommandStackListenerAdapter) listenerMap.remove(listener);
            emfCommandStack.removeCommandStackListener(emfListener); }
        
        public void undo(){
            emfCommandStack.undo(); }  }
    
    /**
     * Inner class, so instances are made through an edit-domain instance; the EMF event object is
     * passed to the GEF listener unchanged.
     */
    private class EMFCommandStackListenerAdapter implements org.eclipse.emf.common.command.CommandStackListener {
        private CommandStackListener gefListener;
        public EMFCommandStackListenerAdapter(CommandStackListener gefListener) {
            this.gefListener = gefListener; }
        
        public void commandStackChanged(EventObject event) {
            gefListener.commandStackChanged(event); }  }
    
    /**
     * Lets a GEF command sit on the EMF stack, with each EMF call forwarded to it.
     */
    private class GEFCommandAdapter implements org.eclipse.emf.common.command.Command {
        private final Command gefCommand;
        public GEFCommandAdapter(Command gefCommand) {
            this.gefCommand = gefCommand; }
        
        public boolean canExecute() {
            return gefCommand.canExecute(); }
        
        public boolean canUndo() {
            return gefCommand.canUndo(); }
        
        public org.eclipse.emf.common.command.Command chain(org.eclipse.emf.common.command.Command emfCommand) {
            // The EMF command is wrapped as GEF, chained by GEF into a compound command, and the
            // result is wrapped back as EMF, so the chain still runs and undoes as one unit.
            return new GEFCommandAdapter(gefCommand.chain(new EMFCommandAdapter(
                SeDiEditDomainForRSM_Draft.this, emfCommand))); }
        
        public void dispose() {
            gefCommand.dispose(); }

        public void execute() {
            gefCommand.execute(); }

        /**
         * The wrapper reports no affected objects, no result and an empty description, because the
         * GEF command carries none of these.
         */
        public Collection getAffectedObjects() {
            return null; }
        
        public String getDescription() {
            return ""; }
        
        public String getLabel() {
            return gefCommand.getLabel(); }
        
        public Collection getResult() {
             return null; }
        
        public void redo() {
            gefCommand.redo(); }
        
        public void undo() {
            gefCommand.undo(); }  }
    
    /**
     * Reverse direction: shows an EMF command, such as the undo or redo command, to GEF callers;
     * label and debug label are held here rather than read from the EMF command, so getLabel
     * returns null until setLabel is called.
     */
    private static class EMFCommandAdapter extends Command {
        private final org.eclipse.emf.common.command.Command emfCommand;
        private String label,
        debugLabel;
        final SeDiEditDomainForRSM_Draft editDomain;
        public EMFCommandAdapter(SeDiEditDomainForRSM_Draft draft, org.eclipse.emf.common.command.Command emfCommand) {
            editDomain = draft;
            this.emfCommand = emfCommand; }
        
        public boolean canExecute() {
            return emfCommand.canExecute(); }
        
        public boolean canUndo() {
            return emfCommand.canUndo(); }
        
        public Command chain(Command nestedCmd) {
            // GEF callers must not chain these wrappers.
            throw new UnsupportedOperationException("Not implemented"); }
        
        public void dispose() {
            emfCommand.dispose();
            label = null;
            debugLabel = null; }
        
        public void execute() {
            emfCommand.execute(); }
        
        public void redo() {
            emfCommand.redo(); }
        
        public void undo() {
            emfCommand.undo(); }
        
        public String getLabel() {
            return label; }

        public void setLabel(String label) {
             this.label = label; }
        
        public String getDebugLabel() {
            return debugLabel; }
        
        public void setDebugLabel(String label) {
             debugLabel = label; }  } }
