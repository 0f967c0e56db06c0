/*
 * Unchecked error, carrying only a message, for one interface provided twice by a component.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateProvidedInterfaceException(message: String) extends RuntimeException(message)
