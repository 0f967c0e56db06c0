/*
 * Unchecked error when a component lacks some operation of an interface it provides.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class IncompleteProvidedBlockException(message: String) extends RuntimeException(message)
