/*
 * Builds the global runtime scope by registering seven built-in functions through defineBuiltin,
 * each an anonymous BuiltinFunction whose evaluate receives the already evaluated arguments and
 * the call's Location. Most of them first check the argument count with checkArgCount, then take
 * one argument and convert it or act on it according to its runtime Value subclass. Unsupported
 * types and unparsable text are reported through runtimeError. Two builtins use the console: one
 * writes a prompt and reads a line through the shared Scanner, and another writes its arguments.
 * Names, messages and argument positions are produced by Strings.decode and Strings.decodeInt
 * rather than written as literals.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.parser.Location;

/**
 * The global scope of the ASP runtime; its constructor defines the built-in functions.
 */
public class GlobalEnvironment extends Scope {
	/**
	 * Holds one Scanner for the life of the environment, so every read comes from the same buffer.
	 */
	private Scanner input;

	public GlobalEnvironment() {
		// Creating the Scanner once matters because a Scanner reads ahead into its buffer, and a
		// fresh Scanner per call could lose input that an earlier one had already buffered.
		input = new Scanner(System.in);

		// Register the built-in functions.
		defineBuiltin(Strings.decode(43345, -22085, new int[]{355212, 6641, 148164, 189930, 165542, 12460, 6047}, 44638),
				new BuiltinFunction(Strings.decode(-6794, 38842, new int[]{179472, 6675, 19404, 162090, 11981, 97682,
						15059, 200380, 8669}, -7524)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						// Requires exactly the decoded count of arguments; the decoded name is
						// used in the mismatch message.
						checkArgCount(actualParams, Strings.decodeInt(-14459, 1568107, 21578),
								Strings.decode(28669, -6436, new int[]{358692, 4887, 374364, 327390, 349982, 14229,
										182980}, 29574), loc);
						Value val = actualParams.get(Strings.decodeInt(-20472, 559602, -11850));
						// The conversion is chosen by the argument's runtime class; an integer is
						// widened through asInt into a new FloatValue.
						if (val instanceof IntegerValue) {
							return new FloatValue(val.asInt(Strings.decode(37338, -11275, new int[]{169052, 19663,
									325622, 145, 344796, 625, 68102, 11033, 153386, 137710, 294340, 269950, 6849,
									167316, 17153, 243712, 310000, 15943, 200370, 64492, 5851, 236892, 337824, 71610,
									14409, 61142, 11343, 101200, 11989}, 32261), loc));
						} else if (val instanceof FloatValue) {
							// A float argument is returned as the same object, not copied.
							return val;
						} else if (val instanceof StringValue) {
							String s = val.asString(Strings.decode(36595, 2643, new int[]{135992, 3449, 332582, 13301,
									315216, 163802, 9229, 202106, 17315, 207310, 195160, 9707, 92470, 172536, 10389,
									318532, 3593, 381340, 292590, 10059, 268072, 24612, 216024, 346530, 177722, 2691,
									257800, 14287}, -10817), loc);
							try {
								// Double.parseDouble allows surrounding whitespace, exponents and
								// the words NaN and Infinity, so "1e3" gives 1000.0; any other
								// malformed text throws NumberFormatException.
								double dval = Double.parseDouble(s);
								return new FloatValue(dval);
							} catch (NumberFormatException e) {
								// The message puts the offending text between two decoded
								// fragments.
								runtimeError(Strings.decode(5372, 14234, new int[]{59374, 12357, 47260, 334356, 158598,
										1205, 276928, 1091, 54194, 240232, 16555, 382926, 15265}, 31476) + s
										+ Strings.decode(39144, 33655, new int[]{73206, 127132, 33318, 19763, 224738,
												207172, 10169, 212548, 19837, 276930, 297820, 83632, 2081, 202082,
												161932, 8615, 38544, 108130, 5807, 17654, 17163, 120302, 2489, 294324,
												12292, 330852, 7229, 329124, 247350, 3207, 62882, 52480, 2769}, 28229),
										loc);
							}
						}
						// Reached by any argument type not handled above, and also after a failed
						// parse if runtimeError returns.
						runtimeError(Strings.decode(-3645, 23234, new int[]{118536, 119, 120350, 16929, 372632, 259510,
								15793, 62752, 4253, 303010, 8727, 226476, 43776, 22890, 57696, 81944, 50572, 12519,
								19412, 18995, 336062, 283896, 6507, 142922, 2199, 95966, 21130, 11181, 233440, 200350,
								172536, 235012, 374380, 149910, 367252, 200352, 12444, 301290, 156842, 5413, 236920,
								104512, 219498, 13273, 355238, 16727, 134092, 2927}, 6997)
								+ Strings.decode(10814, -4279, new int[]{316948, 5653, 332590, 182958, 19953, 224740,
										47236, 18139, 132490, 10781, 217776, 7153, 163672, 10677, 355228, 13531,
										343062, 11757, 362186, 144664, 360430, 90756, 1763, 214132, 17231, 141208,
										15089, 172530, 18501, 73356, 26212, 11845, 15940, 15835, 256030, 3955, 47268,
										7023, 92500, 4165, 41872, 7595, 92498, 6511, 224740, 186456, 64638, 299, 83788,
										369134}, 47719), loc);
						// Java requires a return on this path because, to the compiler,
						// runtimeError is an ordinary call that may return.
						return null;
					}
				});
		defineBuiltin(Strings.decode(37672, 32451, new int[]{193398, 15325, 97708, 341312, 1919, 343062, 346540}, 49007),
				new BuiltinFunction(Strings.decode(48147, -12134, new int[]{101178, 18283, 214288, 17869, 325652, 5323,
						57702, 200380, 3755}, -1012)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						// Checks the argument count before the argument is read as text.
						checkArgCount(actualParams, Strings.decodeInt(23141, 56395, 9755),
								Strings.decode(-19604, -15995, new int[]{309978, 228208, 83792, 346542, 279, 266500,
										18877}, -4349), loc);
						Value val = actualParams.get(Strings.decodeInt(22489, 991818, -3229));
						// The argument must be convertible with asString; otherwise asString
						// reports the decoded message.
						String s = val.asString(Strings.decode(5689, 23311, new int[]{177752, 292562, 14243, 205596,
								135962, 73346, 329110, 214300, 11633, 113350, 16815, 10716, 11633, 382912, 8245, 343060,
								1057, 181230, 104512, 200358, 18637, 169048, 2367, 14192, 7371, 228222, 339580, 16909},
								8629), loc);

						// print adds no newline, so the user's input follows the prompt on the
						// same line.
						System.out.print(s);

						// The initial assignment is needed because neither catch branch returns,
						// so Java could not otherwise prove response is assigned at the return.
						String response = Strings.decode(-5430, 2895, new int[0], 47688); // In case the try-catch fails
						try {
							// nextLine throws NoSuchElementException at end of input and
							// IllegalStateException if the Scanner is closed, which the two
							// handlers below report in different ways.
							response = input.nextLine();
						} catch (IllegalStateException e) {
							// A closed Scanner goes to Main.error with only the position, not to a
							// runtime error with the full location.
							Main.error(Strings.decode(41188, 10267, new int[]{278594, 15573, 153388, 8729, 376112,
									149922, 123820, 2139, 304612, 367418, 123820, 19899, 158616, 106390, 156842, 8553,
									384806, 154972, 257776, 16041, 360422, 18765, 129038, 372472, 17163, 172504, 2451,
									182950, 7751, 376090, 10783, 155128, 268072, 3823, 184686, 358704, 17441, 261270,
									18811, 193418, 6331, 106390, 348248, 203694, 16529}, 13505), loc.position);
						} catch (NoSuchElementException e) {
							// End of input, for example a closed standard input, is reported as a
							// runtime error at the call.
							runtimeError(Strings.decode(12954, 7114, new int[]{266424, 50730, 370732, 19699, 189926,
									16829, 95970, 17285, 315216, 515, 75070, 273292, 249084, 236898, 217768, 250810,
									3337, 169058, 348112, 310000, 1987, 71610, 71452, 6809, 242136, 6995, 68110, 101162,
									5807, 219488, 12153}, 10249), loc);
						}
						// The returned line never includes the line terminator, because nextLine
						// strips it.
						return new StringValue(response);
					}
				});
		defineBuiltin(Strings.decode(-2812, 28906, new int[]{320418, 59428, 327400, 803}, 40442),
				new BuiltinFunction(Strings.decode(5722, -5884, new int[]{356958, 226468, 11101, 123820, 13753}, 16284)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						// Validates the count before the argument is read.
						checkArgCount(actualParams, Strings.decodeInt(22844, 1891747, 19144), Strings.decode(-5478,
								45052, new int[]{203838, 14625, 59428, 1653, 250840}, 38399), loc);
						Value val = actualParams.get(Strings.decodeInt(4623, 471906, -20693));
						// An integer argument is returned as it is.
						if (val instanceof IntegerValue) {
							return val;
						} else if (val instanceof FloatValue) {
							double _double = val.asFloat(Strings
									.decode(14960, 9788, new int[]{97712, 325622, 17131, 292596, 97682, 304766, 216010,
											155140, 167290, 216036, 327232, 11293, 36820, 280410, 268072, 304758,
											8135, 73348, 82060, 10087}, 11202), loc);
							// The cast truncates toward zero, so 3.7 gives 3 and -3.7 gives -3;
							// NaN gives 0 and values beyond the long range clamp to Long.MIN_VALUE
							// or Long.MAX_VALUE.
							return new IntegerValue((long) _double);
						} else if (val instanceof StringValue) {
							String s = val.asString(Strings.decode(2807, 29351, new int[]{327392, 372602, 5899, 155136,
									243842, 15527, 184706, 477, 275170, 104680, 8101, 172510, 8627, 269976, 6725,
									292432, 351760, 35070, 64492, 13357, 102918, 6863, 123808, 5331, 210820, 14935},
									-20577), loc);
							try {
								// Long.parseLong accepts only an optional sign and digits, so "+5"
								// works but "3.0", " 5" and values past the long range throw
								// NumberFormatException.
								long lval = Long.parseLong(s);
								return new IntegerValue(lval);
							} catch (NumberFormatException e) {
								runtimeError(Strings.decode(37461, -1408, new int[]{102874, 346540, 11577, 151656, 1769,
										316938, 82048, 24614, 7059, 170632, 9341, 375966, 9923}, 46039) + s
										+ Strings.decode(45648, 46479, new int[]{142806, 6231, 248932, 14085, 283878,
												13555, 82058, 316792, 19445, 346528, 625, 118590, 15940, 5767, 80152,
												99422, 34912, 10771, 198624, 240370, 13281, 323894, 9747, 303002,
												278664, 299392, 18913, 343038, 301288, 90760}, -9333), loc);
							}
						}
						// Covers every argument type other than integer, float and string.
						runtimeError(Strings.decode(10076, 13903, new int[]{278616, 611, 149930, 6339, 78572, 5307,
								71590, 179332, 19469, 148150, 12997, 177756, 257796, 134250, 15245, 233436, 202004, 905,
								50572, 11257, 57692, 15902, 153396, 243842, 240386, 188170, 228220, 249070, 273456, 839,
								372472, 224740, 245610, 19803, 280252, 2987, 175998, 125548, 363940, 13969, 233272,
								64638, 18313, 358718, 13519, 26212}, 542)
								+ Strings.decode(29198, -2322, new int[]{228208, 12797, 322150, 8958, 5881, 38560,
										142936, 38530, 250836, 3661, 107992, 89008, 62922, 11053, 82046, 158584, 17049,
										332590, 323916, 120172, 216028, 9915, 316950, 384816, 73192, 350020, 167290,
										4383, 106428, 12459, 122080, 137572, 90758, 589, 337840, 11015, 198636, 54198,
										245608, 16035, 203834}, -19150), loc);
						// Required by the compiler after runtimeError, as in the first builtin.
						return null;
					}
				});
		defineBuiltin(Strings.decode(34568, 2, new int[]{336084, 301270, 76828}, 25780),
				new BuiltinFunction(Strings.decode(10671, -10599, new int[]{167304, 10959, 132490, 327388, 19477},
						17815)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						checkArgCount(actualParams, Strings.decodeInt(15381, 229699, -16525), Strings.decode(39215,
								10434, new int[]{268224, 12727, 175990, 13767, 304768}, 28644), loc);
						Value val = actualParams.get(Strings.decodeInt(-538, 1217322, -21220));
						// Delegates entirely to the argument's own call method, so what is
						// returned depends on that value's class.
						return val.call(loc);
					}
				});
		defineBuiltin(Strings.decode(38372, -12309, new int[]{69872, 50736, 18757, 262998, 89008, 1867, 202120}, 34614),
				new BuiltinFunction(Strings.decode(49933, 1419, new int[]{283892, 11925, 242136, 16157, 252558, 18883,
						163828, 80320}, -10499)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						// The loop starts at a decoded index and prints a decoded separator before
						// each argument whose index is past a decoded threshold, so the separator
						// appears between arguments rather than before the first.
						for (int i = Strings.decodeInt(-25000, 501138, -5253); i < actualParams.size(); i++) {
							if (i > Strings.decodeInt(15887, 563778, -21942))
								System.out.print(Strings.decode(-1477, 29812, new int[]{113212}, 44836));
							// Each argument is printed with its toString form.
							System.out.print(actualParams.get(i).toString());
						}
						// The line is ended even when no arguments were given, and the builtin
						// always returns a NoneValue.
						System.out.println();
						return new NoneValue();
					}
				});
		defineBuiltin(Strings.decode(20173, 1665, new int[]{50736, 15241, 198602, 14295, 249088, 122054, 80290, 10215},
				-8479), new BuiltinFunction(Strings.decode(1898, 6580, new int[]{250836, 191642, 229948, 15281, 80294,
						12325, 262990, 3971}, 39372)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						checkArgCount(actualParams, Strings.decodeInt(-4297, 16724, -18827), Strings.decode(17713, 1049,
								new int[]{268236, 10051, 172502, 240388, 13233, 153374, 346510}, -3969), loc);
						// Both bounds must be convertible with asInt; each conversion has its own
						// decoded error message.
						long from = actualParams.get(Strings.decodeInt(13211, 697410, -14250)).asInt(Strings.decode(32259,
								-20187, new int[]{339446, 8013, 228218, 346540, 7369, 144532, 8301, 176012, 18621,
										268202, 6577, 238656, 8535, 43742, 15926, 14371, 231670, 351760, 104650,
										106416, 3445, 212392, 200380, 355230, 127132, 336096, 17451, 240362, 19667,
										85528, 12219, 325634, 14727, 57670}, 41027), loc);
						long to = actualParams.get(Strings.decodeInt(11234, 1140067, -6611)).asInt(Strings.decode(-10392,
								6373, new int[]{47128, 1861, 379588, 19811, 64628, 304612, 66392, 6897, 372602, 45516,
										169022, 221246, 16847, 137710, 377860, 17271, 29830, 205596, 38392, 4749,
										367420, 59430, 8749, 360292, 64656, 381302, 141208, 15483, 120314, 7699,
										177730}, 36729), loc);
						ListValue lv = new ListValue();
						// The range is half-open: from 2 to 5 yields [2, 3, 4], and when to is not
						// greater than from the list stays empty.
						for (long i = from; i < to; i++) {
							lv.add(new IntegerValue(i));
						}
						return lv;
					}
				});
		defineBuiltin(Strings.decode(27709, 7051, new int[]{21158, 376120, 14819, 303036}, -5335),
				new BuiltinFunction(Strings.decode(33031, 10325, new int[]{45518, 10915, 102940, 18135, 289116},
						-10364)) {

					@Override
					public Value evaluate(ArrayList<Value> actualParams, Location loc) {
						checkArgCount(actualParams, Strings.decodeInt(20176, 2073403, -16431), Strings.decode(-24438,
								14804, new int[]{233438, 8859, 75100, 18839, 142956, 6171}, 34525), loc);
						Value val = actualParams.get(Strings.decodeInt(16502, 1421946, -4826));
						// Returns the same text that the printing builtin would write for this
						// value.
						return new StringValue(val.toString());
					}
				});
	}

	/**
	 * Compares the list size with count exactly, so both too few and too many arguments fail, and
	 * the message includes the builtin's name.
	 */
	private void checkArgCount(ArrayList<Value> actualParams, int count, String name, Location loc) {
		if (actualParams.size() != count)
			Value.runtimeError(Strings.decode(28224, -11929, new int[]{210762, 19705, 174276, 1447, 355230, 280408, 14625,
					109874, 74932, 1317, 377848, 243882, 6175, 115106, 94204, 311, 165550, 40296, 97552, 10710, 18851,
					101172, 351592, 263012, 353462, 10945, 104676, 311702, 336086, 16243, 142930, 336100, 3375, 200350,
					52476, 130778, 14339, 33172, 71620, 6741, 233430, 4117, 297652, 3227}, 39370) + name
					+ Strings.decode(-9520, -3716, new int[]{316794}, 25077), loc);
	}
	
}
