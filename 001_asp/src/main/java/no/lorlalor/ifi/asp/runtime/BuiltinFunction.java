package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * A function of the library (see {@link Builtins}): a call runs its {@link #evaluate}.
 */
public abstract class BuiltinFunction extends RuntimeFunc {

    public BuiltinFunction(String name) {
        super(name);
    }

    public abstract RuntimeValue evaluate(ArrayList<RuntimeValue> args, AspSyntax where);

    @Override
    public RuntimeValue evalCall(ArrayList<RuntimeValue> args, AspSyntax where) {
        return evaluate(args, where);
    }
}
