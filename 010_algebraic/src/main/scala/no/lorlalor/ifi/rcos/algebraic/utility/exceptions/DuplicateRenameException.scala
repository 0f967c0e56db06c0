/*
 * Unchecked error for a renaming that maps one operation to more than one name.
 */
package no.lorlalor.ifi.rcos.algebraic.utility.exceptions

class DuplicateRenameException(message: String) extends RuntimeException(message)
