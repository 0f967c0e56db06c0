/*
 * Unchecked exception for transformation failures. It can carry the UML element that caused the
 * problem and can package its message as an Eclipse status for error reporting.
 */
package no.lorlalor.ifi.javaframetransformation.exceptions;

import no.lorlalor.ifi.javaframetransformation.JavaFramePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.uml2.uml.Element;

public class JavaFrameException extends RuntimeException {

  private static final long serialVersionUID = -8543059028040177054L;
  protected Element source; // the UML element causing the problem

  /**
   * With this constructor the source element stays null.
   */
  public JavaFrameException(String msg) {
    super(msg);
  }

  public JavaFrameException(Element source, String msg) {
    this(msg);
    this.source = source;
  }

  /**
   * Puts a single ERROR child holding the message into a MultiStatus tagged with the plug-in id,
   * and attaches this exception to it.
   */
  public IStatus getStatus() {
    Status[] child = new Status[1];
    child[0] = new Status(IStatus.ERROR, JavaFramePlugin.getId(), 0, getMessage(), null);
    return new MultiStatus(JavaFramePlugin.getId(), 0, child, "See details for more info.", this);
  }

  public Element getSourceElement() {
    return source;
  }
}
