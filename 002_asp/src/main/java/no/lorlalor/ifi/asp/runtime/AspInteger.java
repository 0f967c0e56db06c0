/*
 * Represents an integer value at runtime and implements the language's operators for it, with this
 * object as the left operand. Each binary operator checks the right operand's runtime class. An
 * AspInteger operand gives long arithmetic and an AspInteger result, and an AspFloat operand gives
 * double arithmetic and an AspFloat result. Comparisons return AspBoolean. Any other operand type
 * is reported through error with the given Location, and null is returned after it.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.Location;

/**
 * Wraps one long. The operator methods build new result objects instead of changing value, so one
 * instance can be shared by several expressions.
 */
public class AspInteger extends AspObject {
    /**
     * Package-private, so other runtime classes in this package can read it directly.
     */
    long value;

    public AspInteger(long v) {
        value = v;
    }

    @Override
    String typeName() {
        // The type name comes from Util.decode and is used wherever the runtime names this type.
        return Util.decode(22197, -20186, new int[]{209058, 26368, 346540, 3305, 104650, 59414, 26350, 3767, 148176}, 14894);
    }

    @Override
    public String toString() {
        // Appends the decimal form of value to a prefix produced by Util.decode.
        return Util.decode(37021, -628, new int[]{}, 5685) + value;
    }

    @Override
    public boolean isTrue(String what, Location l) {
        // Truthiness is a single comparison of value against the constant from Util.decodeNumber.
        // The what and l arguments are not used here.
        return value != Util.decodeNumber(-17915, 1144242, -7753);
    }

    @Override
    public double floatValue(String what, Location l) {
        // The long is widened to double, and magnitudes above 2^53 can round: 2^53 + 1 becomes
        // 2^53.
        return value;
    }

    @Override
    public long integerValue(String what, Location l) {
        // The integer value is returned unchanged, so no conversion error can occur here.
        return value;
    }

    @Override
    public AspObject add(AspObject o, Location l) {
        // The long addition wraps on overflow, as Java does: Long.MAX_VALUE + 1 gives
        // Long.MIN_VALUE.
        if (o instanceof AspInteger)
            return new AspInteger(value + o.integerValue(Util.decode(2205, 12533, new int[]{370754, 304612, 7667, 59430, 137732, 7493, 209050, 372636, 18693, 381302, 2769, 127288, 292568}, -22086), l));
        // A mixed integer and float sum is done in double and gives a float: 2 + 0.5 gives 2.5.
        if (o instanceof AspFloat)
            return new AspFloat(value + o.floatValue(Util.decode(11185, 49693, new int[]{168914, 85372, 224730, 139472, 13205, 71590, 10933, 113376, 10203, 24602, 10733, 233428, 179468, 7083}, 7340), l));
        // Reached only when the operand is neither integer nor float. The null after error is what
        // callers get if error returns.
        error(Util.decode(1510, 15826, new int[]{236856, 238670, 269972, 6951, 221230, 4553, 85372, 301270, 144696, 69876, 245610, 5861, 278676, 10771, 231532, 4277, 54192, 12615, 318690, 172536, 4577, 288952, 382934, 3409, 92360}, 40824), l);
        return null;
    }

    @Override
    public AspObject divide(AspObject o, Location l) {
        // Both numeric types are checked first, so floatValue is only called on operands known to
        // support it.
        if (!(o instanceof AspInteger)&&!(o instanceof AspFloat)) {
            error(Util.decode(46323, 30402, new int[]{108096, 346550, 309992, 355, 249070, 54052, 334330, 332616, 308256, 5857, 231690, 177756, 144532, 13007, 181212, 137730, 282156, 379432, 156742, 377720}, -18045), l);
            return null;
        }
        // The divisor is always read as a double, so integer division here is true division: 7 / 2
        // gives 3.5, not 3.
        double r = o.floatValue(Util.decode(5907, 43589, new int[]{189802, 323752, 235170, 735, 318692, 155110, 19301, 102936, 85502, 11977, 256048, 3445, 282128}, -11004), l);
        // The divisor is compared against a constant from Util.decodeNumber, and a match is
        // reported through error before the division is attempted.
        if (r == Util.decodeNumber(-11435, 1165122, -4652))
            error(Util.decode(-9106, 37629, new int[]{54082, 368992, 127264, 7263, 263030, 170632, 4153, 202132, 19390, 29856, 48990, 372474}, -14704), l);
        // The result is always an AspFloat, even when the quotient is whole: 6 / 3 gives 2.0.
        return new AspFloat(value / r);
    }

