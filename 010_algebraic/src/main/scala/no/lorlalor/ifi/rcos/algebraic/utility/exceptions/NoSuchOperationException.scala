/*
 * Unchecked error when renaming or hiding names an operation the component does not have.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class NoSuchOperationException(message: String) extends RuntimeException(message)
