/*
 * Checks that lookup searches outward from a child scope, and that a name declared global in a
 * child is stored in the global scope.
 */
package no.lorlalor.ifi.asp.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import no.lorlalor.ifi.asp.main.Main;

public class RuntimeScopeTest {

    @After
    public void clearGlobals() {
        // Reset after each test, since RuntimeScope.assign and lookup read this static field for
        // global names.
        Main.globalScope = null;
    }

    @Test
    public void namesResolveOutwardAndGlobalNamesGoToTheGlobalScope() {
        RuntimeScope globals = new RuntimeScope();
        Main.globalScope = globals;
        RuntimeScope local = new RuntimeScope(globals);
        RuntimeValue one = new IntegerValue(1), two = new IntegerValue(2);

        globals.assign("a", one);
        assertSame(one, local.lookup("a", null));

        local.declareGlobal("b");
        local.assign("b", two);
        assertFalse(local.hasLocal("b"));
        assertTrue(globals.hasLocal("b"));
        assertSame(two, local.lookup("b", null));
        // A fresh child without the declaration still finds b by walking to its parent.
        assertSame(two, new RuntimeScope(globals).lookup("b", null));
    }
}
