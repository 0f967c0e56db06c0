/*
 * Unchecked error for an operation that both sides of a composition require.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateRequiredOperationException(message: String) extends RuntimeException(message)
