/*
 * Builds the message from the refactoring's name and an optional detail.
 */
package no.lorlalor.ifi.refaktor.change.exceptions;

import org.eclipse.ltk.core.refactoring.Refactoring;

/**
 * A refactoring was performed but its change was never executed.
 */
public class RefactoringNotExecutedException extends RefaktorChangerException {

	private static final long serialVersionUID = 6052925004585218426L;

	public RefactoringNotExecutedException(Refactoring refactoring) {
		// An empty detail leaves the message without the colon part.
		this(refactoring, "");
	}

	public RefactoringNotExecutedException(Refactoring refactoring, String message) {
		// Example: name Move and detail x give: The refactoring "Move" was not executed: x.
		super(new StringBuilder("The refactoring \"").append(refactoring.getName())
				.append("\" was not executed").append(message.isEmpty() ? "" : ": " + message).toString());
	}
}
