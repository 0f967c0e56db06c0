/*
 * SeDi sequence-diagram editor adapted to RSM. It installs the RSM edit domain and edit-part
 * factory. On setInput it takes the SeDi diagram from a SeDiEditorInput and passes it to the edit
 * domain, so commands can reach the MSL editing domain, and it sets the title image and part name.
 * A single adapter placed on both the IBM diagram and its owning element recomputes the part name
 * whenever either one notifies. The editor is never dirty, saving only marks the command stack's
 * save location, and dispose detaches the adapter and frees the title image.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import com.ibm.xtools.notation.Diagram;

import no.lorlalor.ifi.uml.sedi.editor.SeDiEditor;
import no.lorlalor.ifi.uml.sedi.rsm.edit.RsmEditPartFactory;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.uml2.uml.NamedElement;

public class SeDiEditorForRSM extends SeDiEditor {
    
    protected void configureEditDomain () {
        // Must be a SeDiEditDomainForRSM, because setDiagram below casts the edit domain to that
        // type.
        super.setEditDomain(new SeDiEditDomainForRSM(this)); }
    
    protected void configureGraphicalViewer () {
        super.configureGraphicalViewer();
        getGraphicalViewer().setEditPartFactory(new RsmEditPartFactory()); }
    
    protected void setInput(IEditorInput input) {
        // Input must be a SeDiEditorInput; any other IEditorInput throws ClassCastException.
        SeDiEditorInput diagramInput = (SeDiEditorInput) input;
        // The diagram and title are set up before super.setInput runs.
        setDiagram(diagramInput.getDiagram());
        ImageDescriptor desc = ImageDescriptor.createFromFile(getClass(), "SequenceDiagram.gif");
        // The image created here belongs to the editor and is freed in dispose.
        Image editorImage = desc.createImage();
        setTitleImage(editorImage);
        updatePartName(diagramInput);
        installTitleAdapter(diagramInput);
        super.setInput(input); }
     
    // Part name is built from the interaction name and the IBM diagram name
    protected void updatePartName(SeDiEditorInput input) {
        Diagram ibmDiagram = input.getIbmDiagram();
        String diagramName = ibmDiagram.getName();
        String interactionName =
            (ibmDiagram.getElement() instanceof NamedElement)
            ? ((NamedElement) ibmDiagram.getElement()).getName()
            : null;
        // For interaction "Login": diagram "Main" gives "Login::Main", and diagram "Diagram1"
        // gives "Login"; an owner that is unnamed or not a NamedElement gives the diagram name
        // alone.
        if (interactionName == null) 
            setPartName(diagramName);
        else if ("Diagram1".equals(diagramName))
            setPartName(interactionName);
        else
            setPartName( new StringBuffer(String.valueOf(interactionName)).append("::")
                .append(diagramName).toString() ); }
    
    
    // No save functionality (model changes are made through the msl EditingDomain in SeDiEditDomainForRSM)
    /////////////////////////////////////////////////////////////////////////////////////////
    
    public boolean isDirty() {
        // Always clean, so the workbench never asks to save this editor.
        return false; }
    
    public void doSave(IProgressMonitor monitor) {
        // Nothing is written; only the GEF save location is recorded.
        getCommandStack().markSaveLocation(); }
    
    
    // Tries to stay in sync when the IBM diagram or its owner element changes
    private final Adapter titleAdapter =
        new Adapter() {
            private Notifier target;
            
            public void notifyChanged (Notification notification) {
                // Any notification on any feature triggers a rename, and the current input is read
                // each time.
                IEditorInput input = getEditorInput();
                if (input instanceof SeDiEditorInput)
                    updatePartName((SeDiEditorInput) input);  }
            
            public Notifier getTarget() {  return this.target;  }
            public void setTarget(Notifier newTarget) {  target = newTarget;  }
            // False for every type, so adapter lookups by type never return this adapter.
            public boolean isAdapterForType(Object type) {  return false;  } };
    
    private void installTitleAdapter(SeDiEditorInput input) {
        // Detaches from the previous diagram first, so a second setInput does not leave the
        // adapter on old objects.
        removeDiagramAdapter();
        input.getIbmDiagram().eAdapters().add(titleAdapter);
        // Requires the IBM diagram to have an owner element, since getElement() is dereferenced.
        input.getIbmDiagram().getElement().eAdapters().add(titleAdapter);
        // Remembered so removeDiagramAdapter detaches from this diagram later.
        adaptedDiagram = input.getIbmDiagram(); }
    
    private Diagram adaptedDiagram;
    
    private void removeDiagramAdapter() {
        if (adaptedDiagram != null) {
            adaptedDiagram.getElement().eAdapters().remove(titleAdapter);
            adaptedDiagram.eAdapters().remove(titleAdapter);
            adaptedDiagram = null;  }  }

    protected void setDiagram(no.lorlalor.ifi.uml.sedi.model.Diagram diagram) {
        super.setDiagram(diagram);
        ((SeDiEditDomainForRSM) getEditDomain()).setDiagram(diagram); }
    
    public void dispose() {
        removeDiagramAdapter();
        // The image is fetched before super.dispose and freed afterwards.
        Image titleImage = getTitleImage();
        super.dispose();
          // Dispose the title image created in setInput
        titleImage.dispose();  }
        
    // Intentionally empty
    protected void handleActivate() {
        }
    
    // Intentionally empty
    public void resourceChanged(IResourceChangeEvent event) {
    } }
