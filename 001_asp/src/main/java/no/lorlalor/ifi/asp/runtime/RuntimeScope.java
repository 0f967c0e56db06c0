/*
 * Maps names to runtime values for one scope and links to an enclosing scope through parent,
 * forming a chain that lookup walks outward. Names passed to declareGlobal skip the chain: assign
 * and lookup for them go straight to the bindings of Main.globalScope. A scope must therefore
 * declare a name global before assigning it if the write is to land in the global scope.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class RuntimeScope {

    private RuntimeScope parent;
    private HashMap<String, RuntimeValue> bindings = new HashMap<String, RuntimeValue>();
    private ArrayList<String> globalNames = new ArrayList<String>();

    public RuntimeScope() {
        parent = null;
    }

    public RuntimeScope(RuntimeScope parentScope) {
        parent = parentScope;
    }

    public void assign(String id, RuntimeValue val) {
        // Without a global declaration the value always goes into this scope, even when an outer
        // scope already binds the name, so the outer binding is shadowed.
        if (globalNames.contains(id)) {
            ((RuntimeScope) Main.globalScope).bindings.put(id, val);
        } else {
            bindings.put(id, val);
        }
    }

    public RuntimeValue lookup(String id, AspSyntax loc) {
        if (globalNames.contains(id)) {
            RuntimeValue value = ((RuntimeScope) Main.globalScope).bindings.get(id);
            // A global name that the global scope does not bind is not searched for anywhere else
            // and falls through to the error below.
            if (value != null) {
                return value;
            }
        } else {
            RuntimeScope scope = this;
            while (scope != null) {
                RuntimeValue value = scope.bindings.get(id);
                // A null entry counts as unbound, so the search carries on in the parent.
                if (value != null) {
                    return value;
                }
                scope = scope.parent;
            }
        }
        RuntimeValue.runtimeError(Decoder.decodeString(-21863, 17386,
                new int[]{228144, 5577, 36782, 1125, 193406, 395, 76810, 250672, 8283}, -15807) + id
                + Decoder.decodeString(-24653, 6455,
                        new int[]{188032, 191668, 209070, 5929, 82060, 179332, 17987, 283868, 315190, 266472, 203838, 12681,
                            351748, 341290, 3967, 8948, 3845, 330714}, 45086), loc);
        return null;
    }

    public boolean hasLocal(String id) {
        // Checks only this scope, not its parents.
        return bindings.get(id) != null;
    }

    public boolean isGlobal(String id) {
        return globalNames.contains(id);
    }

    public void declareGlobal(String id) {
        // Repeated declarations add duplicates, which leaves the contains checks unaffected.
        globalNames.add(id);
    }

}