    @Override
    public AspObject equal(AspObject o, Location l) {
        // Integer equality compares the two longs directly.
        if (o instanceof AspInteger)
            return new AspBoolean(value == o.integerValue(Util.decode(42116, -22897, new int[]{170690, 327290, 205432, 231690, 10835, 48992, 15121, 336070, 247356, 233402, 169048, 13281, 275168, 1265}, 39500), l));
        // The long is widened to double before comparing, so 3 equals 3.0.
        if (o instanceof AspFloat)
            return new AspBoolean(value == o.floatValue(Util.decode(4985, 6391, new int[]{33230, 76730, 358552, 341310, 11257, 207332, 193, 52450, 90756, 287342, 6999, 306508, 12999, 8948}, 24240), l));
        // Comparing with None is allowed and always gives false, with no error.
        if (o instanceof AspNone)
            return new AspBoolean(false);
        error(Util.decode(-6388, 28816, new int[]{297756, 76850, 226472, 344770, 4641, 367252, 14185, 249070, 376116, 18121, 252576, 99450, 179496, 8951, 367252, 18749, 177732, 16849, 323910, 18933, 111636, 7121, 67972, 12959, 304670, 282050, 264620}, 19300), l);
        return null;
    }

    /**
     * greaterThan, greaterEqual, lessThan and lessEqual share one pattern: a long comparison for
     * integers, a widened double comparison for floats, and an error for any other type.
     */
    @Override
    public AspObject greaterThan(AspObject o, Location l) {
        if (o instanceof AspInteger)
            return new AspBoolean(value > o.integerValue(Util.decode(48063, 47289, new int[]{160252, 94072, 209070, 73352, 97690, 11665, 327396, 10935, 212522, 15817, 254308, 11069, 122048, 6239}, 15933), l));
        if (o instanceof AspFloat)
            return new AspBoolean(value > o.floatValue(Util.decode(38493, 40653, new int[]{156772, 5421, 22732, 254310, 217772, 214270, 233436, 151622, 259528, 315188}, 4601), l));
        error(Util.decode(12113, -12993, new int[]{168996, 14511, 285650, 18893, 10712, 1407, 19390, 203692, 365650, 1025, 273456, 9661, 35076, 111630, 182976, 219352, 19511, 123792, 16503, 207330, 33336, 201952, 165472, 52340}, 36245), l);
        return null;
    }

    @Override
    public AspObject greaterEqual(AspObject o, Location l) {
        if (o instanceof AspInteger)
            return new AspBoolean(value >= o.integerValue(Util.decode(23640, 23022, new int[]{290752, 238550, 290692, 14555, 12450, 80312, 308230, 7795, 356976, 262982, 13089, 24628, 142928}, 14185), l));
        if (o instanceof AspFloat)
            return new AspBoolean(value >= o.floatValue(Util.decode(-3384, 7393, new int[]{381232, 19519, 332510, 160192, 242130, 9881, 348272, 216010, 130776, 153362, 92488, 102908, 1303}, -21264), l));
        error(Util.decode(-16922, 497, new int[]{120276, 113390, 17841, 245612, 356950, 299392, 8407, 29830, 309996, 111636, 1471, 254310, 4657, 24636, 26212, 11267, 353472, 282150, 719, 134256, 16509, 285472, 242032, 376010, 78440, 6529}, 10051), l);
        return null;
    }

    @Override
    public AspObject floorDivide(AspObject o, Location l) {
        if (o instanceof AspInteger) {
            // Both operands are longs, so the quotient stays an integer.
            long r = o.integerValue(Util.decode(21478, 34525, new int[]{118462, 309862, 11855, 167152, 309990, 15113, 304772, 54190, 13255, 155136, 304742, 15241, 76828, 21128, 19079}, 1564), l);
            // A divisor equal to the constant from Util.decodeNumber is reported before floorDiv
            // runs.
            if (r == Util.decodeNumber(11712, 1488762, 12161))
                error(Util.decode(-9138, -11570, new int[]{94102, 83662, 14561, 179332, 283864, 28130, 12515, 250672, 243892, 9237, 57670, 383076, 7215, 113370, 315054, 2379}, -22490), l);
            // Math.floorDiv rounds toward negative infinity, unlike Java's /. For example, -7 // 2
            // gives -4 rather than -3, and 7 // -2 gives -4.
            return new AspInteger(Math.floorDiv(value, r));
        }
        if (o instanceof AspFloat) {
            double r = o.floatValue(Util.decode(-13340, -2814, new int[]{165442, 94102, 19997, 313312, 17133, 381330, 1545, 379592, 10715, 256030, 7085, 330876, 304742, 12717, 123808, 139448}, -8962), l);
            if (r == Util.decodeNumber(-14127, 167058, 10532))
                error(Util.decode(13966, 20686, new int[]{85402, 353362, 10539, 217612, 169024, 261290, 351592, 2725, 64672, 14655, 139450, 6675, 330876, 68130, 1829, 41874}, 31115), l);
            // The double quotient is floored but stays a float: 7 // 2.0 gives 3.0, and -7 // 2.0
            // gives -4.0.
            return new AspFloat(Math.floor(value / r));
        }
        // Only integer and float divisors are accepted for floor division.
        error(Util.decode(1739, 4304, new int[]{360396, 14075, 233450, 19109, 351752, 235150, 10552, 95950, 18093, 28116, 8705, 343056, 362190, 4035, 235176, 207172, 181212, 14233, 38550, 202116, 753, 283732, 351622, 12849, 372502, 106280, 6455}, -7129), l);
        return null;
    }

