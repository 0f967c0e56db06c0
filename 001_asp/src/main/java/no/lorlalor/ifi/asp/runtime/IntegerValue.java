package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * Integer runtime value whose operations choose their result type from the class of the other
 * operand.
 */
public class IntegerValue extends RuntimeValue {

    /**
     * The wrapped number, set once by the constructor; pos hands out this same instance instead of
     * a copy.
     */
    long value;

    public IntegerValue(long v) {
		value = v;
    }

    @Override
    String typeName() {
		// Type name reported for this value, produced by a Util.text call.
		return Util.text(-11936,27763,new int[]{85518,174268,7697,62920,12485,123790,16125,120314,4291,257770,339576,13999},20437);
    }

    @Override
    public String toString() {
		// Concatenating a String with a long appends the decimal digits, so 42 yields the
		// Util.text result followed by 42.
		return Util.text(33183,-10378,new int[]{},-20406)+value;
    }

    @Override
    public boolean toBoolean(String opr, AspSyntax ctx) {
		// Truthiness is false only when value equals the number Util.constant returns, and true
		// for every other value.
		return !(value ==Util.constant(1982,1649538,-2432));
    }

    @Override
    public double toDouble(String opr, AspSyntax ctx) {
		// Widening long to double is implicit, and magnitudes above 2^53 may round to the nearest
		// representable double.
		return value;
    }

    @Override
    public long toLong(String opr, AspSyntax ctx) {
		return value;
    }

    @Override
    public RuntimeValue add(RuntimeValue v, AspSyntax ctx) {
        if (v instanceof IntegerValue) {
			// Integer plus integer stays a long, and Java long addition wraps silently on
			// overflow, so Long.MAX_VALUE + 1 gives Long.MIN_VALUE.
			return new IntegerValue(value+v.toLong(Util.text(46532,13004,new int[]{356834,3423,191512,363930,13927,22892,209050,276936,12075,149882,17437,280408,26348},20365),ctx));
		}
		
		else if (v instanceof FloatValue) {
			// Mixed addition promotes value to double, so 3 + 0.5 gives a FloatValue of 3.5.
			return new FloatValue(value+v.toDouble(Util.text(-15204,-17257,new int[]{85394,837,320272,24630,8063,316952,182950,303036,1267,313442,358708,9261,196868,4701},-23366),ctx));
		
		}
		else error(Util.text(-15181,25172,new int[]{120276,2047,334370,11423,50732,17917,122050,9653,83632,360430,183,243876,130776,16393,339570,2695,12456,1499,196732,127272,6663,38550,14853,271716,257632,94094,8173,252440},8871),ctx);
		// Null comes back only on the unsupported-operand path, once error has returned control.
		return null;
    }

	@Override
	public RuntimeValue divide(RuntimeValue v, AspSyntax ctx) {
		// Division always works in doubles, so even 7 / 2 with two integers gives FloatValue 3.5,
		// never an IntegerValue.
		double left = value;
		double right;

		if (!(v instanceof IntegerValue) && !(v instanceof FloatValue)) {
			error(Util.text(-18843,-11222,new int[]{36756,55970,12815,369152,18457,175990,238492,10877,231670,4157,350016,69876,1055,169050,62916,101032,15881,358692,10765,351750,325656,198472,12493,334222,351620,57},33791),ctx);
			return null;
		}

		right = v.toDouble(Util.text(4889,8543,new int[]{8842,386392,9289,181230,13707,162092,365650,19416,5859,129002,360448,12627,256028},29452),ctx);

		// A divisor equal to the Util.constant value is reported through error before the quotient
		// is formed.
		if (right == Util.constant(839,1902186,-21141)) {
			error(Util.text(14201,42950,new int[]{97582,47092,129004,54230,102772,4525,311752,381310,3813,280416,18915,301290,3289,130614},-7625),ctx);
		}

		return new FloatValue(left/right);
	}

