package no.lorlalor.ifi.refaktor.change.exceptions;

/**
 * An executor manager was asked to execute before it had an executor.
 */
public class ExecutorManagerInitializationException extends RefaktorChangerException {

	private static final long serialVersionUID = -7431270745296843385L;

	public ExecutorManagerInitializationException(String message) {
		super(message);
	}
}
