package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Helper;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * Represents a string value.
 */
public class StringValue extends RuntimeValue {
	String value;
	public StringValue(String v) {
		value = v;
	}

	@Override
	String typeName() {
		return Helper.piece(1250, 9428, new int[]{115118, 283900, 144696, 15191, 370878, 793, 259528, 289094}, -19227);
	}

	@Override
	public String showInfo() {
		// Chooses between two quote forms depending on where, if at all, a single quote occurs in
		// the value. The value is inserted between the quotes unchanged, with no escaping.
		if (value.indexOf('\'') >= Helper.intConstant(-22302, 799722, 16902))
			return Helper.quote(-5632, 7216, 1841668) + value + Helper.quote(-16173, -5390, 233908);
		else
			return Helper.piece(46869, 7102, new int[]{57546}, 33578) + value + Helper.piece(45695, -18666, new int[]{214146}, 7447);
	}

	@Override
	public String toString() {
		// Returns the raw text without quotes, unlike repr().
		return value;
	}

	@Override
	public String toText(String functionName, AspSyntax where) {
		return value;
	}

	@Override
	public boolean toBoolean(String functionName, AspSyntax where) {
		// Truthiness depends only on the length, never on the characters.
		return value.length() > Helper.intConstant(10323, 419706, 12931);
	}

	/**
	 * Checks whether operand is StringValue and returns string containing
	 * operand value after this string value. Otherwise reports a runtime
	 * error.
	 * 
	 * @param operand used for string concatenation
	 * @param where   used in runtime error if operand is not string
	 * @return string containing operand value after this string value.
	 */
	@Override
	public RuntimeValue add(RuntimeValue operand, AspSyntax where) {
		// Only string + string is allowed. The result is a new StringValue, and neither operand is
		// changed.
		if (operand instanceof StringValue) {
			// The first argument names the operation in any error that toText reports.
			return new StringValue(value + operand.toText(
					Helper.piece(27841, -15256, new int[]{325514, 22732, 19045, 177750, 309992, 266470, 290856, 15701, 186422, 4999, 151648, 54188,
							661}, 19500),
					where));
		} else {
			runtimeError(Helper.piece(22137, 23370, new int[]{377796, 24650, 296072, 256030, 19059, 332452, 169030, 329136, 9505, 43776, 111630, 9485,
					186456, 11257, 198472, 8952, 69870, 7143, 250836, 306352, 9971, 285494, 275060}, -19462), where);
			// Java still requires a return on this path even though an error has already been
			// reported.
			return null;
		}
	}

