/*
 * A mutable set of UML operations kept in the buffer given by the caller, with membership decided
 * by equalOperations rather than equals. Additions write straight into that buffer and skip
 * matching operations, and every lookup is a linear scan.
 */
package no.lorlalor.ifi.rcos.algebraic.utility

import scala.collection.mutable
import org.eclipse.uml2.uml._

class OperationSet
    (operations : mutable.Buffer[Operation]) 
	extends mutable.Set[Operation] with OperationComparator {
    
    
    override def contains(key: Operation): Boolean = {
        for (op <- operations) {
            if (equalOperations(key, op)) return true
        }
        false
    }
    
    def iterator : Iterator[Operation] = {
        operations.iterator
    }
    
    def += (elem: Operation) : this.type = {
        if (!(this.contains(elem))) {
            operations += elem
        }
        this
    }

    def -= (elem: Operation) : this.type = {
        // Loops until no match remains, because the constructor's buffer may already hold several
        // entries equal to elem.
        var idx = operations.indexWhere(op => equalOperations(elem, op))
        while (idx >= 0) {
            operations.remove(idx)
            idx = operations.indexWhere(op => equalOperations(elem, op))
        }
        this
    }

    // Removes in place every operation that is also contained in that
    def diff(that: OperationSet) : OperationSet = {
        var pos = 0;
        while (pos < operations.size) {
            var op = operations(pos)
            if (that.contains(op)) {
                operations -= op
            } else {
                // Advance only when the operation is kept, since a removal shifts the next element
                // into pos.
                pos += 1
            }
        }
        this
    }

    def intersect(that: OperationSet) : OperationSet = {
        // Uses a fresh empty buffer, so unlike diff, intersect leaves this set unchanged.
        val set : OperationSet = new OperationSet(mutable.Buffer.empty)
        for (op <- operations) {
            if (that.contains(op)) set += op
        }
        set
    }
}
