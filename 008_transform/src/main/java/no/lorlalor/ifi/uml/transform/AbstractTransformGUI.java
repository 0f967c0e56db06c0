package no.lorlalor.ifi.uml.transform;

/**
 * Special tweak for GUI.
 */
public abstract class AbstractTransformGUI {
  /**
   * Called from GUI, base on suggested target-parent and current source container
   * return true/false wether the tree node should be displayed or not.
   * @param suggestedTargetContainer suggested target container
   */
  public boolean showInTargetContainerTree(ITransformationDescriptor transformationDescriptor, Object suggestedTargetContainer) {
    // By default every node is shown in the target container tree. Subclasses may override this to
    // filter nodes.
    return true;
  }

}
