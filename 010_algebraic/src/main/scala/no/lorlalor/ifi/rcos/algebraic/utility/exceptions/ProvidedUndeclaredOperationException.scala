/*
 * Unchecked error when a component defines an operation that no provided interface declares.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class ProvidedUndeclaredOperationException(message: String) extends RuntimeException(message)
