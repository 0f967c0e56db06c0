/*
 * Registers a fixed set of native functions as named bindings in a runtime scope, so that
 * interpreted programs can call them like user-defined functions. The constructor builds one
 * anonymous BuiltinFunction subclass per function, each overriding evaluate, and binds it through
 * addBuiltin, which hands off to the inherited assign. Every function except the printing one
 * first checks its argument count with checkArgs, then converts or inspects its RuntimeValue
 * arguments and reports bad input through runtimeError with the AspSyntax location. The
 * line-reading function uses the one Scanner field, and two functions write to standard output.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Strings;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * Being a RuntimeScope lets the functions be stored with the same assign call that ordinary scope
 * bindings use.
 */
public class Builtins extends RuntimeScope {

    /**
     * One Scanner over System.in is kept for the life of the object. Successive reads therefore
     * continue in the same buffered stream, instead of a fresh Scanner losing input that an
     * earlier one had already buffered.
     */
    private Scanner scanner = new Scanner(System.in);

    public Builtins () { // add builtin functions to current space
        // Converts its single argument to a FloatValue. Integers are turned into a float, floats
        // come back unchanged, and strings are parsed; any other type falls through to the final
        // runtimeError. For example, integer 3 gives 3.0 and text "2.5" gives 2.5.
        addBuiltin(Strings.decodeString(12489, -6517, new int[]{262992, 292584, 1879, 221250, 6051, 57662, 14200, 12077}, 3761),
                new BuiltinFunction(Strings.decodeString(-15660, 47994, new int[]{137712, 6105, 76824, 9677, 54210, 343022, 120340}, 28832) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        // The argument count is rejected before any element of actArgs is read.
                        checkArgs(actArgs, Strings.decodeInt(-19795, 1069075, 2229), Strings.decodeString(1815, 4820, new int[]{137712, 141204, 73350, 10967, 332582, 129040, 18095}, -24740), loc);
                        RuntimeValue param = actArgs.get(Strings.decodeInt(21351, 1277874, 22307));
                        if (param instanceof IntegerValue) {
                            // The type was just tested, so the message passed to toLong only
                            // matters if that conversion itself reports an error.
                            long intVal = param.toLong(Strings.decodeString(25790, -18867, new int[]{170792, 6513, 228182, 297816, 40262, 250826, 87250, 327400, 212530, 261276, 287212, 64660, 11579, 35070, 113212, 10771, 43752, 116844, 99450, 341282, 10543, 130780}, 26501), loc);
                            return new FloatValue(intVal);
                        } else if (param instanceof FloatValue) {
                            return param;
                        } else if (param instanceof StringValue) {
                            String strValue = param.toText(Strings.decodeString(48545, 28356, new int[]{17672, 283862, 14423, 113376, 102902, 7519, 165566, 5849, 144670, 15697, 329140, 292570, 94236, 6611, 61012, 217780, 14123, 120330, 4989, 130612, 10421, 76812, 83784, 7497, 210810, 358682, 129040}, 26558), loc);
                            try {
                                // Double.parseDouble also accepts surrounding whitespace, "NaN",
                                // "Infinity" and forms such as "1e3", which gives 1000.0. Text
                                // such as "abc" throws NumberFormatException instead.
                                double doubleValue = Double.parseDouble(strValue);
                                return new FloatValue(doubleValue);
                            } catch (NumberFormatException e) {
                                // The rejected text is placed between two message parts, so the
                                // report shows exactly what could not be parsed.
                                runtimeError(Strings.decodeString(23460, -13269, new int[]{200314, 22900, 521, 28116, 15241, 45498, 120328, 925, 102914, 50572, 48846, 12213}, -17604) + strValue + Strings.decodeString(30782, -3042, new int[]{64506, 1179, 151492, 226458, 118598, 2677, 118432, 15297, 315208, 273450, 5387, 95980, 297652, 18781, 35042, 259372, 6071, 54204, 384790, 14451, 97694, 6429, 151622, 19419, 76824, 332452, 12432, 13953, 181224, 11249, 127290, 88982, 184720}, 40857), loc);
                            }
                        }
                        // Reached for any argument that is none of the three handled value types.
                        // The two message parts are joined into one text.
                        runtimeError(Strings.decodeString(28221, 1391, new int[]{322116, 15257, 257810, 343052, 250810, 288952, 71590, 8671, 271716, 141216, 83790, 134256, 19809, 144584, 8373, 276772, 5091, 50732, 320402, 4025, 66396, 254282, 97706, 102910, 226480, 18447, 75070, 36816, 161, 85372, 3149, 236920, 207330, 116692, 18941, 57672, 200364, 15587, 151650, 162062, 6287, 169060, 19831, 200212, 1363, 325638, 320438, 344632, 17985}, -4910) + Strings.decodeString(16570, 27622, new int[]{17668, 349990, 214278, 19765, 146440, 236896, 17527, 273430, 7009, 209076, 14449, 177592, 18263, 177748, 250842, 3345, 113366, 18179, 327364, 11427, 344770, 320436, 236752, 8985, 249088, 69870, 318696, 6659, 161932, 311740, 4819, 264730, 113388, 240400, 4545, 353332, 17181, 64658, 136000, 507, 348276, 5241, 278658, 16671, 14188, 16513, 132494}, 25884), loc);
                        return null; // should not be reached
                    }
                });
        // Writes its one argument's text as a prompt, reads one line from standard input through
        // the shared scanner, and returns that line as a StringValue.
        addBuiltin(Strings.decodeString(19814, -7601, new int[]{229938, 141208, 13703, 322172, 73362, 8247, 40300, 6275}, 7565),
                new BuiltinFunction(Strings.decodeString(-15407, 5658, new int[]{363918, 344788, 1639, 268232, 14023, 102942, 10679, 118600, 867}, 27139) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        checkArgs(actArgs, Strings.decodeInt(24822, 488611, -7706), Strings.decodeString(-6444, 20734, new int[]{309978, 252568, 11, 163832, 38562, 7481, 33340, 12057}, 49848), loc);
                        String input = actArgs.get(Strings.decodeInt(18390, 1492938, 10463)).toText(Strings.decodeString(13743, -11017, new int[]{17672, 11171, 130742, 341316, 14341, 80282, 196886, 285610, 372640, 374350, 71616, 280252, 5489, 200380, 5501, 165570, 14749, 325492, 1933, 181218, 10547, 193408, 94232, 15942, 123820, 3237}, 21600), loc);
                        // print rather than println keeps the typed reply on the same line as the
                        // prompt.
                        System.out.print(input);
                        // The variable needs a starting value because neither catch block assigns
                        // it, and Java requires it to be definitely assigned before the return
                        // below.
                        String keyboardInput = Strings.decodeString(36857, 23485, new int[0], 42976);
                        try {
                            // nextLine returns the line without its terminator. It throws
                            // NoSuchElementException when input is exhausted and
                            // IllegalStateException when the scanner is closed.
                            keyboardInput = scanner.nextLine();
                        } catch (IllegalStateException e) {
                            // This path reports through Main.runtimeError with only the line
                            // number taken from loc, unlike the other errors, which pass loc
                            // itself.
                            Main.runtimeError(Strings.decodeString(-14125, 4381, new int[]{255974, 87268, 343052, 264762, 8511, 144700, 13937, 165412, 13377, 144698, 162100, 276936, 207310, 73322, 289106, 161932, 149896, 245582, 11821, 29858, 12292, 6737, 163804, 7533, 179470, 57670, 306508, 309832, 90726, 172524, 80310, 11933, 141218, 68110, 323888, 332454, 6175}, 4360), loc.lineNum);
                        } catch (NoSuchElementException e) {
                            runtimeError(Strings.decodeString(2420, 34072, new int[]{355164, 10291, 219510, 156712, 10547, 245606, 92490, 19937, 374376, 323890, 252412, 196884, 102918, 62908, 101170, 163838, 6645, 26212, 8465, 209080, 18631, 36810, 17985, 283732, 4721, 384816, 18441, 343030, 1307, 210782, 15871, 149888, 3995}, 24289), loc);
                        }
                        return new StringValue(keyboardInput);
                    }
                });
        // Converts its single argument to an IntegerValue. Floats are cut by a Java long cast,
        // which truncates toward zero: 3.9 gives 3 and -3.9 gives -3, NaN gives 0, and values
        // beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
        addBuiltin(Strings.decodeString(15650, -9454, new int[]{216018, 75088, 127, 217780}, -713),
                new BuiltinFunction(Strings.decodeString(-1601, 44820, new int[]{137718, 1395, 358708, 348280}, 36317) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        checkArgs(actArgs, Strings.decodeInt(20589, 212995, -20250), Strings.decodeString(12088, -5670, new int[]{52458, 15251, 141208, 282160}, 44856), loc);
                        RuntimeValue param = actArgs.get(Strings.decodeInt(-6211, 1447002, 12990));
                        if (param instanceof IntegerValue) {
                            return param; // return itself
                        } else if (param instanceof FloatValue) {
                            double doubleValue = param.toDouble(Strings.decodeString(17909, 39074, new int[]{212552, 104642, 14371, 195156, 68102, 16135, 22886, 16145, 132490, 3123, 283900, 10703, 19390, 6407, 219516, 368992, 8741, 19420, 90750, 229792, 10583, 337818, 339568, 15607, 68140, 3341}, 4812), loc);
                            return new IntegerValue((long)doubleValue);
                        } else if (param instanceof StringValue) {
                            String strValue = param.toText(Strings.decodeString(39690, -573, new int[]{61172, 14305, 351722, 449, 348276, 1841, 48962, 10706, 3677, 311710, 15959, 297820, 13585, 104650, 249096, 175852, 12591, 367420, 31590, 196732, 111618, 15173, 153388, 141220, 14053}, -14660), loc);
                            try {
                                // Long.parseLong does not trim or accept a fraction, so "42" gives
                                // 42 but " 42" and "4.2" both raise NumberFormatException.
                                long longValue = Long.parseLong(strValue);
                                return new IntegerValue(longValue);
                            } catch (NumberFormatException e) {
                                runtimeError(Strings.decodeString(30302, -24063, new int[]{69814, 6103, 172540, 16091, 50736, 122058, 7243, 362188, 17399, 83774, 16531, 66232, 179346, 7349}, 38146) + strValue + Strings.decodeString(5364, 8969, new int[]{55806, 8447, 302872, 42018, 11603, 350018, 3995, 316792, 69868, 120330, 238660, 19923, 139312, 17869, 149882, 31432, 13703, 256044, 376090, 19885, 195134, 18809, 54182, 7637, 71604, 557, 172372, 163818, 179488, 125560}, 11449), loc);
                            }
                        }
                        // Reached for any argument type other than integer, float or string.
                        runtimeError(Strings.decodeString(35984, 20888, new int[]{54156, 18077, 55970, 85532, 106390, 11705, 196732, 172510, 318696, 10343, 384816, 40290, 5203, 316956, 19247, 295964, 212392, 5231, 68132, 285602, 22896, 13075, 101162, 127286, 148150, 381340, 17825, 21130, 329136, 6755, 353332, 16093, 148180, 372630, 92332, 271698, 256048, 18731, 146440, 6281, 372472, 196878, 247358, 11665, 142792, 6745}, -8992) + Strings.decodeString(34444, -18784, new int[]{273448, 14607, 299530, 15897, 195138, 273460, 16313, 108136, 18455, 155110, 19319, 242136, 8877, 123652, 101188, 18999, 275202, 102926, 381304, 17093, 26350, 261276, 215872, 85528, 11695, 149910, 9523, 38556, 27952, 323920, 14319, 283870, 289128, 5853, 386560, 189772, 18277, 374378, 15709, 90760, 16845, 383076, 294318, 327388, 76814}, 46689), loc);
                        return null; // should not be reached
                    }
                });
        // Returns the size of its one argument by delegating to that value's own length method.
        // Which value types are accepted, and what error is raised otherwise, is decided by each
        // RuntimeValue subclass.
        addBuiltin(Strings.decodeString(-2935, -15008, new int[]{153384, 2265, 125530, 9591, 179488, 10061}, 28563),
                new BuiltinFunction(Strings.decodeString(-7660, 11109, new int[]{336084, 15729, 195130, 137728, 7699}, 41850) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        checkArgs(actArgs, Strings.decodeInt(7989, 1129627, -5429), Strings.decodeString(38858, 35085, new int[]{127284, 132490, 12891, 292588, 17233}, 23274), loc);
                        // The location is forwarded so that an unsupported type is reported at the
                        // call site.
                        return actArgs.get(Strings.decodeInt(-8369, 400914, -16213)).length(loc);
                    }
                });
        // Writes the toString text of each argument to standard output on one line. No checkArgs
        // call is made, so the argument count is not checked and the loop runs over however many
        // arguments the list holds.
        addBuiltin(Strings.decodeString(28972, 20502, new int[]{184712, 17709, 365676, 97698, 8539, 245608, 174280, 3149}, 25102),
                new BuiltinFunction(Strings.decodeString(27131, -15959, new int[]{358712, 7923, 59436, 15393, 111618, 15709, 111628, 353500}, 33294) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        for (int i = Strings.decodeInt(-16535, 1979442, 15375); i < actArgs.size(); ++i) {
                            // Because the separator is written only before arguments past the
                            // index in the test, it appears between values and never after the
                            // last one.
                            if (i>Strings.decodeInt(8104, 630594, 24513)) System.out.print(Strings.decodeString(-1992, 39874, new int[]{177592, 15659}, 45863)); // separator between arguments
                            System.out.print(actArgs.get(i).toString());
                        }
                        System.out.println(); // newline
                        return new NoneValue(); // always returns None
                    }
                });
        // Takes two arguments read as longs and returns a new ListValue holding an IntegerValue
        // for each number from the first, inclusive, up to the second, exclusive, with step one.
        // From 2 to 5 gives 2, 3, 4; when the first is not below the second, the list is empty.
        addBuiltin(Strings.decodeString(39628, -19828, new int[]{163836, 16911, 48962, 179488, 5443, 104654, 311710, 13905}, 8649),
                new BuiltinFunction(Strings.decodeString(4466, -12687, new int[]{142956, 8533, 238622, 2847, 45508, 158594, 10683, 235150}, 25616) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        checkArgs(actArgs, Strings.decodeInt(-21241, 962588, -11165), Strings.decodeString(-9037, 21195, new int[]{188196, 55922, 76828, 18623, 332594, 11535, 203830}, -8273), loc);
                        // toLong reports its own error with this message if the argument cannot be
                        // read as a whole number. The next line does the same for the second
                        // argument.
                        long from = actArgs.get(Strings.decodeInt(-15196, 248490, 10774)).toLong(Strings.decodeString(-15721, 34517, new int[]{353366, 11421, 266498, 40300, 332452, 280412, 19991, 247322, 15813, 210816, 383042, 13959, 29846, 1099, 233410, 87280, 5269, 336070, 6975, 289116, 17815, 179332, 7039, 263020, 242130, 19335, 139312, 203856, 151622, 275188, 188174, 833, 118570}, 36057), loc);
                        long to   = actArgs.get(Strings.decodeInt(-19355, 530371, 4825)).toLong(Strings.decodeString(30202, -2934, new int[]{295948, 2173, 33328, 257768, 134092, 5163, 36812, 134222, 94236, 52442, 1041, 350006, 134230, 8503, 297820, 5971, 62890, 15545, 289116, 18967, 29692, 13219, 149920, 266490, 252412, 146436, 18759, 146402, 158608, 14889, 163814, 22870, 4847}, 37628), loc);
                        ListValue range = new ListValue();
                        // The loop stops before to, so i never passes a valid long and cannot
                        // overflow. A very wide range still allocates one IntegerValue per
                        // element.
                        for (long i = from; i<to; ++i) range.add(new IntegerValue(i));
                        return range;
                    }
                });
        // Converts its single argument to text by wrapping the value's toString result in a new
        // StringValue. This is the same text the printing function writes for that value.
        addBuiltin(Strings.decodeString(-1034, -12053, new int[]{115118, 153400, 14049, 38556}, 20548),
                new BuiltinFunction(Strings.decodeString(32390, 16680, new int[]{224738, 11155, 116860, 12149, 348276}, 24881) ) {
                    @Override
                    public RuntimeValue evaluate (ArrayList<RuntimeValue> actArgs, AspSyntax loc) {
                        checkArgs(actArgs, Strings.decodeInt(16171, 1348867, -4205), Strings.decodeString(33242, -24787, new int[]{14198, 191680, 17927, 35076, 11229}, -13874), loc);
                        // The argument is converted with toString, not toText, so the result
                        // depends on each value type's own toString.
                        return new StringValue( actArgs.get(Strings.decodeInt(22396, 83538, 16774)).toString() );
                    }
                });
    }

    /*
     * Helper functions used by builtin functions in class Builtins
     */
    private void checkArgs (ArrayList<RuntimeValue> actArgs, int expectedArgs, String fName, AspSyntax loc) {
            // Requires an exact match between the number of arguments and expectedArgs. The
            // function name is placed between two message parts so the error says which function
            // was misused, and the static RuntimeValue.runtimeError reports it at loc.
            if (actArgs.size()!=expectedArgs) RuntimeValue.runtimeError(Strings.decodeString(-4143, 49100, new int[]{10662, 10503, 383076, 10473, 139470, 383068, 6593, 36794, 13995, 339412, 78568, 17682, 4679, 68126, 11797, 148144, 7363, 76810, 13603, 62916, 123, 168892, 12175, 250830, 5607, 177732, 9077, 379432, 339572, 13243, 155102, 263016, 303002, 637, 181226, 11391, 250810, 217780, 158590, 12743, 156876, 10983, 22898, 123652, 118600, 5497, 101190, 2081, 69712}, 7217) + fName + Strings.decodeString(39759, -5575, new int[]{67974}, -7130), loc);
    }

    /**
     * Gives every registration a single entry point, so the way builtins are bound to names can be
     * changed in one place.
     */
    private void addBuiltin(String name, BuiltinFunction f) {
        assign(name, f);
    }
}