	/**
	 * Checks whether operand is StringValue. If it is checks whether this value
	 * equals operand value.
	 * 
	 * @param operand what will be compared to
	 * @param where   used in runtime error if operand is not string
	 * @return true if operand is string equal to this value false if operand is
	 *         none
	 */
	@Override
	public RuntimeValue equal(RuntimeValue operand, AspSyntax where) {
		// None is handled separately below. It compares unequal without raising an error.
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(2889, -168, new int[]{101090, 2539, 43670, 386392, 92490, 6493, 386552, 18473, 278650, 2929, 266496,
					55922, 158608, 170768, 4245}, -21072), where);
			// compareTo compares char by char, so equality here is exact and case-sensitive.
			return new BooleanValue(value.compareTo(s) == Helper.intConstant(20816, 1382274, -5232));
		} else if (operand instanceof NoneValue)
			return new BooleanValue(false);
		else {
			runtimeError(Helper.piece(9901, 9389, new int[]{243816, 4155, 136010, 4259, 299552, 374350, 14223, 356812, 87250, 3541, 360456, 11365, 294336, 311730,
					10997, 363936, 45352, 17899, 186432, 384810, 8305, 360456, 7691, 297652, 102830, 36710, 2405, 214160, 17605}, 22718), where);
			return null;
		}
	}

	/**
	 * Checks whether operand is stringValue. If it is compares this string and
	 * operand string.
	 * 
	 * @param operand what is compared to
	 * @param where   used in runtime error if operand is not string
	 * @return true if an only if this value is greater than operand value
	 */
	@Override
	public RuntimeValue greater(RuntimeValue operand, AspSyntax where) {
		// Ordering has no None case. Any non-string operand, None included, reports an error.
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(29040, 24923, new int[]{231592, 8007, 280252, 15930, 2851, 99452, 15641, 303010, 329136, 203822, 28108,
					5339, 158588, 6615}, 40090), where);
			// compareTo orders by UTF-16 char values, and a prefix sorts first. For example, "ab"
			// is less than "abc", and "B" is less than "a".
			return new BooleanValue(value.compareTo(s) > Helper.intConstant(4624, 981378, 1258));
		} else {
			runtimeError(Helper.piece(-21774, 19139, new int[]{142896, 134270, 54212, 17650, 281992, 2183, 334330, 13947, 82056, 17927, 365676, 6531,
					125550, 235176, 2405, 275032, 325632, 92490, 17601, 85536, 113212, 12087, 346432, 121940}, 15605), where);
			return null;
		}
	}

	/**
	 * Checks whether operand is stringValue. If it is compares this string and
	 * operand string.
	 * 
	 * @param operand what is compared to
	 * @param where   used in runtime error if operand is not string
	 * @return true if an only if this value is greater than or equal to operand
	 *         value
	 */
	@Override
	public RuntimeValue greaterEqual(RuntimeValue operand, AspSyntax where) {
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(18251, -630, new int[]{386452, 12005, 97610, 15663, 57532, 384810, 249092, 75070, 10437, 52476, 125,
					35042, 1333, 360448, 8673, 181208}, -1111), where);
			return new BooleanValue(value.compareTo(s) >= Helper.intConstant(4813, 645210, 18609));
		} else {
			runtimeError(Helper.piece(6518, -23902, new int[]{262956, 17297, 236930, 8981, 156872, 19655, 360430, 13883, 64492, 57670, 69876, 1863,
					278676, 205590, 92496, 55792, 16413, 365652, 203850, 1231, 146436, 194992, 127192, 18535, 66290, 130640}, 43487), where);
			return null;
		}
	}

	/**
	 * Get the length of this string
	 * 
	 * @param where not used
	 * @return length of this value
	 */
	@Override
	public RuntimeValue length(AspSyntax where) {
		// Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as 2.
		return new IntegerValue(value.length());
	}

	/**
	 * Checks whether operand is stringValue. If it is compares this string and
	 * operand string.
	 * 
	 * @param operand what is compared to
	 * @param where   used in runtime error if operand is not string
	 * @return true if an only if this value is less than operand value
	 */
	@Override
	public RuntimeValue less(RuntimeValue operand, AspSyntax where) {
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(-18149, 7220, new int[]{116748, 141052, 43, 127290, 11317, 348272, 323890, 139476, 19563, 287342, 21148,
					9501, 115088}, 31743), where);
			return new BooleanValue(value.compareTo(s) < Helper.intConstant(-14915, 895770, -6009));
		} else {
			runtimeError(Helper.piece(-11358, 29291, new int[]{327336, 17829, 118610, 38552, 210790, 9023, 290692, 16429, 377830, 1411, 216036, 10065,
					370896, 9439, 320430, 135996, 64492, 7441, 212532, 132510, 6173, 191676, 47092, 219408, 87140, 2599}, 40735), where);
			return null;
		}
	}

	/**
	 * Checks whether this operand is stringValue. If it is compares this string and
	 * operand string and tells if this one is less or equal to operand.
	 * 
	 * @param operand what is compared to
	 * @param where   used in runtime error if operand is not string
	 * @return true if an only if this value is less than or equal to operand value
	 *         if not true runtime error
	 */
	@Override
	public RuntimeValue lessEqual(RuntimeValue operand, AspSyntax where) {
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(3276, -21220, new int[]{120228, 16079, 275090, 27952, 101190, 17672, 6431, 336070, 59436, 8487, 12422,
					13831, 102928, 3811, 233408, 13265}, 40364), where);
			return new BooleanValue(value.compareTo(s) <= Helper.intConstant(-18680, 1098306, 19632));
		} else {
			runtimeError(Helper.piece(45319, 40185, new int[]{313416, 191690, 7455, 350012, 95950, 14359, 295912, 5637, 102910, 2863, 332616, 189936, 11103,
					10710, 250836, 121912, 165552, 6321, 341310, 19937, 235176, 205432, 7543, 330768, 795, 205490, 146300}, 9040), where);
			return null;
		}
	}

	/**
	 * Checks whether operand is IntegerValue or not. If not throws runtime error.
	 * 
	 * @param operand how many times you want to multiply
	 * @param where   used in runtime error
	 * @return multiplied String
	 */
	@Override
	public RuntimeValue multiply(RuntimeValue operand, AspSyntax where) {
		// Only string * integer is handled here, with the string on the left.
		if (operand instanceof IntegerValue) {
			long i = operand.toLong(Helper.piece(20593, 665, new int[]{255912, 10053, 85372, 339570, 275192, 191650, 16739, 330876, 11469, 97682, 16113,
					245608, 71588, 12089}, 174), where);
			String helper = Helper.piece(-18622, -2002, new int[0], 32224);

			// The bound is inclusive. The number of copies is i minus the start value plus one, or
			// none if i is below the start value.
			for (long k = Helper.intConstant(2951, 1497115, -6064); k <= i; k++) {
				// Each pass appends a whole copy of value, so the result length is the number of
				// copies times value.length().
				helper += value;
			}
			return new StringValue(helper);
		} else {
			runtimeError(Helper.piece(-19653, 47897, new int[]{85476, 17831, 38570, 13531, 261272, 221230, 12259, 109732, 343030, 10687, 363936, 16793,
					290856, 275190, 85536, 368992, 273432, 17969, 330870, 339576, 389, 339412, 5881, 64512, 839, 386420, 11649}, 29885), where);
			return null;
		}
	}

	/**
	 * Checks if this string is empty.
	 * 
	 * @param where not used
	 * @return true if this value is empty, else false
	 */
	@Override
	public RuntimeValue not(AspSyntax where) {
		return new BooleanValue(value.length() == Helper.intConstant(13979, 1522170, -21219));
	}

	/**
	 * Checks if strings are not the same!;
	 * 
	 * @param operand what is compared to
	 * @param where   used in runtime error
	 * @return true if operands are not the same
	 */
	@Override
	public RuntimeValue notEqual(RuntimeValue operand, AspSyntax where) {
		if (operand instanceof StringValue) {
			String s = operand.toText(Helper.piece(7589, 14206, new int[]{379434, 344690, 3213, 308092, 135990, 13145, 179492, 130750, 827, 97716, 9123,
					282122, 165568, 144668, 16279}, 24194), where);
			// This mirrors equal(): same comparison, opposite result.
			return new BooleanValue(value.compareTo(s) != Helper.intConstant(15763, 1217322, 21934));
		} else if (operand instanceof NoneValue) {
			// None is never equal to a string, so this yields true without an error.
			return new BooleanValue(true);
		} else {
			runtimeError(Helper.piece(30138, -16282, new int[]{304716, 7595, 257810, 14235, 370892, 6599, 311710, 19893, 92332, 82030, 15367, 384816, 149916,
					16891, 282150, 85536, 7265, 69712, 8071, 155112, 16127, 210810, 210816, 240232, 311574, 205490, 193280}, 38656), where);
			return null;
		}
	}

	/**
	 * Checks if operand is integer that is within the range of string values
	 * length. Returns substring.
	 * 
	 * @param operand what is index of substring value
	 * @param where   used in runtime error
	 * @return substring
	 */
	@Override
	public RuntimeValue subscript(RuntimeValue operand, AspSyntax where) {
		if (operand instanceof IntegerValue) {
			// The index stays a long through the range check. It is narrowed to int only once it
			// is known to be in range.
			long index = operand.toLong(Helper.piece(2579, 12856, new int[]{231678, 16381, 303028, 22868, 5061, 139450, 62928, 9967}, 43156), where);
			// Valid indexes end at value.length() - 1, so for "abc" an index of 3 is out of range.
			if (index < Helper.intConstant(1670, 989730, 10174) || index >= value.length()) {
				runtimeError(Helper.piece(6850, 42063, new int[]{148114, 11169, 191680, 343056, 6121, 169038, 85528, 6407, 169034, 172372, 13699, 247338, 2003,
						75088, 2837, 76808, 73330, 13127, 122088, 48832}, 46745) + index + Helper.piece(30402, 36970, new int[]{281992, 4177, 320430, 12837,
								310002, 1801, 339580, 11839, 87112, 148170, 243852, 755, 207172, 1549, 28116, 4623, 271682, 217768, 66374, 3895, 351730,
								8001, 167154}, -9863),
						where);
			}
			// The result is a new StringValue. Its length is fixed by the added constant.
			return new StringValue(value.substring((int) index, (int) index + Helper.intConstant(21941, 962587, 9444)));
		} else {
			runtimeError(
					Helper.piece(-1574, 38499, new int[]{261178, 13397, 57532, 268238, 19420, 322176, 8607, 167298, 5397, 130768, 80294, 4701, 374212, 12041,
							259518, 13757, 275188, 191648, 52450, 22908, 208912, 362186, 8181, 19422, 177758, 73360, 1115, 158452, 250804, 9285, 122050, 48832,
							17425, 134222, 10483, 158608, 339412, 68118, 10381, 311728, 12767, 374380, 18329, 294310, 10907, 68114, 29830, 377, 19416, 6615,
							38394, 17429}, 13766),
					where);
			return null;
		}
	}
}
