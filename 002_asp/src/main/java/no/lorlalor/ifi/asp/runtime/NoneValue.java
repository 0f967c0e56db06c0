package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.parser.a10100000011110101001;

/**
 * The single "no value" type.
 */
public class NoneValue extends Value {
    @Override
    String typeName() {
        return a11001001011101100110.a00010110010101011000(30119, 12767, new int[]{316884, 155130, 316948, 179470}, 46186);
    }
    @Override
    public String toString() { return a11001001011101100110.a00010110010101011000(47314, -24966, new int[]{219444, 38550, 8433, 308248, 13883, 216010, 18603}, -3445); }
    @Override
    public boolean hasName(String name, a10100000011110101001 location) { return false; }
    @Override
    public Value equal(Value v, a10100000011110101001 location) {
	// Equal only to another none value.
	return new BoolValue(v instanceof NoneValue);
    }
    @Override
    public Value not(a10100000011110101001 location) {
	// Logical not is always true, because none counts as false.
	return new BoolValue(true);
    }
    @Override
    public Value notEqual(Value v, a10100000011110101001 location) {
	return new BoolValue(!(v instanceof NoneValue));
    }
}
