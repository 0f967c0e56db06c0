/*
 * Represents an integer value in the interpreter's runtime by wrapping one long. Each binary
 * operator checks the runtime class of the right operand. An IntValue operand keeps integer
 * arithmetic, a FloatValue operand widens this long to double, and any other operand goes to
 * runtimeError with the current scope. Division always produces a FloatValue, and the comparison
 * and equality operators produce BoolValue results. No method here reassigns the wrapped long, so
 * every operation except pos builds a new object.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.Scope;

public class IntValue extends Value {

    /**
     * Set only by the constructor and never reassigned in this class. It is package-private, so
     * other classes in the runtime package can read it directly.
     */
    long value;

    public IntValue(long n) {
	value = n;
    }

    @Override
    String typeName() {
	// Builds the name with Util.str from constant arguments, so every instance reports the same
	// type name.
	return Util.str(35943, -12468,
			new int[]{151638, 4493, 224728, 49000, 11433, 242110, 217754, 256030, 313476, 4305},
			-7970);
    }

    @Override
    public String toString() {
	// String concatenation renders the long in decimal after the Util.str prefix, so -42 appears
	// as its sign and digits.
	return Util.str(31293, 2731, new int[]{}, 20796) + value;
    }

    @Override
    public boolean asBool(String what, Scope curScope) {
	// Truthiness ignores both parameters and has no error path. It is true exactly when the long
	// differs from the Util.num constant.
	return value !=Util.num(-15713, 419706, 19646);
    }

    @Override
    public double asFloat(String what, Scope curScope) {
	// The widening from long to double is implicit and can round above 2^53: 9007199254740993
	// becomes 9007199254740992.0.
	return value;
    }

    @Override
    public long asInt(String what, Scope curScope) {
	return value;
    }

    @Override
    public Value add(Value V, Scope curScope) {
	// The right operand's class picks the result type. Int plus int stays an IntValue, int plus
	// float becomes a FloatValue, and any other class reaches the error branch. The other binary
	// operators below follow the same layout.
	if (V instanceof IntValue) {
	    // Long addition wraps on overflow with no check: Long.MAX_VALUE plus 1 gives
	    // Long.MIN_VALUE.
	    return new IntValue (value + V.asInt(Util.str(48419, 39222,
							  new int[]{21014, 95812, 16119, 350010, 90752, 1057, 175990, 320436, 6003, 198602, 38548,
								  4495, 139448, 5439},
							  25793),
					    curScope));
	} else if (V instanceof FloatValue) {
	    // The long is widened before adding, so 2 + 0.5 yields FloatValue 2.5.
	    return new FloatValue (value + V.asFloat(Util.str(13039, -22787,
							      new int[]{101054, 6861, 188032, 683, 238650, 356972, 6883, 203830, 3435,
								      127296, 365642, 176008, 3165, 8948, 9795},
							      -24107),
						     curScope));
	} else {
	    runtimeError(Util.str(40067, -3520,
				  new int[]{116796, 14989, 231710, 17917, 111632, 19933, 355210, 45352, 8369, 346510, 235176,
					  181236, 17697, 186450, 122076, 659, 170632, 5101, 386532, 18789, 146430, 137736, 14359,
					  14032, 703, 14054, 19657, 149780},
				  20541),
			 curScope);
	}
	// Reached only if runtimeError returns normally, in which case the caller receives null.
	return null;
    }

    @Override
    public Value divide(Value V, Scope curScope) {
	// Both numeric kinds share one path because the divisor is always read as a double.
	if (V instanceof IntValue || V instanceof FloatValue) {
	    final double rhs = V.asFloat(Util.str(-892, 21404,
						  new int[]{203722, 179332, 365670, 47252, 2827, 311710, 5427, 292596, 6483,
								  76802, 33328, 45488},
						  11359),
					 curScope);
	    // The guard tests the double form of the divisor, so an IntValue and a FloatValue divisor
	    // of equal value are treated alike.
	    if (rhs == Util.num(-19347, 62658, 20344)) runtimeError(Util.str(24887, 12752,
									     new int[]{128902, 7189, 355072, 13073, 271684, 290870, 2419,
										     191512, 14685, 134272, 292570, 4407, 344796, 191670,
										     231534, 14143},
									     -12148),
								    curScope);
	    // Always a FloatValue, even for two integers: 7 / 2 gives 3.5, not 3.
	    return new FloatValue(value / rhs);
	} else {
	    runtimeError(Util.str(13254, 46242,
				  new int[]{24576, 17767, 311750, 11005, 24632, 153370, 31432, 4559, 386530, 1923, 108156,
					  15936, 174270, 3505, 356976, 18031, 384652, 8952, 282150, 313476, 10249, 273292,
					  27982, 3027, 36680, 8591},
				  8861),
			 curScope);
	}
	return null;
    }

    @Override
    public Value equal(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // Two integers compare exactly, with no widening.
	    return new BoolValue (value == V.asInt(Util.str(-9921, 5171,
							    new int[]{200270, 45410, 18131, 14032, 18951, 221250, 14255, 95972,
								    16581, 386530, 57696, 11259, 12422, 344788, 14943, 163808,
								    2165},
							    3957),
						   curScope));
	} else if (V instanceof FloatValue) {
	    // The long is widened to double first, so a large integer can equal a float it differs
	    // from: 9007199254740993 == 9007199254740992.0 is true.
	    return new BoolValue (value == V.asFloat(Util.str(-24619, 31658,
							      new int[]{221150, 17979, 342950, 114952, 217770, 127292, 10157,
								      76810, 97716, 33302, 2107, 28108, 242108},
							      -6844),
						     curScope));
	} else if (V instanceof NoneValue) {
	    // Comparing with a NoneValue is not an error; it is simply false, and notEqual returns
	    // true for the same case.
	    return new BoolValue(false);
	} else {
	    // Any other right operand, including a BoolValue, falls through to the error.
	    runtimeError(Util.str(24217, 12742,
				  new int[]{158556, 334370, 3273, 82052, 127270, 11575, 83632, 181210, 6651, 75096, 16145,
					  29856, 16577, 73350, 242136, 8949, 224572, 224712, 104670, 8375, 19416, 182812,
					  12795, 367310, 132410, 90620, 17407},
				  35627),
			 curScope);
	}
	return null;
    }

    @Override
    public Value greaterThan(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // Integer ordering compares the two longs directly.
	    return new BoolValue (value > V.asInt(Util.str(-18030, 6541,
							   new int[]{31492, 276772, 11301, 132510, 207332, 2969, 222970, 350016,
								   205562, 330868, 105, 10688},
							   47751),
						    curScope));
	} else if (V instanceof FloatValue) {
	    // Mixed ordering goes through double, with the same rounding as asFloat for very large
	    // integers.
	    return new BoolValue (value > V.asFloat(Util.str(29033, 38878,
							     new int[]{48892, 24472, 89010, 4197, 355232, 308230, 165576, 122042,
								     18103, 76828, 1265, 69848, 857},
							     37374),
						    curScope));
	} else {
	    runtimeError(Util.str(42692, -19482,
				  new int[]{271656, 14515, 344810, 7641, 24632, 149890, 543, 332452, 1163, 210790, 4541,
					  329136, 19481, 377856, 247350, 19353, 170796, 114952, 221232, 181230, 203856, 2563,
					  304612, 395, 269872, 243740, 3497},
				  -4475),
			 curScope);
	}
	return null;
    }

    @Override
    public Value greaterEqual(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    return new BoolValue (value >= V.asInt(Util.str(-24026, -13571,
							    new int[]{367312, 1657, 71510, 4341, 262852, 240390, 24632, 38530,
								    1699, 334356, 9137, 186422, 16537, 12448, 256028, 1591},
							    -15583),
						    curScope));
	} else if (V instanceof FloatValue) {
	    return new BoolValue (value >= V.asFloat(Util.str(-24986, 15996,
							      new int[]{217672, 12967, 207230, 11957, 254152, 18127, 33330, 336092,
								      115090, 52476, 303002, 4037, 127288, 13407, 144668},
							      8221),
						     curScope));
	} else {
	    runtimeError(Util.str(36258, 34300,
				  new int[]{48936, 130790, 3599, 289112, 83770, 299392, 11077, 355210, 12443, 125556, 203856,
					  301290, 14196, 6337, 128872, 323892, 10069, 162090, 14467, 296076, 793, 367252, 5321,
					  299452, 6737, 372530, 761, 54080, 9515},
				  -680),
			 curScope);
	}
	return null;
    }

    @Override
    public Value floorDivide(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // The divisor stays a long here so the result can remain an IntValue.
	    final long rhs = V.asInt(Util.str(33024, -15796,
					      new int[]{128902, 231, 71482, 43612, 12527, 212550, 10231, 57692, 8217,
							      348250, 15936, 386522, 2837, 139468, 221228},
					      -3038),
				     curScope);
	    if (rhs == Util.num(-4920, 2000322, -22553)) runtimeError(Util.str(-4011, -16425,
									       new int[]{188062, 167182, 12381, 212392, 113344,
										       263030, 208912, 104692, 8143, 383050, 1021,
										       362196, 346530, 69714},
									       25116),
								      curScope);
	    // Math.floorDiv rounds toward negative infinity: floorDiv(-7, 2) is -4, while Java's -7 /
	    // 2 is -3. floorDiv(Long.MIN_VALUE, -1) overflows and returns Long.MIN_VALUE.
	    return new IntValue(Math.floorDiv(value, rhs));
	} else if (V instanceof FloatValue) {
	    final double rhs = V.asFloat(Util.str(26985, 21947,
						  new int[]{161962, 11057, 295942, 304612, 7087, 287370, 2573, 379592, 1995,
								  127270, 7373, 120336, 68102, 116848, 14459, 379568},
						  4006),
					 curScope);
	    if (rhs == Util.num(-14660, 989730, -21281)) runtimeError(Util.str(21045, 25370,
									       new int[]{27982, 203722, 358552, 481, 111604, 106430, 6631,
										       235012, 249112, 12635, 102910, 19416, 129030, 99294,
										       385},
									       -11502),
								      curScope);
	    // The result stays a FloatValue holding a whole number: 7 // 2.0 is floor(3.5) = 3.0, and
	    // -7 // 2.0 is -4.0.
	    return new FloatValue(Math.floor(value / rhs));
	} else {
	    runtimeError(Util.str(37797, 14928,
				  new int[]{41976, 8271, 113390, 217772, 15353, 33310, 17147, 189772, 6179, 87250, 7031,
					  24636, 3151, 379596, 17873, 130770, 1959, 144696, 2939, 130612, 196872, 203850, 177756,
					  521, 114952, 36682, 379462, 97580, 9701},
				  2798),
			 curScope);
	}
	return null;
    }

    @Override
    public Value lessThan(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    return new BoolValue (value < V.asInt(Util.str(44315, 42807,
							   new int[]{78468, 7427, 120172, 311730, 153392, 111610, 3747, 144696,
								   181202, 9727, 367408, 6371, 349988},
							   -12596),
						    curScope));
	} else if (V instanceof FloatValue) {
	    return new BoolValue (value < V.asFloat(Util.str(-22136, 14023,
							     new int[]{160248, 248932, 10341, 120330, 148172, 5875, 155110, 11845,
								     202116, 18129, 355202, 66388, 12641, 217748, 11343},
							     -14134),
						    curScope));
	} else {
	    runtimeError(Util.str(20224, 35258,
				  new int[]{85476, 4171, 47270, 9769, 182972, 287350, 6763, 198472, 31570, 334356, 1337,
					  334356, 40290, 116856, 283732, 296052, 16885, 167310, 332616, 7313, 38392, 6871,
					  196788, 2059, 182840, 18589},
				  49266),
			 curScope);
	}
	return null;
    }

    @Override
    public Value lessEqual(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    return new BoolValue (value <= V.asInt(Util.str(4420, 4090,
							    new int[]{97608, 15597, 236810, 6033, 146272, 3355, 339570, 17635,
								    369152, 3851, 61150, 330876, 3905, 257762, 151648, 365648},
							    -18617),
						    curScope));
	} else if (V instanceof FloatValue) {
	    return new BoolValue (value <= V.asFloat(Util.str(12564, 45759,
							      new int[]{172428, 330770, 8867, 287212, 95970, 243872, 169030,
								      18909, 383076, 2675, 193382, 376108, 18711, 64628},
							      30496),
						     curScope));
	} else {
	    runtimeError(Util.str(-482, 32479,
				  new int[]{186396, 191690, 5109, 89012, 16585, 313450, 18639, 139312, 14281, 285610,
					  362196, 3685, 101196, 280410, 174276, 71452, 233412, 271, 33330, 266496, 208912,
					  289008, 266390, 203720, 4953},
				  -1651),
			 curScope);
	}
	return null;
    }

    @Override
    public Value modulo(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // The same Util.num guard as floorDivide runs before the remainder is computed.
	    final long rhs = V.asInt(Util.str(25297, -11099,
					      new int[]{222842, 11371, 226312, 621, 82050, 8309, 297812, 4773, 210790,
							      144696, 186422, 9129, 188188, 13545, 111608, 10873},
					      36599),
				     curScope);
	    if (rhs == Util.num(-24750, 91890, 2829)) runtimeError(Util.str(37540, -17354,
									    new int[]{134102, 15327, 85372, 5957, 282124, 18999, 311750,
											    11345, 294172, 9695, 198652, 8297, 174250, 376116,
											    1685, 283890, 18319, 229794, 13361},
									    30027),
								   curScope);
	    // Math.floorMod takes the divisor's sign and pairs with floorDiv, so (x // y) * y + x % y
	    // equals x. For -7 % 2 it gives 1, and -4 * 2 + 1 = -7.
	    return new IntValue(Math.floorMod(value, rhs));
	} else if (V instanceof FloatValue) {
	    // The divisor is read once and reused by the guard and the formula. For 7 % -2.0 the
	    // division gives -3.5, the floor is -4.0, and 7 - (-2.0 * -4.0) = -1.0.
	    final double rhs = V.asFloat(Util.str(-3177, -11884,
						  new int[]{210662, 351592, 69870, 269972, 6925, 247330, 54216, 17177,
								  264722, 109888, 325628, 7561},
						  -850),
					 curScope);
	    if (rhs == Util.num(-2146, 2048346, -17316)) runtimeError(Util.str(25400, 2315,
									       new int[]{323762, 13081, 29692, 68104, 18031, 379610,
										       15181, 125392, 297832, 363910, 238656, 17237, 350010,
										       168894},
									       43578),
								      curScope);
	    // Floored modulo: the result takes the sign of the divisor.
	    return new FloatValue(value - rhs * Math.floor(value / rhs));
	} else {
	    runtimeError(Util.str(-19667, 28822,
				  new int[]{73296, 92510, 209072, 125530, 10179, 290692, 271690, 17333, 61176, 372636,
					  11511, 55950, 311, 273456, 167152, 92472, 12677, 271710, 2753, 235176, 17447,
					  325492, 5809, 36662, 395, 384680, 5861},
				  47182),
			 curScope);
	}
	return null;
    }

    @Override
    public Value multiply(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // Long multiplication wraps silently on overflow: Long.MAX_VALUE * 2 gives -2.
	    return new IntValue (value * V.asInt(Util.str(-5800, 28822,
							  new int[]{222852, 19459, 67972, 61170, 14669, 59432, 242110, 1849, 306516,
								  16317, 181202, 5577, 189928, 207308},
							  47810),
					    curScope));
	} else if (V instanceof FloatValue) {
	    // Multiplying by a float always gives a FloatValue, even when the product is whole: 3 *
	    // 2.0 is 6.0.
	    return new FloatValue(value * V.asFloat(Util.str(21785, 47386,
							     new int[]{153252, 17415, 302872, 10335, 118590, 163832, 353470,
								     306516, 13455, 66362, 245608, 238628},
							     21299),
						    curScope));
	} else {
	    runtimeError(Util.str(16324, -16988,
				  new int[]{188136, 685, 47270, 7425, 109892, 306490, 6017, 367252, 18291, 282130, 228216,
					  1945, 250836, 55950, 1617, 252576, 8433, 188032, 4101, 120312, 327390, 16689,
					  222996, 255892, 13195, 40152, 181100},
				  -11483),
			 curScope);
	}
	return null;
    }

    @Override
    public Value negate(Scope curScope) {
	// Negation has one overflow case: -Long.MIN_VALUE wraps back to Long.MIN_VALUE.
	return new IntValue (-value);
    }

    @Override
    public Value not(Scope curScope) {
	// Logical negation gives a BoolValue, not an IntValue. It tests equality against a Util.num
	// constant, the inverse form of the inequality test in asBool.
	return new BoolValue (value == Util.num(-10710, 1557666, -7885));
    }

    @Override
    public Value notEqual(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // Exact long inequality, the mirror of the integer branch of equal.
	    return new BoolValue (value != V.asInt(Util.str(2245, -3985,
							    new int[]{379434, 8793, 99350, 17569, 280252, 12925, 296070, 369152,
								    377830, 16111, 109896, 1827, 78542, 68128, 17631, 90728},
							    -730),
						   curScope));
	} else if (V instanceof FloatValue) {
	    return new BoolValue (value != V.asFloat(Util.str(-24565, -7871,
							      new int[]{295914, 271610, 8805, 67972, 337830, 384812, 163810,
								      71616, 4581, 240362, 386548, 13287, 386528, 8091},
							      19432),
						     curScope));
	} else if (V instanceof NoneValue) {
	    // NoneValue compares unequal rather than raising an error, matching the false result from
	    // equal.
	    return new BoolValue(true);
	} else {
	    // Any other operand class reaches the error, just as in equal.
	    runtimeError(Util.str(39198, 49655,
				  new int[]{181176, 6859, 177770, 9067, 106412, 134230, 19401, 69712, 11789, 139450, 231696,
					  14093, 172536, 4195, 285630, 10745, 24636, 10435, 299392, 1567, 210792, 14001, 50730,
					  38556, 54052, 219354, 292490, 222860, 13135},
				  28147),
			 curScope);
	}
	return null;
    }

    @Override
    public Value pos(Scope curScope) {
	// Unary plus returns this same instance rather than a new one; this is possible because no
	// method here changes the wrapped long.
	return this;
    }

    @Override
    public Value subtract(Value V, Scope curScope) {
	if (V instanceof IntValue) {
	    // Subtraction wraps as well: Long.MIN_VALUE - 1 gives Long.MAX_VALUE.
	    return new IntValue (value - V.asInt(Util.str(-20484, 40590,
							  new int[]{170658, 107992, 10805, 102930, 16215, 115112, 15079, 297790,
								  341316, 113342, 10708, 3553, 43748, 19461},
							  -23557),
					    curScope));
	} else if (V instanceof FloatValue) {
	    // A float operand promotes the result, so 5 - 0.5 yields FloatValue 4.5.
	    return new FloatValue (value - V.asFloat(Util.str(3446, 39206,
							      new int[]{127158, 15893, 233272, 229950, 1207, 151652, 348250,
								      16829, 137736, 7525, 95942, 11457, 158608, 184688, 17443},
							      -4028),
						     curScope));
	} else {
	    // Non-numeric right operands reach runtimeError, and null is returned if it comes back.
	    runtimeError(Util.str(46793, -20926,
				  new int[]{221196, 18921, 283910, 193412, 12731, 327370, 11777, 365512, 7833, 217750, 327396,
					  10716, 315210, 3457, 233436, 13663, 247192, 372612, 10305, 339570, 348276, 261112,
					  19451, 377718, 16565, 372500, 9623},
				  37280),
			 curScope);
	}
	return null;
    }


}
