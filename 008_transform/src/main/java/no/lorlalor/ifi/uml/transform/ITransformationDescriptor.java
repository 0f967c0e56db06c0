package no.lorlalor.ifi.uml.transform;

/**
 * Mutable options for one transformation run, handed to TransformationRunner.
 */
public interface ITransformationDescriptor {
  /**
   * @return the name
   */
  public abstract String getName();

  /**
   * @param name the name to set
   */
  public abstract void setName(String name);

  public abstract String getSource();

  public abstract void setSource(String source);

  /**
   * RunTransformationAction sets this to the name of the project that holds the selected model.
   */
  public abstract String getTarget();

  public abstract void setTarget(String target);

  /**
   * When true, a default constructor is generated when no constructor is present.
   */
  public abstract boolean isGenerateDefaultConstructor();

  /**
   * When true, a default constructor is generated when no constructor is present.
   * @param generateDefaultConstructor the generateDefaultConstructor to set
   */
  public abstract void setGenerateDefaultConstructor(boolean generateDefaultConstructor);

  /**
   * These flags are plain options. Nothing here checks them against each other.
   */
  public abstract boolean isImportAllPackages();

  public abstract void setImportAllPackages(boolean importAllPackages);

  public abstract boolean isLogTransformationExecution();

  public abstract void setLogTransformationExecution(boolean logTransformationExecution);

  public abstract boolean isOrganizeImports();

  public abstract void setOrganizeImports(boolean organizeImports);

  public abstract boolean isOverwriteFiles();

  public abstract void setOverwriteFiles(boolean overwriteFiles);

}
