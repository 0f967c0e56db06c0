/*
 * Wraps a Java double as a runtime value of the interpreted language and implements its
 * arithmetic, comparison and truth operations. Each binary operation accepts only another
 * DoubleValue or a Function as its right operand. It reads that operand's number through
 * getDouble, passing the current Scope, and builds a new DoubleValue or BooleanValue. Any other
 * operand type is passed to error with the Scope, and the method then returns null. Division,
 * integer division and modulo also compare the divisor against a decoded constant and report
 * through error before computing.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.Scope;

public class DoubleValue extends Value {
    /**
     * The wrapped number. It is package-visible, so other classes in this runtime package can read
     * it directly.
     */
    double value;

    public DoubleValue(double v) {
	value = v;
    }

    /**
     * The type name is produced by Util.decodeString on every call rather than held in a field.
     */
    @Override String typeName() {
	return Util.decodeString(-11644, 37254, new int[]{174252, 323904, 6047, 156870, 9599, 169022, 181240}, 45033);
    }

    @Override public String toString() {
	// Java string concatenation formats the double, so a whole number prints with a fraction, for
	// example 2.0 rather than 2.
	return Util.decodeString(40735, 39332, new int[0], -8081) + value;
    }

    @Override
    public boolean getBoolean(String what,Scope where) {
    	// Truthiness is true whenever value differs from the decoded constant; NaN compares
    	// unequal to every double, so a NaN value always counts as true.
    	return (value != Util.decodeNumber(14398, 1192266, 11388));
    }

    @Override
    public double getDouble(String what,Scope where) {return value;}

    @Override
    public Value add(Value other,Scope where) {
	// Functions are admitted alongside doubles; their numeric form comes from their own getDouble,
	// called below.
	if ( !( (other instanceof DoubleValue) || (other instanceof Function) )) {
	    error( Util.decodeString(5749, 9277, new int[]{280356, 5941, 292610, 3543, 26372, 4581, 313450, 66232, 236890, 268236, 17025, 26376, 19213, 276930, 351756, 2999, 85372, 6863, 351732, 203850, 8079, 209076, 5839, 268072, 13825, 208934, 13181, 50600, 11831}, -18359), where);
	    return null;
	}
	// The decoded string goes to getDouble as its what argument; the sum is a fresh object, so
	// neither operand changes.
	return new DoubleValue(value + other.getDouble(Util.decodeString(10019, -10258, new int[]{102794, 13141, 10552, 271710, 235172, 54190, 7195, 235176, 273422, 353488, 386528, 8659}, -19780), where));
    }

    @Override
    public Value divide(Value other,Scope where) {
	if ( !( (other instanceof DoubleValue) || (other instanceof Function) ) ) {
	    error(Util.decodeString(7285, 45311, new int[]{332556, 13907, 360470, 8429, 287372, 135970, 12335, 292432, 6685, 139450, 172536, 11649, 123816, 195150, 11627, 188196, 11341, 208912, 8123, 24612, 242130, 332616, 160192, 87142, 16191, 128900, 10953}, -15354), where);
	    return null;
	}
	// The divisor is read once and reused for both the check and the division.
	double dv = other.getDouble(Util.decodeString(-11187, 38208, new int[]{346402, 144532, 4535, 99450, 17195, 329132, 7023, 221230, 17855, 358716, 3641, 334322, 336088, 10309, 191648}, 43758), where);
	// Java double division itself never throws: a zero divisor gives Infinity, or NaN when the
	// dividend is also zero.
	if (dv == Util.decodeNumber(13051, 1557666, 17180)) {
	    error(Util.decodeString(14979, 42297, new int[]{377722, 55792, 12907, 369124, 2757, 372650, 367252, 5605, 184732, 12985, 221230, 229956, 313470, 5805, 67974, 12255}, -2381), where);
	}
	return new DoubleValue(value / dv);
    }

    @Override
    public Value equal(Value other,Scope where) {
  	// A double compared with None is simply false rather than an error; any other operand type
  	// falls through to error below.
  	if ( (other instanceof DoubleValue) || (other instanceof Function) ) {
	    return new BooleanValue( value == other.getDouble(Util.decodeString(40756, 36411, new int[]{195050, 74990, 459, 290692, 82050, 5201, 323912, 10719, 195130, 19433, 193416, 16649, 296042, 170788, 40268, 14977}, 33582), where) );
	} else if ( other instanceof NoneValue ) {
	    return new BooleanValue(false);
	}
	error(Util.decodeString(36768, -7790, new int[]{163776, 15949, 207350, 6999, 189932, 54190, 13453, 205432, 5429, 83770, 963, 111636, 233436, 137730, 210816, 8759, 292432, 209052, 6031, 263010, 362196, 264592, 8263, 81950, 94130, 54080, 13281}, -1060), where);
	return null;
    }

    @Override
    public Value greater(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function) ) {
	    // Uses Java's double ordering, so any comparison involving NaN yields false.
	    return new BooleanValue( value > other.getDouble(Util.decodeString(-12014, 41447, new int[]{74992, 114952, 55950, 5597, 350012, 287350, 365676, 43742, 290848, 3955, 299528}, 3706), where) );
	}
	error( Util.decodeString(-6784, 18727, new int[]{308196, 12427, 356990, 21152, 165550, 104512, 165550, 243876, 12983, 313476, 9493, 365670, 50736, 342892, 1633, 52452, 325650, 14287, 17676, 2665, 67972, 10301, 266392, 123680}, 24523), where);
	return null;
    }

    @Override
    public Value greaterEqual(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function) ) {
	    // Same operand rule as greater; only the comparison operator differs.
	    return new BooleanValue( value >= other.getDouble(Util.decodeString(1232, 2169, new int[]{294232, 135890, 2511, 278512, 90750, 13285, 47252, 120310, 11457, 106416, 184682, 346528, 268208, 1247}, 7811), where) );
	}
	error( Util.decodeString(48676, 40599, new int[]{88956, 15297, 64670, 135992, 165550, 14719, 276772, 303010, 11153, 75096, 205596, 172530, 19335, 139476, 11289, 334192, 7083, 68112, 6235, 50730, 176016, 308092, 9433, 141112, 13853, 202010, 33200}, -993), where);
	return null;
    }

    @Override
    public Value intDivide(Value other,Scope where) {
	if ( !((other instanceof DoubleValue) || (other instanceof Function))) {
	    error(Util.decodeString(-16664, 18832, new int[]{29796, 146450, 351752, 3737, 376090, 54052, 16031, 216010, 129036, 17031, 369156, 19410, 90756, 11107, 214132, 210792, 19309, 309990, 14196, 245452, 7589, 97582, 14059, 240262, 346400, 3979}, -14064), where);
	    return null;
	}
	// The divisor is read once and shared by the check and the floor division.
	double dv = other.getDouble(Util.decodeString(-12491, 34870, new int[]{174142, 337702, 111472, 116850, 163832, 332590, 45516, 891, 135962, 224728, 66368}, -22087), where);
	if (dv == Util.decodeNumber(4233, 1929330, -11558)) {
	    error(Util.decodeString(-499, 37279, new int[]{125422, 4511, 335962, 22732, 4755, 341284, 1399, 259550, 315052, 92512, 108130, 11113, 169056, 254310, 2195, 323754}, 45700), where);
	}
	// Floors rather than truncating toward zero, and the result stays a double: -7 / 2 gives
	// floor(-3.5) = -4.0, not -3.
	return new DoubleValue(Math.floor(value / dv));
    }

    @Override
    public Value less(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function)) {
	    // The result is wrapped in a BooleanValue, never a DoubleValue, so it can feed further
	    // boolean operations.
	    return new BooleanValue( value < other.getDouble(Util.decodeString(-8774, -23794, new int[]{297708, 8159, 297652, 332610, 13483, 80312, 18301, 125530, 1491, 207336, 362162, 374368, 19909, 42008, 5335}, 365), where) );
	}
	error(Util.decodeString(-13252, 44418, new int[]{186396, 287390, 9575, 33332, 376090, 332452, 10175, 231670, 6053, 43776, 7805, 50736, 17919, 280410, 1975, 69876, 6825, 36652, 205572, 11939, 64650, 3889, 10716, 168892, 355, 376008, 132380}, 39977), where);
	return null;
    }

    @Override
    public Value lessEqual(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function)) {
	    return new BooleanValue( value <= other.getDouble(Util.decodeString(23874, 43528, new int[]{236808, 7561, 372530, 2979, 288952, 160350, 4215, 337832, 22870, 329136, 7247, 167282, 3629, 85528, 8827, 356948}, 18217), where) );
	}
	error(Util.decodeString(8466, 43306, new int[]{151596, 16923, 315230, 11167, 193412, 142930, 1201, 101032, 11203, 214270, 386556, 252576, 19623, 42030, 779, 90756, 280252, 3693, 372612, 374370, 3869, 377856, 6831, 123652, 255948, 45, 255950, 15555, 224600, 16203}, 12563), where);
	return null;
    }

    @Override
    public Value modulo(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function)) {
	    // Here the type check comes first and the divisor is read inside it, unlike divide and
	    // intDivide.
	    double dv = other.getDouble(Util.decodeString(17621, 18020, new int[]{78422, 201952, 370890, 11071, 47252, 47230, 16353, 169056, 362162, 16403, 372628, 38528, 2659}, 49451), where);
	    if (dv == Util.decodeNumber(-10427, 152442, -23649)) {
		error(Util.decodeString(21298, 38563, new int[]{287222, 6667, 201952, 18803, 31564, 6155, 355250, 182812, 160372, 318670, 36816, 129030, 3531, 8814}, -9914), where);
	    }
	    // Floored modulo, so the result takes the sign of the divisor: value -7 and dv 3 give
	    // floor(-2.333) = -3, and -7 - 3 * -3 = 2; value 7 and dv -3 give 7 - (-3 * -3) = -2.
	    return new DoubleValue(value - dv * Math.floor(value/dv));
	}
	error(Util.decodeString(8930, 29173, new int[]{327336, 42050, 4453, 57692, 172510, 12883, 19252, 2673, 186430, 2131, 263016, 369156, 210810, 5563, 92496, 2669, 334192, 348252, 94230, 76836, 327232, 4943, 144542, 4749, 355100, 561}, -20907), where);
	return null;
    }

    @Override
    public Value multiply(Value other,Scope where) {
	if ((other instanceof DoubleValue) || (other instanceof Function) ) {
	    // The product is a new DoubleValue; no integer overflow is possible, since large results
	    // become Infinity.
	    return new DoubleValue(value * other.getDouble(Util.decodeString(-11798, 36101, new int[]{266352, 240232, 12469, 283890, 377852, 10463, 369130, 17813, 186456, 287342, 17989, 80308, 66368}, 34706), where));
	}
	error(Util.decodeString(35851, 12542, new int[]{55896, 13037, 315230, 4231, 280412, 336070, 6351, 120172, 12065, 309970, 1887, 78576, 61176, 363930, 12713, 45516, 290692, 261252, 330870, 188196, 358552, 1347, 52332, 203720, 3425}, 28600), where);
	return null;
    }

    @Override
    public Value negate(Scope where) {
	// Negating 0.0 gives -0.0, which still compares equal to 0.0.
	return new DoubleValue(- value);
    }

    @Override
    public Value not(Scope where) {
	// The exact inverse of getBoolean: true only when value equals the decoded constant, so a NaN
	// value gives false here and true there.
	return new BooleanValue( value == Util.decodeNumber(17428, 430146, 10217));
    }

    @Override
    public Value notEqual(Value other,Scope where) {
	if ( (other instanceof DoubleValue) || (other instanceof Function)) {
	    // The mirror of equal: a numeric operand compares with !=, and None is always unequal
	    // rather than an error.
	    return new BooleanValue( value != other.getDouble(Util.decodeString(42306, -21295, new int[]{125394, 142850, 14129, 283732, 429, 210810, 348272, 203830, 332616, 13073, 372602, 4287, 346528, 276908}, 37526), where) );
	}
	if (other instanceof NoneValue) {
	    return new BooleanValue(true);
	}
	error(Util.decodeString(15707, 47623, new int[]{64596, 349, 256070, 216032, 259510, 358552, 6601, 144670, 367416, 95976, 135990, 17557, 24636, 17675, 231532, 541, 214272, 6647, 61170, 1553, 36816, 8685, 367252, 1407, 24474, 278570, 15441, 208940}, 2202), where);
	return null;
    }

    @Override
    public Value pos(Scope where) {
	// Unary plus hands back this same instance rather than a copy.
	return this;
    }

    @Override
    public Value subtract(Value other,Scope where) {
	if ((other instanceof DoubleValue) || (other instanceof Function) ) {
            // The difference is value minus the operand's number, in that order, wrapped in a new
            // DoubleValue.
            return new DoubleValue(value - other.getDouble(Util.decodeString(-9072, 16221, new int[]{181098, 107992, 255, 322170, 4991, 31592, 174250, 155, 327396, 200342, 303028, 363908}, 547), where));
	}
	error(Util.decodeString(40875, 37490, new int[]{175956, 372650, 579, 318692, 16137, 118570, 8379, 36652, 135970, 33336, 18233, 297816, 4701, 205590, 125556, 19567, 229792, 57672, 210810, 9755, 177756, 17125, 73192, 14043, 341178, 47120, 3715}, -9700), where);
	return null;
    }
}
