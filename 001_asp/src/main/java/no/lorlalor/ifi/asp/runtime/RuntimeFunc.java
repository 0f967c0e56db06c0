/*
 * Represents a user-defined function at run time as a parsed function definition plus the
 * RuntimeScope captured where it was defined. evalCall compares the argument count with the
 * definition's parameters and reports a mismatch, including the function's name, through
 * runtimeError. It then binds the arguments positionally in a child scope of the captured one and
 * executes the body. The result is either the value carried out by a return or NoneValue.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.parser.FunctionDef;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * User-defined function
 */
public class RuntimeFunc extends RuntimeValue {
    /**
     * Supplies both the parameter list checked for arity and the body executed on each call.
     */
    FunctionDef procDef;
    /**
     * RuntimeScope captured where the procedure was defined; each call's parameter scope is built on it.
     */
    RuntimeScope scope;
    String name;

    public RuntimeFunc(String name, RuntimeScope enclosedScope, FunctionDef procDef) {
        this.name = name;
        this.procDef = procDef;
        this.scope = enclosedScope;
    }

    /**
     * Sets only the name; scope and definition stay null.
     */
    public RuntimeFunc(String name) {
        this(name, null, null);
    }

    @Override
    String typeName() {
        return StringDecoder.decode(2462, 26221,
                new int[]{344772, 149922, 11901, 158608, 4531, 156846, 15253, 170800, 6507, 249078, 320430, 9349, 73348},
                46535);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(25186, -8296,
                new int[]{299532, 8191, 329142, 4163, 216028, 155106, 11431, 71620, 16569, 210798, 7857, 296070, 75088,
                7351, 372472}, -20011) + this.name;
    }

    @Override
    public RuntimeValue evalCall(ArrayList<RuntimeValue> actualParams, AspSyntax where) {
        // The error text places this.name between two decoded fragments so the mismatch names the
        // function being called.
        if (actualParams.size() != procDef.parameters.size()) {
            runtimeError(StringDecoder.decode(34767, -7957,
                    new int[]{261222, 4137, 369156, 2149, 61170, 75088, 14603, 259514, 17937, 104512, 12693, 89008,
                    5625, 130782, 174266, 214264, 14403, 196870, 174276, 14769, 372472, 8035, 127290, 358692, 69712,
                    92492, 28082, 282156, 5659, 155102, 252566, 1191, 97690, 250840, 4175, 309970, 12567, 263016, 1651,
                    250838, 57532, 269946, 7879, 301262, 16587, 235164, 64644, 11445, 78558, 6605, 89008, 188174,
                    170632, 7917}, 31833) + this.name
                    + StringDecoder.decode(-20684, -20171, new int[]{271554, 16453}, 22600), where);
        }
        // A fresh child scope per call keeps each invocation's parameters separate from the
        // captured scope and from other calls, including recursive ones.
        RuntimeScope scopeWithParams = new RuntimeScope(this.scope);

        for (int i = StringDecoder.decodeInt(-13646, 553338, -3801); i < procDef.parameters.size(); i++) {
            // Parameters are bound through assign on the child scope, pairing parameter i with
            // argument i from the decoded start index. The lists match in size after the check
            // above.
            scopeWithParams.assign(procDef.parameters.get(i).name, actualParams.get(i));
        }
        // A return inside the body unwinds here as RuntimeReturnValue carrying its value.
        try {
            procDef.body.execute(scopeWithParams);
        } catch (RuntimeReturnValue e) {
            return e.value;
        }
        // Falling off the end of the body without a return yields a NoneValue rather than null.
        return new NoneValue();
    }
}
