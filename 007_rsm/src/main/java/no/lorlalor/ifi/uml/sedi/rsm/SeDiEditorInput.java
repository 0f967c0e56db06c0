/*
 * Editor input that pairs a SeDi diagram with the RSM notation diagram it was opened from. exists
 * reports whether the SeDi diagram belongs to a resource, and getAdapter returns it only when
 * asked for the SeDi Diagram class. It returns no persistable element, and its name and tooltip
 * are fixed strings.
 */
package no.lorlalor.ifi.uml.sedi.rsm;

import no.lorlalor.ifi.uml.sedi.model.Diagram;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class SeDiEditorInput implements IEditorInput {
    
    private Diagram sediDiagram;
    
    private com.ibm.xtools.notation.Diagram ibmDiagram;  // RSM diagram the SeDi diagram is opened from
    
    public SeDiEditorInput(Diagram diagram, com.ibm.xtools.notation.Diagram ibmDiagram) {
        // Only the SeDi diagram is checked; a null IBM diagram is accepted here.
        if (diagram == null) throw new IllegalArgumentException("null");
        this.sediDiagram = diagram;
        this.ibmDiagram = ibmDiagram; }
    
    public Diagram getDiagram() {
        return this.sediDiagram; }
    
    public com.ibm.xtools.notation.Diagram getIbmDiagram() {
        return this.ibmDiagram; }
    
    public boolean exists() {
        if (sediDiagram.eResource()!=null)
            return true;
        return false; }
    
    public ImageDescriptor getImageDescriptor() {
        return ImageDescriptor.createFromFile(
                diagramClass!=null? diagramClass:
                    (diagramClass=no.lorlalor.ifi.uml.sedi.model.Diagram.class),
                    "icons/interaction.GIF" ); }
    
    public String getName() {
        return "SequenceDiagram"; }
    
    public IPersistableElement getPersistable() {
        return null; }
    
    public String getToolTipText() {
        return "ToolTipText"; }
    
    public Object getAdapter(Class adapter) {
        if ((diagramClass!=null?diagramClass:
            (diagramClass=no.lorlalor.ifi.uml.sedi.model.Diagram.class)).equals(adapter)) 
            return this.sediDiagram;
        return null; }
    
    /**
     * Set lazily to the SeDi Diagram class by the first call to getImageDescriptor or getAdapter,
     * and shared by all instances.
     */
    static Class diagramClass;
}