    @Override
    public RuntimeValue equal(RuntimeValue v, AspSyntax ctx) {
		// Integer-to-integer equality compares the longs exactly, without passing through double.
		if (v instanceof IntegerValue) {
			return new BooleanValue(value ==v.toLong(Util.text(150,1891,new int[]{327290,148070,12759,87112,21150,15397,309992,5983,169030,14825,170796,48962,165568,617,59408,7771},13934),ctx));
		}

		if (v instanceof FloatValue) {
			// Against a float, value is widened first, so 2 == 2.0 yields true.
			return new BooleanValue(value ==v.toDouble(Util.text(45609,-8237,new int[]{34970,8693,280310,11491,66232,43770,8329,243872,54190,367416,14699,169022,13129,130768,162068},7727),ctx));
		}
		
		// None never equals an integer, so this returns false instead of raising an error;
		// notEqual mirrors it with true.
		if(v instanceof NoneValue){
			return new BooleanValue(false);
		}
		error(Util.text(1940,-19864,new int[]{306456,118610,320432,13827,42010,348112,374350,142956,12915,306516,4717,191670,111636,281,170632,101172,19655,316950,5537,309996,135832,358610,73,134150,275060},17760),ctx);
		return null;
    }

    @Override
    public RuntimeValue greater(RuntimeValue v, AspSyntax ctx) {
		if (v instanceof IntegerValue) {
			// Strict comparison on longs; with a float operand the long is widened, so 3 > 2.5 is
			// true.
			return new BooleanValue(value >v.toLong(Util.text(35024,20932,new int[]{10612,360292,6675,115110,1321,14192,19427,21130,19187,379596,175982,5793,377848,229928,8507},-6498),ctx));
		}


		if (v instanceof FloatValue) {
			return new BooleanValue(value >v.toDouble(Util.text(36518,-11689,new int[]{151552,19377,149752,19235,278670,327392,282130,9779,264756,66362,1421,109888,384788,15571},-14195),ctx));
		
		}

		error(Util.text(43934,-23462,new int[]{334296,217790,18645,200372,10741,210790,2181,80152,332590,18621,73356,355236,10521,330870,36816,9409,214132,320412,17659,162090,22896,17512,15883,318592,254180,1981},17918),ctx);
		return null;		
	}

    @Override
    public RuntimeValue greaterEqual(RuntimeValue v, AspSyntax ctx) {
		// Same dispatch as greater, differing only in the operator, which lets equal values pass:
		// 2 >= 2.0 is true.
		if (v instanceof IntegerValue) {
			return new BooleanValue(value >=v.toLong(Util.text(23231,4282,new int[]{335992,157,195050,48832,365670,6147,325652,222970,346536,4843,383042,109888,125528},43136),ctx));
		}

		if (v instanceof FloatValue) {
			return new BooleanValue(value >=v.toDouble(Util.text(211,10218,new int[]{264652,15005,377750,9479,31432,238650,116852,134230,1653,250836,184682,12981,148168,149888},3022),ctx));
		}

		// For ordering comparisons, operand types other than integer and float are errors, None
		// included, unlike equal and notEqual.
		error(Util.text(-8658,19500,new int[]{17616,283910,1169,8972,174250,8735,379432,19103,139450,19587,200376,15977,116856,322170,212556,12433,261112,99432,296070,26376,2493,325492,386452,10719,144590,304640},-7699),ctx);
		return null;
    }

    @Override
    public RuntimeValue floorDivide(RuntimeValue v, AspSyntax ctx) {
		// Integer floor division uses Math.floorDiv, which rounds toward negative infinity, so -7
		// // 2 gives -4 where Java's / would give -3; floorDiv(Long.MIN_VALUE, -1) wraps to
		// Long.MIN_VALUE.
		if (v instanceof IntegerValue) {
			long right;
			
			right = v.toLong(Util.text(19708,14667,new int[]{74962,339442,8341,52312,19355,95970,19412,8861,259510,15475,228216,18955,377822,332608,463,167288,1873},32094),ctx);

			// The divisor is compared with the Util.constant value and reported through error
			// before Math.floorDiv runs.
			if (right ==Util.constant(20166,557514,11713)) {
				error(Util.text(39098,-5975,new int[]{341182,282022,12292,9389,349984,372650,59272,127312,9789,200350,68136,316950,3319,184554,11167},33956),ctx);
			}

			return new IntegerValue(Math.floorDiv(value,right));
		
		} else if (v instanceof FloatValue) {
			double right;
			
			right = v.toDouble(Util.text(-11276,44999,new int[]{59302,229822,3169,346372,200370,19445,355232,16027,278650,9321,146436,327362,249088,343028,14801},31050),ctx);

			if (right ==Util.constant(-22604,2065050,5690)) {
				error(Util.text(30033,44052,new int[]{50602,14557,215902,10279,276772,9545,43744,13143,28130,368992,235192,151630,13779,92496,4221,94230,12845,212394},22635),ctx);
			}
		
			// With a float divisor the quotient is floored but kept as a FloatValue, so 7 // 2.0
			// gives 3.0 and -7 // 2.0 gives -4.0.
			return new FloatValue(Math.floor(value/right));
		}

		error(Util.text(10948,11854,new int[]{262956,505,203870,3581,24632,311710,189772,1353,268210,6627,29856,15936,7273,315210,3053,172536,14511,128872,386532,109890,13277,285636,214132,297682,7083,146302,16181,73220,153},1598),ctx);
		return null;
    }

