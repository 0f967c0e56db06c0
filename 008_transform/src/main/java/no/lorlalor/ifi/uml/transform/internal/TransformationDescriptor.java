/*
 * Holds the settings for one transformation run as a mutable bean: a name, source and target
 * strings, and five boolean switches that all start as true. TransformationRunner reads the target
 * as a workspace path and copies four of the switches into a TransformContext as named properties.
 * It then hands the whole descriptor to the root transform. The runner itself reads neither the
 * name, the source string nor the logging switch.
 */
package no.lorlalor.ifi.uml.transform.internal;

import no.lorlalor.ifi.uml.transform.ITransformationDescriptor;

public class TransformationDescriptor implements ITransformationDescriptor {

    private String name = "JavaFrameTransform";
    private String source;
    /**
     * Workspace-relative path that the runner resolves with findMember, so a path naming no
     * existing resource gives a null target container.
     */
    private String target;
    private boolean importAllPackages = true;
    private boolean organizeImports = true;
    private boolean generateDefaultConstructor = true;
    private boolean overwriteFiles = true;
    private boolean logTransformationExecution = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isGenerateDefaultConstructor() {
        return generateDefaultConstructor;
    }

    public void setGenerateDefaultConstructor(boolean generateDefaultConstructor) {
        this.generateDefaultConstructor = generateDefaultConstructor;
    }

    public boolean isImportAllPackages() {
        return importAllPackages;
    }

    public void setImportAllPackages(boolean importAllPackages) {
        this.importAllPackages = importAllPackages;
    }

    public boolean isLogTransformationExecution() {
        return logTransformationExecution;
    }

    public void setLogTransformationExecution(boolean logTransformationExecution) {
        this.logTransformationExecution = logTransformationExecution;
    }

    public boolean isOrganizeImports() {
        return organizeImports;
    }

    public void setOrganizeImports(boolean organizeImports) {
        this.organizeImports = organizeImports;
    }

    public boolean isOverwriteFiles() {
        return overwriteFiles;
    }

    public void setOverwriteFiles(boolean overwriteFiles) {
        this.overwriteFiles = overwriteFiles;
    }

}
