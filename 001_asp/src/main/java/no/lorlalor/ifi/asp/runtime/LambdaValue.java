/*
 * Represents a callable lambda at run time by pairing a parsed lambda definition with the local
 * scope captured where it was created. evalCall first checks the argument count against the
 * definition's parameters. It then binds the arguments in a fresh LocalScope chained to the
 * captured scope and runs the body. A ValueReturnException thrown by the body becomes the call's
 * result, and VoidValue is returned when the body finishes without one.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.StringDecoder2;
import no.lorlalor.ifi.asp.parser.Location;
import no.lorlalor.ifi.asp.parser.LambdaDef;

public class LambdaValue extends BaseValue {
    LambdaDef lambdaDef;
    LocalScope scope;
    String name;

    public LambdaValue(String name, LocalScope enclosedScope, LambdaDef lambdaDef) {
        this.name = name;
        this.scope = enclosedScope;
        this.lambdaDef = lambdaDef;
    }

    /**
     * Sets only the name; the captured scope and the definition stay null.
     */
    public LambdaValue(String name) {
        this(name, null, null);
    }

    @Override
    String typeName() {
        return StringDecoder2.decode(-22163, 22354,
                new int[]{249072, 7773, 336102, 29848, 139446, 245620, 5053, 296058, 5481, 358710, 10907, 367408, 625},
                20577);
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(30210, 45296,
                new int[]{278652, 10961, 212562, 11693, 82048, 273426, 16837, 283900, 76818, 13797, 308250, 61168,
                15637, 257632}, 24314) + this.name;
    }

    @Override
    public BaseValue evalCall(ArrayList<BaseValue> actualParams, Location where) {
        if (actualParams.size() != lambdaDef.parameters.size()) {
            // The message embeds this.name between two decoded fragments so the arity error names
            // the called lambda.
            runtimeError(StringDecoder2.decode(4297, -1757,
                    new int[]{209022, 228216, 10549, 22890, 308248, 5335, 322154, 18923, 281992, 11699, 59428, 233442,
                    7445, 221246, 101164, 4259, 155110, 36816, 755, 349852, 17397, 17670, 62892, 19095, 97552, 19595,
                    249092, 9479, 224702, 195156, 17383, 261242, 15411, 343046, 193390, 358720, 214270, 228216, 233438,
                    236752, 3255, 71586, 294302, 176004, 7797, 104664, 54198, 176008, 18619, 303014, 5193, 243712},
                    30526) + this.name
                    + StringDecoder2.decode(-20124, 34777, new int[]{193254}, 10343), where);
        }
        // A new scope per call keeps parameter bindings out of the captured scope, so recursive or
        // repeated calls never see each other's arguments.
        LocalScope scopeWithParams = new LocalScope(this.scope);

        // declare pairs the definition's i-th parameter with the i-th argument, starting from the
        // decoded start index. The arity check above ensures both lists have the same size.
        for (int i = StringDecoder2.decodeInt(-13138, 559602, 15551); i < lambdaDef.parameters.size(); i++) {
            scopeWithParams.declare(lambdaDef.parameters.get(i).name, actualParams.get(i));
        }
        try {
            lambdaDef.body.execute(scopeWithParams);
        } catch (ValueReturnException e) {
            return e.value;
        }
        return new VoidValue();
    }
}
