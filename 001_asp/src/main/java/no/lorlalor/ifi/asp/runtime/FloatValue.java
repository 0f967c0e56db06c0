package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * Runtime value wrapping a Java double. Arithmetic and comparisons accept FloatValue or
 * StringValue operands, reading either through toDouble. Equality also accepts NoneValue, and any
 * other operand type goes to runtimeError.
 */
public class FloatValue extends RuntimeValue {
    /**
     * Assigned only in the constructor among the shown members, and every operation returns a new
     * object instead of changing it.
     */
    double value;

    public FloatValue (double value) {
        this.value = value;
    }

    @Override
    String typeName () {
	// The type name is produced at run time by Strings.decode instead of being written as a
	// literal.
	return Strings.decode(12673, 2758, new int[]{8952, 18217, 19404, 8911, 50730, 148142, 365680}, -20021);
    }

    @Override
    public String toString() {
	// Appends Java's own double formatting to a decoded prefix, so 2.5 contributes "2.5" and NaN
	// contributes "NaN".
	return Strings.decode(-24547, 27405, new int[0], -8828) + value;
    }

    @Override
    public boolean toBoolean (String what, AspSyntax curScope) {
        // Any double that differs from the decoded number counts as true. NaN differs from every
        // double, so a NaN value counts as true.
        return value != Strings.decodeNumber(17064, 275634, 16094);
    }

    @Override
    public double toDouble (String what, AspSyntax curScope) {
	return value;
    }


    // add, divide, equal, greater, greaterEqual, less, lessEqual, ....

