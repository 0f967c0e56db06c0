package no.lorlalor.ifi.refaktor.utils.nullobjects;

/**
 * Thrown by a null object for every operation it cannot answer.
 */
public class UnsupportedNullObjectOperationException extends UnsupportedOperationException {

	private static final long serialVersionUID = -1398260563532296117L;

	public UnsupportedNullObjectOperationException(Class<?> nullObjectClass) {
		super("Operation not supported by the null object " + nullObjectClass.getSimpleName());
	}
}
