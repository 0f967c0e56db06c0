/*
 * Checks that a list and a dict compare unequal to None through both equal and notEqual, with null
 * passed as the syntax location.
 */
package no.lorlalor.ifi.asp.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComparisonWithNoneTest {

    @Test
    public void aListOrDictNeverEqualsNone() {
        NoneValue none = new NoneValue();
        for (RuntimeValue v : new RuntimeValue[] {new ListValue(), new DictValue()}) {
            assertFalse(v.equal(none, null).toBoolean("==", null));
            assertTrue(v.notEqual(none, null).toBoolean("!=", null));
        }
    }
}
