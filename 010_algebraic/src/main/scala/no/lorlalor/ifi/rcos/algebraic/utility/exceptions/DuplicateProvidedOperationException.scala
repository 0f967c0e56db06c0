/*
 * Unchecked error for an operation provided twice, within a component or across a composition.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateProvidedOperationException(message: String) extends RuntimeException(message)
