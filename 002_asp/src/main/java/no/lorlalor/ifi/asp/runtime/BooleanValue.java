/*
 * Wraps one boolean as a runtime value. The truth test returns it unchanged, and negation yields a
 * new object with the flipped value. Two binary operations accept only an operand of one other
 * value type, giving a fixed false or true. Any other operand is reported through the inherited
 * error routine together with the context node.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.parser.a10100000011110101001;

public class BooleanValue extends a01101101101110100011 {
    /**
     * Set once in the constructor and never changed here, so operations return new objects instead
     * of modifying this one.
     */
    boolean value;

    public BooleanValue(boolean b) {
        value = b;
    }

    @Override
    String a11101110101011010101() {
        return a11001001011101100110.a00010110010101011000(-21062, -16719,
                new int[]{129004, 12949, 217770, 6897, 31590, 18867, 156864, 12859, 101170, 146402, 134248, 489},
                -10445);
    }

    @Override
    public String toString() {
        // The printed form is one of two fixed strings picked by value.
        return value ? a11001001011101100110.a00010110010101011000(-20181, -6847,
                new int[]{262956, 13717, 176016, 266502, 54190, 8591}, 4085) : a11001001011101100110.a00010110010101011000(44162, 17909,
                new int[]{10628, 14891, 235142, 219, 308244, 205598, 12679, 38530, 6299}, -3751);
    }

    @Override
    public boolean a01100110001101101011(String where, a10100000011110101001 cxt) {
        // Neither the place text nor the context is used, since the value is already a boolean.
        return value;
    }

    @Override
    public a01101101101110100011 a10111001110111101111(a01101101101110100011 other, a10100000011110101001 cxt) {
        // The answer does not depend on value: true and false both give false against that type.
        if (other instanceof a01010011011011110101) {
            return new BooleanValue(false);
        } else
            a10101111010000011010(a11001001011101100110.a00010110010101011000(-24352, -14218,
                    new int[]{99396, 7735, 101210, 59432, 355210, 156712, 365650, 384816, 9163, 55956, 18725, 282150,
                            386556, 365512, 5545, 69852, 881, 109890, 283896, 311572, 297710, 12345, 24530, 12713, 268100}, 20643), cxt);
        // Reached only if the error routine returns instead of throwing; callers then get null.
        return null;
    }

    @Override
    public a01101101101110100011 a00101000010000010111(a10100000011110101001 cxt) {
        return new BooleanValue(!value);
    }

    @Override
    public a01101101101110100011 a11101100101000110010(a01101101101110100011 other, a10100000011110101001 cxt) {
        // Mirror of the case above: against that type the result is true for either value.
        if (other instanceof a01010011011011110101) {
            return new BooleanValue(true);
        } else
            a10101111010000011010(a11001001011101100110.a00010110010101011000(14475, 21438,
                    new int[]{205536, 14041, 372650, 5399, 80312, 228190, 6087, 182812, 4417, 174250, 16423, 29856, 350016,
                            341310, 106416, 229792, 17807, 318672, 701, 139470, 9427, 226476, 26212, 10617, 19254, 304670, 257660,
                            17371}, 42490), cxt);
        return null;
    }
}
