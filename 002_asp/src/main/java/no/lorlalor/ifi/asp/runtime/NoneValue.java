/*
 * Represents the runtime None value, which is always false as a boolean and equal only to another
 * NoneValue.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class NoneValue extends RuntimeValue {
    @Override
    String typeName() {
        return a11001001011101100110.a00010110010101011000(30119, 12767, new int[]{316884, 155130, 316948, 179470}, 46186);
    }
    @Override
    public String toString() { return a11001001011101100110.a00010110010101011000(47314, -24966, new int[]{219444, 38550, 8433, 308248, 13883, 216010, 18603}, -3445); }
    @Override
    public boolean toBoolean(String name, AspSyntax location) { return false; }
    @Override
    public RuntimeValue equal(RuntimeValue v, AspSyntax location) {
	return new BooleanValue(v instanceof NoneValue);
    }
    @Override
    public RuntimeValue not(AspSyntax location) {
	// Consistent with toBoolean returning false, negating None always gives true.
	return new BooleanValue(true);
    }
    @Override
    public RuntimeValue notEqual(RuntimeValue v, AspSyntax location) {
	return new BooleanValue(!(v instanceof NoneValue));
    }
}
