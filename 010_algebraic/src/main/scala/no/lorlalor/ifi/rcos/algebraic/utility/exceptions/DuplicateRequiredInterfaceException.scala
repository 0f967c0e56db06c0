/*
 * Unchecked error, carrying only a message, for one interface required twice by a component.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateRequiredInterfaceException(message: String) extends RuntimeException(message)
