/*
 * Unchecked error for a variable name declared in both components being composed.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateVariableException(message: String) extends RuntimeException(message)
