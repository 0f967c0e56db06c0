/*
 * Pairs an old name with its replacement, looked up by the old name.
 */
package no.lorlalor.ifi.rcos.algebraic.spec

class StringTuple(val oldName: String, val newName: String) {
  def containsOld(old: String): Boolean = oldName equals old;
}