    @Override
    public RuntimeValue add (RuntimeValue v, AspSyntax curScope) {
        // A StringValue operand is handed to its own toDouble, so that method decides the number
        // used and what happens when it cannot convert.
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Sums in double arithmetic, for example 1.5 + 2.25 gives a new FloatValue holding
            // 3.75.
            return new FloatValue(this.value + v.toDouble(Strings.decode(5094, -13997, new int[]{229814, 10552, 303030, 12981, 247352, 14941, 104650, 137736, 17251, 116822, 13267, 313468, 7283, 122048}, 49908), curScope));
        } else {
            runtimeError(Strings.decode(41909, 46131, new int[]{262956, 219, 209090, 14435, 160352, 269950, 15099, 128872, 9365, 191650, 200376, 7655, 259536, 127290, 17431, 228216, 384652, 2693, 158592, 5987, 78570, 37, 325656, 358552, 99314, 6089, 57560, 8975}, -13761), curScope);
            // Java needs a value on this path. Whether a caller can ever see null depends on
            // whether runtimeError returns.
            return null;
        }
    }

    @Override
    public RuntimeValue divide (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            double d = v.toDouble(Strings.decode(-14752, 6318, new int[]{55822, 165412, 15715, 162090, 2079, 35072, 4155, 42010, 1619, 308256, 15153, 344762, 5031, 252568, 322148}, 13747), curScope);
            // If runtimeError returns instead of ending evaluation, control falls through to the
            // division on the next line.
            if (d == Strings.decodeNumber(-15347, 578394, 10382)) runtimeError(Strings.decode(230, 16346, new int[]{285502, 9925, 259372, 370864, 8739, 85550, 13109, 255892, 1219, 104692, 102910, 15311, 231696, 250830, 275034, 9503}, 5788), curScope);
            // Plain IEEE division, for example 7.0 / 2.0 gives 3.5.
            return new FloatValue(this.value / d);
        } else {
            runtimeError(Strings.decode(45652, 17454, new int[]{342996, 10949, 252590, 383072, 18955, 212530, 114952, 62890, 69876, 355236, 308250, 16225, 229956, 10701, 342892, 19392, 14437, 181230, 7551, 343056, 12292, 6821, 377722, 3957, 353360}, 36014), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue equal (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Uses ==, so a NaN operand is never equal, while 0.0 and -0.0 compare equal.
            return new BooleanValue(this.value == v.toDouble(Strings.decode(29010, 27355, new int[]{233330, 43670, 168892, 29850, 11699, 355232, 17093, 282130, 1645, 219516, 10421, 40262, 179488, 358688}, 37615), curScope));
        } else if (v instanceof NoneValue) {
            // Comparing with None is allowed and gives false instead of an error. notEqual gives
            // the matching true.
            return new BooleanValue(false);
        } else {
            runtimeError(Strings.decode(27762, 45290, new int[]{367356, 18193, 19430, 273452, 156850, 88852, 3099, 369130, 5847, 48996, 15897, 365676, 17021, 202110, 1237, 329136, 332452, 8867, 365652, 10819, 207330, 8881, 341316, 7899, 92332, 10573, 252470, 17651, 155030, 125420}, 10819), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue greater (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Every ordering comparison here uses the primitive operator, so any comparison
            // involving NaN yields false.
            return new BooleanValue(this.value > v.toDouble(Strings.decode(1116, -4443, new int[]{148072, 5385, 24472, 219510, 379592, 297790, 372636, 10355, 240362, 12749, 12448, 13403, 285608}, -18545), curScope));
        } else {
            runtimeError(Strings.decode(-17443, 21121, new int[]{222936, 16909, 344810, 296072, 9513, 132490, 90592, 11839, 52450, 2003, 299556, 11601, 327396, 184710, 13645, 355236, 15833, 207172, 18315, 106392, 144690, 301296, 201952, 1315, 28012, 2371, 198500, 16443}, 24161), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue greaterEqual (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            return new BooleanValue(this.value >= v.toDouble(Strings.decode(-23983, 34481, new int[]{132412, 607, 116750, 4731, 170632, 16865, 303030, 18045, 235172, 273430, 254316, 19299, 339542, 12945, 113368, 3045, 372608}, -11749), curScope));
        } else {
            runtimeError(Strings.decode(-15732, 23352, new int[]{262956, 6317, 137750, 1961, 287372, 9335, 57670, 231532, 97690, 4757, 120336, 125556, 5991, 200370, 341316, 57532, 228192, 57690, 9183, 360456, 12213, 125392, 254212, 775, 128930, 5443, 335960}, 42943), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue floorDivide (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            double d = v.toDouble(Strings.decode(17081, 11034, new int[]{358582, 4171, 109762, 33172, 182970, 153392, 7097, 301270, 176016, 13011, 17642, 15451, 48988, 6585, 318668}, -8330), curScope);
            // The check on the divisor happens before the division, in the same way as in divide.
            if (d == Strings.decodeNumber(1160, 2042082, 309)) runtimeError(Strings.decode(-3830, 30795, new int[]{240262, 9509, 94102, 17875, 360292, 303004, 236930, 13141, 102772, 85552, 14379, 287350, 48996, 184710, 333, 372474, 5975}, -1690), curScope);
            // Floors the true quotient toward negative infinity. For example, -7.0 / 2.0 = -3.5
            // becomes -4.0, while 7.0 / 2.0 = 3.5 becomes 3.0.
            return new FloatValue(Math.floor(this.value / d));
        } else {
            runtimeError(Strings.decode(-16229, 30624, new int[]{221196, 15617, 50750, 15681, 350012, 14015, 85510, 74932, 334330, 12395, 214296, 10716, 38550, 137736, 11683, 10552, 372612, 4671, 254310, 344796, 15139, 151492, 5135, 217642, 1425, 48862, 9413, 262880, 10739}, 43000), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue less (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            return new BooleanValue(this.value < v.toDouble(Strings.decode(-591, 10154, new int[]{155028, 139312, 62910, 158612, 7215, 200350, 54216, 163802, 36808, 13007, 290828, 14437}, -19315), curScope));
        } else {
            runtimeError(Strings.decode(34581, 40184, new int[]{28056, 278690, 1909, 89012, 683, 289090, 5891, 45352, 240370, 17515, 162096, 10435, 141216, 148170, 200376, 6035, 381172, 115092, 290850, 111636, 325492, 297708, 285500}, 45483), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue lessEqual (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            return new BooleanValue(this.value <= v.toDouble(Strings.decode(32151, 34874, new int[]{264648, 9443, 299450, 10255, 325492, 5931, 212550, 259532, 151630, 280416, 2139, 346502, 182968, 177728}, -8712), curScope));
        } else {
            runtimeError(Strings.decode(6389, 4305, new int[]{47196, 332630, 14657, 386552, 271690, 8363, 219352, 13351, 134230, 163836, 21156, 101190, 384816, 8761, 322012, 1647, 155112, 221250, 12456, 13631, 148012, 19459, 175908, 259430, 105, 167180, 19291}, 37569), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue modulo (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            double d = v.toDouble(Strings.decode(33985, -6921, new int[]{299402, 54052, 3369, 297810, 18249, 278672, 170770, 193416, 3661, 64622, 309988, 2243, 156848, 19105}, 30438), curScope);
            if (d == Strings.decodeNumber(-9519, 1330074, 23336)) runtimeError(Strings.decode(-22233, 43313, new int[]{74942, 15631, 207172, 165544, 12655, 280430, 269812, 12961, 348292, 14271, 43750, 3689, 158616, 13527, 336090, 81894}, -1997), curScope);
            // Computes value - d*floor(value/d), so the result takes the divisor's sign. For
            // example, -7 and 3 give -7 - 3*floor(-2.33) = -7 + 9 = 2, while 7 and -3 give 7 -
            // (-3)*(-3) = -2.
            return new FloatValue(this.value - d*Math.floor(this.value/d));
        } else {
            runtimeError(Strings.decode(49052, 26472, new int[]{38496, 153410, 283892, 18205, 236890, 7639, 41872, 11529, 61150, 169056, 5973, 160356, 7779, 193410, 57696, 1151, 113212, 9169, 287352, 10605, 245610, 5039, 343056, 9729, 313312, 4521, 78422, 13663, 334220}, -7941), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue multiply (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Multiplies in double arithmetic, for example 2.5 * 4.0 gives a new FloatValue
            // holding 10.0.
            return new FloatValue(this.value * v.toDouble(Strings.decode(25973, 28727, new int[]{342912, 4709, 43612, 13111, 45510, 33332, 18761, 156850, 16761, 214296, 13773, 158582, 142948, 1709, 343028, 19965}, 11327), curScope));
        } else {
            runtimeError(Strings.decode(8150, 24554, new int[]{226416, 15855, 316970, 257792, 725, 163810, 297652, 5449, 153370, 113376, 296076, 10883, 125550, 181236, 10467, 243712, 71592, 3425, 344790, 125556, 59272, 282012, 384680, 15595}, -9936), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue negate (AspSyntax curScope) {
        // A new object is returned, so the receiver keeps its sign. Negating 0.0 yields -0.0.
        return new FloatValue(-this.value);
    }

    @Override
    public RuntimeValue not (AspSyntax curScope) {
        // This must stay the exact opposite of toBoolean. NaN gives false here.
        return new BooleanValue(this.value == Strings.decodeNumber(321, 1937682, -22828));
    }

    @Override
    public RuntimeValue notEqual (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Uses the primitive !=, so for these operand types the result is the exact complement
            // of equal, including NaN != NaN being true.
            return new BooleanValue(this.value != v.toDouble(Strings.decode(37433, 25143, new int[]{384654, 330770, 257632, 10710, 264752, 5917, 276910, 2679, 141216, 6229, 90722, 42028, 283868, 5725}, -15625), curScope));
        } else if (v instanceof NoneValue) {
            // Mirrors the false that equal returns for None, so the two operators never agree on
            // the same operand.
            return new BooleanValue(true);
        } else {
            runtimeError(Strings.decode(43797, 23225, new int[]{273396, 15139, 278690, 8285, 238652, 139450, 355072, 17797, 210790, 377856, 97716, 17991, 132510, 266496, 407, 146272, 153372, 449, 83790, 14327, 339576, 348112, 8269, 382914, 15685, 228110, 90620}, 26912), curScope);
            return null;
        }
    }

    @Override
    public RuntimeValue pos (AspSyntax curScope) {
        // Returns the same instance instead of a copy. No shown method changes value, so sharing
        // the object cannot alter the original.
        return this;
    }

    @Override
    public RuntimeValue subtract (RuntimeValue v, AspSyntax curScope) {
        if (v instanceof FloatValue || v instanceof StringValue) {
            // Subtracts in double arithmetic, for example 5.0 - 7.5 gives a new FloatValue holding
            // -2.5.
            return new FloatValue(this.value - v.toDouble(Strings.decode(41653, 15607, new int[]{41898, 15787, 269812, 10573, 35070, 6183, 90752, 90730, 256056, 4823, 362162, 10217, 108148, 336068, 17053}, -4988), curScope));
        } else {
            runtimeError(Strings.decode(-14721, -12698, new int[]{334296, 415, 233450, 169052, 4985, 235150, 741, 295912, 6587, 82030, 249096, 17967, 275196, 14541, 271710, 13709, 43776, 182812, 3369, 104652, 17670, 158616, 16445, 15772, 19283, 198498, 6243, 55820}, 9198), curScope);
            return null;
        }
    }
}