    @Override
    public RuntimeValue less(RuntimeValue v, AspSyntax ctx) {
		// Less and lessEqual follow the same pattern as greater, with the long widened only when
		// the operand is a FloatValue.
		if (v instanceof IntegerValue) {
			return new BooleanValue(value <v.toLong(Util.text(28133,46875,new int[]{200268,11879,297652,40290,8972,296050,1505,336096,175982,280408,198608},31593),ctx));


		}
		if (v instanceof FloatValue) {
			return new BooleanValue(value <v.toDouble(Util.text(24648,-24331,new int[]{280308,19409,97552,226470,8637,219512,69850,9395,243876,4215,76802,97708,4881,104648},5463),ctx));
		}

		error(Util.text(-9645,39561,new int[]{81996,304790,303032,29830,7109,61012,8950,2029,379596,141216,5929,66390,10699,17676,55792,341292,236910,1135,22896,161932,685,320328,15065,10580,15035},35023),ctx);
		return null;
    }

    @Override
    public RuntimeValue lessEqual(RuntimeValue v, AspSyntax ctx) {
		if (v instanceof IntegerValue) {
			return new BooleanValue(value <=v.toLong(Util.text(-12358,16078,new int[]{233328,306410,7379,243712,11229,254310,176012,116830,15997,374376,309962,10937,43768,1479,73328,3593},-23600),ctx));
		
		}
		if (v instanceof FloatValue) {
			return new BooleanValue(value <=v.toDouble(Util.text(-2772,46435,new int[]{182868,349910,313312,3543,224730,179492,8571,92470,247356,907,276902,1907,311728,167288},25308),ctx));

		}

		// Unsupported operands, None included, end in error and a null result, as in the other
		// ordering tests.
		error(Util.text(41021,-10465,new int[]{66336,19430,242132,4053,209050,368992,11327,275170,19389,273456,130776,63,228210,10759,125556,174112,356952,57,132510,8919,283896,247192,337728,311630,170660,15459},23366),ctx);
		return null;
    }

	@Override
	public RuntimeValue modulo(RuntimeValue v, AspSyntax ctx) {
	    // left is read only by the float branch; the integer branch works on value directly.
	    double left = value;
		double right;
		
		if (v instanceof IntegerValue) {
			long right2;

			right2 = v.toLong(Util.text(-693,17465,new int[]{175862,11889,40132,4039,226470,905,377852,11295,169030,252576,15407,42002,217768,322148,13563},-18083),ctx);

			if (right2 ==Util.constant(-11542,1259082,-21734)) {
				error(Util.text(-12117,-5135,new int[]{154982,15967,200212,3541,332584,69890,19763,146272,543,125572,376090,36816,273450,144534,17817},23286),ctx);
			}

			// Math.floorMod gives the remainder the sign of the divisor, so -7 % 2 gives 1 and 7 %
			// -2 gives -1, matching floorDivide: (-7 // 2) * 2 + 1 = -8 + 1 = -7.
			return new IntegerValue(Math.floorMod(value, right2));	
		} else if (v instanceof FloatValue) {
			// Example for the float branch: -7 % 2.5 computes floor(-2.8) = -3, then -7 - 2.5 * -3
			// = 0.5.
			right = v.toDouble(Util.text(33472,49368,new int[]{330722,61012,16409,196890,13921,62912,1653,299530,6331,203856,362162,369148,142928,11077},45392),ctx);

			if (right == Util.constant(-4565,1215234,15618)) {
				error(Util.text(3887,36415,new int[]{233282,15707,217612,937,26344,11629,330890,73192,6961,182992,231670,167316,263010,281994,719},18923),ctx);
			}

			// floored modulo: the result takes the sign of the divisor
			return new FloatValue(left-(right * Math.floor(left/right)));
		}

		error(Util.text(41839,-17586,new int[]{282096,9649,207350,16821,207332,6643,111610,123652,6015,35050,134256,18619,283896,16289,325650,12159,386556,313312,214272,62910,15185,118596,19065,374212,16073,334202,1029,47120,17269},-24657),ctx);
		return null;
	}


