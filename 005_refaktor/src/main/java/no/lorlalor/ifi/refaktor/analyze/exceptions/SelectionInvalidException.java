/*
 * Exception for an invalid selection. It sits among the analyzer exceptions but extends the
 * changer exception base, and its no-argument form uses a generic message.
 */
package no.lorlalor.ifi.refaktor.analyze.exceptions;

import no.lorlalor.ifi.refaktor.change.exceptions.RefaktorChangerException;

public class SelectionInvalidException extends RefaktorChangerException {

    private static final long serialVersionUID = 2095910108405152337L;

    public SelectionInvalidException() {
        this("The selection is invalid.");
    }

    public SelectionInvalidException(String message) {
        super(message);
    }

}
