package no.lorlalor.ifi.uml.transform;

/**
 * A failed transformation. Its cause, when there is one, is the exception a rule threw.
 */
public class TransformException extends Exception {

  private static final long serialVersionUID = 1L;

  public TransformException(String message) {
    super(message);
  }

  public TransformException(String message, Throwable cause) {
    super(message, cause);
  }

}