    @Override
    public RuntimeValue multiply(RuntimeValue v, AspSyntax context) {
	    if (v instanceof IntegerValue) {
			// Long multiplication wraps on overflow like add; a float factor switches to a
			// FloatValue product.
			return new IntegerValue(value*v.toLong(Util.text(20533,44473,new int[]{193272,8541,349852,221,263010,3049,341312,193390,94236,247322,13757,301288,19689,139448,14673},-11705),context));
		
		}

		if (v instanceof FloatValue) {
			return new FloatValue(value*v.toDouble(Util.text(-10018,33330,new int[]{315072,236752,40290,13839,139472,367390,111636,11255,10682,360448,146408},-13841),context));
		}
		error(Util.text(20040,15933,new int[]{33276,111650,7107,322172,113350,182812,290830,266496,14681,332616,257,59430,142956,8812,185,285612,73350,356976,248932,87132,18631,14060},-12747),context);
		return null;
    }


    @Override
    public RuntimeValue negate(AspSyntax context) {
		// Negation wraps for Long.MIN_VALUE, which stays Long.MIN_VALUE because its positive
		// counterpart does not fit in a long.
		return new IntegerValue(-value);
    }

    @Override
    public RuntimeValue not(AspSyntax context) {
		// Logical not returns a BooleanValue that is true exactly when value equals the
		// Util.constant result.
		return new BooleanValue(value ==Util.constant(-13059,398826,24341));
    }


    @Override
    public RuntimeValue notEqual(RuntimeValue v, AspSyntax ctx) {
		if(v instanceof IntegerValue) {
			return new BooleanValue(value !=v.toLong(Util.text(-2613,38157,new int[]{233274,1009,132410,353332,301290,12955,290852,238630,18851,158616,135962,17141,384808,891,87248,5783},29651),ctx)
			);		
		}
		if(v instanceof FloatValue) {
			return new BooleanValue(value !=v.toDouble(Util.text(33312,40436,new int[]{294174,10167,269870,203692,1995,15930,165572,1449,47230,11913,146436,17003,182942,12827,48988,10343,325628},-12008),ctx)
			);
		}
		// None always compares unequal to an integer, giving true rather than an error.
		if(v instanceof NoneValue){
			return new BooleanValue(true);
		}
		error(Util.text(-2909,38724,new int[]{269916,10309,66410,17073,280412,13487,323890,346372,344770,19091,231696,296076,18209,285630,45516,264592,273432,17901,99450,6921,236916,85372,370734,158510,19727,142820},2028),ctx);
		return null;
    }


    @Override
    public RuntimeValue pos(AspSyntax context) {
		// Unary plus returns this same object rather than a copy, which works because no method
		// here modifies value.
		return this;
    }


	@Override
	public RuntimeValue subtract(RuntimeValue v, AspSyntax ctx) {
		if (v instanceof IntegerValue) {
			// Subtraction follows add: longs stay integer and wrap on overflow, while a float
			// operand gives a FloatValue, so 5 - 0.5 gives 4.5.
			return new IntegerValue(value -v.toLong(Util.text(16187,17135,new int[]{74958,4967,275032,369150,18601,155132,17415,351730,383076,10151,106382,7969,198628,10415,337808,11215},3790),ctx));
		
		}
		if (v instanceof FloatValue) {
			return new FloatValue(value -v.toDouble(Util.text(7915,279,new int[]{381198,4823,151492,384810,226472,141190,9837,156876,311702,62908,386528,5931},5212),ctx));
		}


		// Every other operand type, None included, ends in error and a null result.
		error(Util.text(23642,10832,new int[]{358656,9433,193430,6249,33332,14557,144670,34912,15649,374350,266496,6095,17676,348270,7561,186456,2571,193252,11037,94212,137730,12761,350016,181072,309858,11279,92360,15877},-15021),ctx);
		return null;

	}

}
