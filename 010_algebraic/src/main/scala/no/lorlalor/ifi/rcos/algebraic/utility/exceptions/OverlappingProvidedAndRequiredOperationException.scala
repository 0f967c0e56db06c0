/*
 * Unchecked error when one component's required operations meet the other's provided ones.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class OverlappingProvidedAndRequiredOperationException(message: String) extends RuntimeException(message)