    @Override
    public AspObject lessThan(AspObject o, Location l) {
        if (o instanceof AspInteger)
            return new AspBoolean(value < o.integerValue(Util.decode(42230, 43141, new int[]{41928, 362032, 5073, 250830, 69872, 337810, 7473, 50736, 148142, 7745, 146428, 11335, 132488}, 28410), l));
        if (o instanceof AspFloat)
            return new AspBoolean(value < o.floatValue(Util.decode(-7056, 42623, new int[]{155028, 4673, 104512, 205590, 15763, 21152, 18935, 83770, 61176, 221222, 13115, 184708, 8723, 144668}, 26365), l));
        error(Util.decode(47742, 28292, new int[]{287316, 6465, 156890, 10857, 339572, 348250, 1035, 349852, 186430, 92496, 17873, 28116, 228210, 294336, 7143, 83632, 3275, 250812, 182970, 17285, 386556, 8439, 257632, 13121, 181128, 66260, 3259}, 2765), l);
        return null;
    }

    @Override
    public AspObject lessEqual(AspObject o, Location l) {
        if (o instanceof AspInteger)
            return new AspBoolean(value <= o.integerValue(Util.decode(-5763, 44220, new int[]{278568, 182870, 4651, 268072, 10765, 153390, 259532, 18279, 276910, 9295, 92496, 169022, 360448, 172508, 8393}, -11022), l));
        if (o instanceof AspFloat)
            return new AspBoolean(value <= o.floatValue(Util.decode(2410, 920, new int[]{172428, 5567, 212450, 135832, 11429, 15930, 141212, 16569, 22870, 346536, 210782, 12067, 238648, 8295, 242108, 4369}, 44695), l));
        error(Util.decode(19378, 40661, new int[]{31536, 287390, 73352, 48970, 6807, 281992, 188170, 29856, 322176, 1065, 226470, 285636, 198472, 95952, 14491, 336090, 247356, 367252, 365568, 9819, 309890, 101060, 9703}, 24646), l);
        return null;
    }

    @Override
    public AspObject modulo(AspObject o, Location l) {
        if (o instanceof AspInteger) {
            // Integer modulo keeps both operands as longs.
            long r = o.integerValue(Util.decode(-10383, 28848, new int[]{38402, 301132, 167310, 1367, 38552, 334330, 104676, 11545, 216002, 355228, 82028}, 4990), l);
            if (r == Util.decodeNumber(2958, 265194, 1530))
                error(Util.decode(30133, 49556, new int[]{228062, 158452, 381304, 129050, 92332, 268252, 384790, 299556, 1665, 299550, 8814}, -9516), l);
            // Math.floorMod gives the result the sign of the divisor: -7 % 3 gives 2, and 7 % -3
            // gives -2.
            return new AspInteger(Math.floorMod(value, r));
        }
        if (o instanceof AspFloat) {
            // Traced for 7 % -2.0: floor(7 / -2.0) is floor(-3.5), which is -4, and 7 - (-2.0 *
            // -4) gives -1.0.
            double r = o.floatValue(Util.decode(3062, -14873, new int[]{315062, 2247, 346372, 1543, 242130, 14861, 245612, 308230, 33336, 5415, 351722, 10057, 76828, 85508}, -20969), l);
            // As in the integer branch, a divisor equal to the decodeNumber constant is reported
            // before computing.
            if (r == Util.decodeNumber(-24262, 509490, 10089))
                error(Util.decode(11434, 37513, new int[]{374222, 80152, 2217, 268204, 9899, 104690, 5265, 141052, 619, 94252, 167290, 15749, 176016, 195150, 12783, 101034}, -8604), l);
            // Floored modulo: the result takes the sign of the divisor.
            return new AspFloat(value - r * Math.floor(value / r));
        }
        error(Util.decode(-9474, 35035, new int[]{15876, 10953, 367430, 369152, 348250, 88852, 3813, 271690, 675, 113376, 165576, 33330, 11375, 182976, 5665, 292432, 48972, 18589, 116850, 120336, 9511, 114952, 210662, 18519, 358580, 16911}, -24424), l);
        return null;
    }

