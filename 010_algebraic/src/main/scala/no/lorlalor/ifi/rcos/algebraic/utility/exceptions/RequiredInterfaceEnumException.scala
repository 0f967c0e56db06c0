/*
 * Unchecked error for a required interface whose copy count is below zero.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class RequiredInterfaceEnumException(message: String) extends RuntimeException(message)
