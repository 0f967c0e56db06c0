/*
 * Unchecked error, carrying only a message, for an operation both provided and required.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class CommonProvidedAndRequiredOperationsException(message: String) extends RuntimeException(message)