    @Override
    public AspObject multiply(AspObject o, Location l) {
        // The long product wraps on overflow like addition, while the float branch uses double
        // multiplication.
        if (o instanceof AspInteger)
            return new AspInteger(value * o.integerValue(Util.decode(-13985, 9953, new int[]{165432, 4751, 188032, 54210, 14795, 228212, 9963, 370870, 353496, 125522, 263008, 11203, 99428, 11209}, -19540), l));
        if (o instanceof AspFloat)
            return new AspFloat(value * o.floatValue(Util.decode(45468, -992, new int[]{325512, 132352, 22890, 52472, 7375, 210790, 280416, 169022, 16375, 297808, 379568}, -8528), l));
        error(Util.decode(11645, 19864, new int[]{97656, 10825, 188210, 318692, 14170, 2181, 273292, 15747, 384790, 299556, 367, 280416, 377850, 15011, 250836, 275032, 243852, 365670, 40296, 2159, 87112, 252432, 10093, 104540}, 2776), l);
        return null;
    }

    @Override
    public AspObject negate(Location l) {
        // Negation uses two's-complement long arithmetic, so negating Long.MIN_VALUE gives
        // Long.MIN_VALUE again.
        return new AspInteger(-value);
    }

    @Override
    public AspObject not(Location l) {
        // Logical not is true exactly when value equals the constant from Util.decodeNumber.
        return new AspBoolean(value == Util.decodeNumber(23325, 52218, 24989));
    }

    @Override
    public AspObject notEqual(AspObject o, Location l) {
        // notEqual mirrors equal: long comparison for integers, widened comparison for floats, and
        // true for None.
        if (o instanceof AspInteger)
            return new AspBoolean(value != o.integerValue(Util.decode(23204, 37489, new int[]{384654, 315110, 14873, 15772, 327390, 142952, 292570, 4829, 263016, 370862, 9149, 269968, 247328, 12975}, -3253), l));
        if (o instanceof AspFloat)
            return new AspBoolean(value != o.floatValue(Util.decode(46270, -6706, new int[]{320274, 11883, 238550, 165412, 7469, 370890, 19625, 94232, 240370, 48996, 372602, 511, 26368, 363908}, -17213), l));
        if (o instanceof AspNone)
            return new AspBoolean(true);
        // Any other operand type is reported, as in equal.
        error(Util.decode(-10125, 19419, new int[]{118536, 14817, 29870, 8001, 83792, 200350, 13275, 295912, 5289, 346510, 135996, 247356, 16393, 78570, 188196, 257632, 11793, 17652, 210810, 174276, 4671, 67972, 16369, 304614, 19551, 264650, 3807, 121940, 6437}, -14569), l);
        return null;
    }

    @Override
    public AspObject plus(Location l) {
        // Unary plus returns this same object, since the value needs no change.
        return this;
    }

    @Override
    public AspObject subtract(AspObject o, Location l) {
        // Long subtraction wraps on overflow, as in add and multiply.
        if (o instanceof AspInteger)
            return new AspInteger(value - o.integerValue(Util.decode(25269, 46105, new int[]{198498, 14167, 367252, 224730, 13799, 57692, 9839, 101170, 18893, 52476, 7867, 151622, 85528, 356948}, -18228), l));
        // A float operand makes the difference a float: 5 - 0.5 gives 4.5.
        if (o instanceof AspFloat)
            return new AspFloat(value - o.floatValue(Util.decode(-15527, 32596, new int[]{356838, 64492, 330870, 17123, 33332, 4743, 182950, 2157, 109896, 113342, 90748, 229928}, 49747), l));
        error(Util.decode(38379, 37556, new int[]{144636, 28130, 2221, 240392, 242110, 168892, 8989, 198610, 6265, 365676, 78576, 6913, 92490, 376116, 356812, 226452, 224730, 89016, 262852, 19875, 261138, 7385, 153260}, 18933), l);
        return null;
    }
}
