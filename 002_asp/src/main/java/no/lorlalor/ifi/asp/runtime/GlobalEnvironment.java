/*
 * Sets up the interpreter's global scope by registering built-in functions with addBuiltin inside
 * the constructor, each as an anonymous BuiltinFunction whose call method receives the evaluated
 * arguments and the call-site Location. Most built-ins first pass the argument list to checkArgs,
 * which compares its size with an expected count and reports a mismatch through AspValue.error.
 * The conversion built-ins pick their behaviour with instanceof checks on the runtime class of the
 * argument and report any other type. One Scanner on standard input is created in the constructor
 * and kept in a field, so every call of the line-reading built-in reads from the same input
 * buffer.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.Location;

/**
 * Represents the global environment for a program run in
 * the ASP interpreter, with the built-in functions installed.
 */
public class GlobalEnvironment extends Environment {

    /**
     * Created once and shared by every call of the line-reading built-in, because a Scanner reads
     * ahead into its own buffer and a fresh one per call could drop input already buffered by an
     * earlier one.
     */
    private Scanner scanner;

    public GlobalEnvironment() {
	scanner = new Scanner(System.in);

    // Converts an integer or a numeric string to a float.
	addBuiltin(Decoder.decodeString(-10903,-24275,new int[]{292572,18089,249084,8673,66390,12943,322142,8565,336100,13001},-19101),new BuiltinFunction(Decoder.decodeString(5116,22654,new int[]{151632,360444,19579,276930,12389,318662,15187,217780,4677},17724)) {
	    // The checks run integer, then float, then string; a value matching none of them reaches
	    // the general type error below.
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
				    Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(3203,1599427,20581),Decoder.decodeString(5640,39087,new int[]{125532,9321,233424,48990,16693,217742,13049,59440},3829),location);
		AspValue arg0 = actualParameters.get(Decoder.decodeInt(-19260,1046106,12250));
		if (arg0 instanceof AspInteger) {
		    // The long widens to double for AspFloat, so 3 becomes 3.0, and magnitudes above 2^53
		    // round to the nearest representable double.
		    long arg = ((AspInteger)arg0).asInt(Decoder.decodeString(18680,-18353,new int[]{123812,219482,99456,224702,5221,289106,299530,129040,238630,15061,247356,315052,65,73360,377850,24472,318672,367404,12450,11093,351722,12759,275200},32750),location);
		    return new AspFloat(arg);
		}
		// A float argument is handed back as the same object rather than a new AspFloat.
		if (arg0 instanceof AspFloat)
		    return arg0;
		if (arg0 instanceof AspString) {
		    String arg  = ((AspString)arg0).asString(Decoder.decodeString(16271,20905,new int[]{21152,14737,19382,9551,236916,17613,217742,6333,21146,376090,5467,313480,301270,83796,210652,1141,177760,9095,92490,6221,125392,374352,10005,92484,372630,66362,181240,19589},-5547),location);
		    try {
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "2.5", "
			// 1e3 ", "NaN" and "Infinity"; "2.5" yields 2.5, while "abc" throws
			// NumberFormatException.
			double arg_number = Double.parseDouble(arg);
			return new AspFloat(arg_number);
		    } catch (NumberFormatException e) {
			// The report embeds the rejected text between two fixed message parts so the user sees
			// exactly which string failed to parse.
			error(Decoder.decodeString(33975,-24620,new int[]{36754,18835,97720,54216,275178,17559,323908,189914,99292,3711,113226,17133},2225)+arg+Decoder.decodeString(3582,15385,new int[]{313326,5703,375952,113358,139478,10552,16489,188188,163830,11763,383080,120172,18291,327362,243712,11081,278664,5481,365650,163814,8143,94202,363924,4075,210652,344772,59424,276930,12615,374342,3861,337840},-20646),location);
		    }
		}
		// Reached for lists, None and any other type, and also whenever a failed string parse
		// leaves its catch block.
		error(Decoder.decodeString(-2764,5090,new int[]{280356,386570,6613,177752,12187,336070,238492,6823,243850,38556,7463,97716,15613,344790,14109,176016,349904,315052,3425,172532,195122,6757,351756,188162,19755,176006,5637,332590,120340,10437,200350,95976,323752,268240,113370,47092,18545,303012,250824,160350,151622,47260,3533,48832,12379,334338,116858,16975,71452,8237},36460)+Decoder.decodeString(5356,26569,new int[]{179488,18415,101170,18303,132498,15007,363940,111616,54190,13637,207336,273292,3201,285628,1317,142962,92486,10317,135964,5147,339550,172536,161932,87268,306510,383076,6245,201952,11723,332620,2035,332590,327408,14200,191512,66398,13809,370900,322176,269958,17875,94228,14693,224714,8203},-8454),location);
		// Only meets Java's requirement that every path return a value, since the compiler cannot
		// see that error never returns.
		return null;
	    }
	});

    // Prints the prompt and reads one line from standard input.
	addBuiltin(Decoder.decodeString(44068,34505,new int[]{80298,17961,76828,7097,221252,10213,252582,22900},49414),new BuiltinFunction(Decoder.decodeString(-6226,26064,new int[]{315198,10657,222988,301292,17919,14202,264760},-21247)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
				    Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(9013,1515907,-7413),Decoder.decodeString(40265,-2935,new int[]{48978,182968,111632,18481,177762,10857,256060,7867},15534),location);
		// The prompt is printed without a newline so the user's typed text follows it on the same
		// line.
		String output = actualParameters.get(Decoder.decodeInt(16537,1910538,21593)).asString(Decoder.decodeString(-13701,43953,new int[]{290852,18099,348242,7817,115116,6013,379562,3131,106406,83770,141220,247330,507,367416,257632,8177,165580,170790,17512,12857,386538,78568,273452,19795,15942,370900},29422),location);
		System.out.print(output);
		// Fallback result kept if reading fails with NoSuchElementException and error returns.
		String in_string = Decoder.decodeString(-5544,-20805,new int[0],16442);
		try {
		    // nextLine returns the rest of the current line with the line terminator removed.
		    in_string = scanner.nextLine(); 
		} catch (IllegalStateException e) {
		    // IllegalStateException means the scanner is closed, which is handled as a fatal
		    // condition via Main and carries no source position.
		    Main.fatal(Decoder.decodeString(-12516,38172,new int[]{10634,82048,10421,198632,69882,184720,12931,276772,186458,19,282160,14385,181236,5247,370870,10811,344762,163826,43612,170776,64622,19418,34912,33304,6869,290830,276910,200368,156712,6525,64626,7979,26364,316950,8445,250838,10309,216010,15883,108128,15005,229794,16337},20101),location.UNKNOWN);
		} catch (NoSuchElementException e) {
		    // NoSuchElementException is thrown when standard input has no further line, for
		    // example at end of file.
		    error(Decoder.decodeString(29411,12187,new int[]{323844,13403,160350,457,29692,158606,257790,278676,123790,372472,16747,311724,349998,18343,31588,11399,379570,15455,351758,15843,149752,5135,169060,235170,16023,243712,17175,320436,344770,6155,87242,130748,14031},19880),location);
		}
		return new AspString(in_string);
	    }
	});

    // Converts a float or a numeric string to an integer.
	addBuiltin(Decoder.decodeString(11020,-18153,new int[]{137718,9887,200368,242140,9873},-21646),new BuiltinFunction(Decoder.decodeString(4627,15466,new int[]{377838,346528,167320,8889},44888)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
				    Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(-12189,490699,-2752),Decoder.decodeString(46460,47,new int[]{122058,9165,139468,6917,132520,19253},35896),location);
		AspValue arg0 = actualParameters.get(Decoder.decodeInt(-14086,1678770,1424));
		if (arg0 instanceof AspInteger)
		    return arg0;
		if (arg0 instanceof AspFloat) {
		    // asFloat is called with a message and location, as every typed accessor in this file
		    // is.
		    double arg = ((AspFloat)arg0).asFloat(Decoder.decodeString(30118,-7584,new int[]{316952,18151,245582,236916,189902,14101,222986,17699,14170,83800,299530,229956,6247,67972,186460,16347,207330,17259,59272,12523,318678,344788,327400,4211},34264),location);
		    // The cast truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3; NaN becomes 0 and
		    // out-of-range values clamp to Long.MIN_VALUE or Long.MAX_VALUE.
		    return new AspInteger((long)arg);
		}
		if (arg0 instanceof AspString) {
		    String arg  = ((AspString)arg0).asString(Decoder.decodeString(24825,25533,new int[]{250832,101162,156876,379562,1495,226466,351730,11405,283900,15809,262990,13881,85536,262852,273460,1309,19410,5875,160192,17658,6049,266488,101200,17877},-2175),location);
		    try {
			// Long.parseLong accepts an optional sign and digits only, so "42" yields 42, but "
			// 42", "3.5" and "9223372036854775808" (overflow) all throw NumberFormatException.
			long arg_number = Long.parseLong(arg);
			return new AspInteger(arg_number);
		    } catch (NumberFormatException e) {
			error(Decoder.decodeString(22054,-17588,new int[]{186394,8907,242140,155136,129018,15253,95968,10885,174254,12867,38392,200226,6891},44711)+arg+Decoder.decodeString(27394,16942,new int[]{335946,14913,62752,12965,186438,14401,42038,141052,271708,3849,304770,15475,75100,9605,252412,102902,6231,278512,285624,156850,7291,122054,299522,19483,31584,384652,5993,318678,15829,132508,17813,125560},47626),location);
		    }
		}
		// Reached for any argument that is not an integer, float or string, and after a failed
		// string parse.
		error(Decoder.decodeString(-10104,26548,new int[]{148116,2475,226490,9135,311732,73330,1481,306352,226450,399,214296,172536,16791,268230,14196,19981,88904,358552,19377,85532,9551,282122,12715,242136,303002,19749,235166,7467,182950,9619,83800,15743,80290,7079,240396,344632,10761,334360,372630,1559,15772,8443,383058,12448,5631,42040,128872,18867,123798,95978,2197,168892,3835},27065)+Decoder.decodeString(12405,11699,new int[]{29848,4883,245590,47238,3541,8980,233416,73330,155136,375952,12137,226468,376122,2957,202106,283864,294310,376116,19911,198472,343048,10319,137730,11915,249096,292432,10720,15017,123790,325668,226480,2221,47092,268238,15095,162100,158616,1383,318678,10185,57688,1341,219494,18793},39458),location);
		return null;
	    }
	});

    // Delegates to the argument's own evaluation.
	addBuiltin(Decoder.decodeString(-809,1683,new int[]{137724,9247,315190,15929,155128,15095},48124),new BuiltinFunction(Decoder.decodeString(-24788,-5780,new int[]{315204,10525,198610,7829,256048,7833},3405)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
				    Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(13322,1336339,11049),Decoder.decodeString(19220,-17649,new int[]{195144,334330,176008},-24613),location);
		// The result comes entirely from the argument's own eval at this call's location, with no
		// type check done here.
		return  actualParameters.get(Decoder.decodeInt(16032,530370,6052)).eval(location);
	    }
	});

    // Prints all arguments on one line, separated.
	addBuiltin(Decoder.decodeString(-6954,27020,new int[]{275192,249096,10309,137718,191668,12625,24640,8461},2544),new BuiltinFunction(Decoder.decodeString(2480,19159,new int[]{47252,141216,75078,334348,2757,149920,15085},-22045)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
				    Location location) {
		// No checkArgs call precedes this loop, so any number of arguments is printed, each
		// through its toString.
		for (int i = Decoder.decodeInt(21361,1547226,18693); i < actualParameters.size(); i++) {
		    // The separator goes before every argument whose index exceeds the threshold, so it
		    // appears only between arguments and never after the last.
		    if (i > Decoder.decodeInt(-3025,1586898,23114)) System.out.print(Decoder.decodeString(25121,344,new int[]{20992,13233},-16504));
		    System.out.print(actualParameters.get(i).toString());
		}
		// The line is terminated even when there are no arguments, and the call yields AspNone
		// rather than a printed value.
		System.out.println();
		return new AspNone();
	    }
	});

	// Builds a list of the integers from low up to, but not including, high.
	addBuiltin(Decoder.decodeString(-11180,-371,new int[]{336096,11957,139442,132508,14215,207314,268210,2701},-1043),new BuiltinFunction(Decoder.decodeString(-16814,-21648,new int[]{250836,13517,73322,7583,337828,8954,108130,8563},39925)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,
					    Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(-15230,261020,-12959),Decoder.decodeString(-13332,9359,new int[]{82056,3979,384782,301288,11469,52454,17229,193390,16939},-13907),location);
		// Both bounds must convert through asInt; the messages passed let a non-integer bound be
		// reported at the call site.
		long low = actualParameters.get(Decoder.decodeInt(-4639,734994,-5107)).asInt(Decoder.decodeString(-8343,-16771,new int[]{201986,8129,330878,8319,22900,12561,153232,15769,355232,47222,341316,221222,8867,250826,337810,90760,6483,158590,3743,266496,363772,167320,12781,42030,160192,11371,386556,7267,14162,4335,259528,4383,179474,268210},30528),location);
		long high = actualParameters.get(Decoder.decodeInt(-18234,682795,14830)).asInt(Decoder.decodeString(36170,-12053,new int[]{61048,10531,297808,12428,8199,283732,18811,362192,275162,162096,13667,68102,6641,113366,160330,9585,75100,233410,379596,182812,15771,209080,10035,350010,128872,242136,13971,301262,11885,292588,1687,353474,73330,2651},47603),location);
		AspList result = new AspList();
		// The range is half-open: low 2 and high 5 give [2, 3, 4], and low greater than or equal
		// to high gives an empty list.
		for (long i = low; i < high; i++) result.add(new AspInteger(i));
		return result;
	    }
	});

	// Converts the argument to its string form.
	addBuiltin(Decoder.decodeString(7597,-24877,new int[]{76838,109900,203856},28949),new BuiltinFunction(Decoder.decodeString(-17028,18745,new int[]{299558,1907,101200,16075,50736,1773},-24011)) {
	    @Override public AspValue call(ArrayList<AspValue> actualParameters,Location location) {
		checkArgs(actualParameters,Decoder.decodeInt(14849,661915,1743),Decoder.decodeString(2397,48051,new int[]{386558,160360,83796},42092),location);
		// Any value type is accepted; its toString text is wrapped as a new AspString.
		return new AspString(actualParameters.get(Decoder.decodeInt(10095,956322,-10092)).toString()); 
	    }
	});
    }

    // Reports an error unless exactly n arguments were given.
    private void checkArgs(ArrayList<AspValue> args, int n, String fun, Location loc) {
	// The count must match exactly, so both too few and too many arguments are reported, with the
	// built-in's name inserted into the message.
	if (args.size() != n)
	    AspValue.error(Decoder.decodeString(26721,2489,new int[]{271662,18107,266496,15197,341310,341308,16959,205574,346372,12291,151648,2067,376122,13607,132506,18595,290824,290830,73356,10261,41872,7771,54210,186432,170632,18443,242132,73322,285636,9933,142922,245606,4893,285610,18301,12460,52450,101196,83798,9449,161932,322180,15457,308250,7495,14032,9273},-5874)+fun+Decoder.decodeString(-214,9216,new int[]{45354,14715},21224),loc);
    }
}
