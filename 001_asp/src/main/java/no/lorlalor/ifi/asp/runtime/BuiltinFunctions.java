/*
 * Registers the interpreter's built-in functions: the constructor creates one anonymous
 * BuiltinFunction per builtin and passes it, paired with a name from Decoder, to the inherited
 * addBuiltin. Each evaluate receives the already evaluated argument list plus the call's Token,
 * which is passed on so that errors can point at the call site. Every builtin except the printing
 * one first runs checkArgs to enforce an exact argument count, then converts or builds Value
 * objects. The input-reading builtin reads through the one Scanner held by the instance.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.Token;

// Built-in functions.

@SuppressWarnings("serial")
public class BuiltinFunctions extends Builtins {

  /**
   * One Scanner is kept for the life of the object rather than made per call, because a Scanner
   * reads ahead and buffers; a fresh one on each call could leave lines already consumed by an
   * earlier instance unreachable.
   */
  private Scanner scanner = new Scanner(System.in);

  /**
   * Each addBuiltin call pairs a decoded name with an anonymous BuiltinFunction whose evaluate
   * holds the builtin's logic; the name given to the BuiltinFunction constructor is decoded
   * separately.
   */
  public BuiltinFunctions() {

    // We will add a few built-in functions here.
      addBuiltin(Decoder.decodeString(48349, 17843, new int[]{134232, 69864, 75090, 16329, 254282, 12855, 101200, 17677}, 44805), new BuiltinFunction(Decoder.decodeString(-11816, 7107, new int[]{120312, 3419, 356964, 252570, 7457, 106382, 9917, 250840}, 34561)) {
          // Converts its argument to a FloatValue, choosing the path by the argument's runtime
          // class.
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              // Rejects calls whose argument count differs from the decoded expected count before
              // any argument is read.
              checkArgs(args,Decoder.decodeInt(-20510,1225675,-7770),Decoder.decodeString(-16855,5423,new int[]{80292, 13049, 297804, 160350, 14357, 376082, 374380, 8229},43921),where);
              Value value = args.get(Decoder.decodeInt(-21366,194202,3748));
              if (value instanceof IntegerValue) {
                  // An integer argument such as 7 becomes the float 7.0.
                  long intValue = value.toInteger(Decoder.decodeString(12628,5588,new int[]{344792, 14061, 191642, 296076, 9887, 242102, 2565, 191666, 233410, 221260, 315190, 1239, 301296, 8999, 294172, 200380, 365, 348270, 6345, 20992, 17799, 167292, 256044, 6223, 73350, 337802, 6869, 289120},-18570), where);
                  return new FloatValue(intValue);
              }
              else if (value instanceof  FloatValue){
                  // A float is already the target type, so the same object is returned rather than
                  // a new one.
                  return value;
              }
              else if (value instanceof StringValue){
                  String strValue = value.toStr(Decoder.decodeString(31086,-18947,new int[]{264752, 7605, 356942, 334356, 17581, 327362, 57686, 8307, 162070, 304780, 10379, 184690, 369156, 3111, 184552, 8980, 11931, 363930, 231532, 221232, 158604, 4945, 367410, 64622, 350020},-276),where);
                  try {
                      // Double.parseDouble accepts forms like "2.5" or "1e3" and ignores
                      // surrounding whitespace, so " 2.5 " yields 2.5; text such as "abc" throws
                      // NumberFormatException and lands in the catch.
                      double intValue = Double.parseDouble(strValue);
                      return new FloatValue(intValue);
                  }catch (NumberFormatException e){
                      // The message embeds the offending string between two decoded pieces of
                      // text.
                      error(Decoder.decodeString(-19209,23494,new int[]{219454, 294340, 141216, 362178, 16513, 212548, 329114, 1575, 247192, 181086, 16869},11740)+strValue+Decoder.decodeString(11933,-24913,new int[]{123666, 139312, 14607, 31578, 14061, 160358, 85372, 17491, 148168, 224730, 134260, 342892, 306482, 31432, 5247, 283884, 17901, 104650, 13679, 125534, 339542, 665, 106404, 297, 295912, 18905, 144672, 337824, 271710, 226442, 146440},28235),where);
                  }
              }
              // Reached for an argument of any other type, and also after the catch above
              // completes.
              error(Decoder.decodeString(-18227,6582,new int[]{365616, 303050, 43772, 162070, 247192, 10381, 172510, 7461, 304776, 10595, 12456, 13013, 146430, 1583, 329136, 31484, 335932, 9675, 379592, 6225, 48962, 313476, 195122, 276926, 238630, 109900, 5527, 146410, 40296, 81892, 9623, 160360, 18133, 64650, 330712, 19401, 381312, 299544, 376110, 266462, 14349, 52480, 281992, 13589, 172518, 329138, 6623, 313312},9301)+Decoder.decodeString(21587,26197,new int[]{75088, 292570, 108138, 165580, 42016, 10091, 137710, 6975, 24636, 10301, 88852, 4869, 301288, 313482, 19063, 69866, 1147, 92464, 1065, 137710, 15947, 102936, 285472, 4253, 40288, 212550, 15049, 372636, 15277, 325492, 249100, 229930, 16561, 102948, 9531, 57700, 4443, 10552, 5663, 323918, 17909, 115120, 365676, 10577, 43758, 238648, 5269, 325634},29055), where);
              return null;
          }
      });

      // Prints a prompt and returns one line from standard input as a StringValue.
      addBuiltin(Decoder.decodeString(-697, 31543, new int[]{346518, 3211, 276928, 196892, 12809, 233442, 365680, 3719}, 15152), new BuiltinFunction(Decoder.decodeString(-20272,3590,new int[]{280398, 15377, 322168, 18085, 299552, 186462, 15997, 169060},-187)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              checkArgs(args,Decoder.decodeInt(-20725,1981531,-19256),Decoder.decodeString(-8970,31271,new int[]{374358, 330868, 1387, 377852, 350022, 12731, 318700, 12595},8035),where);
              // The prompt comes from the argument's toStr, so a non-string argument goes through
              // that conversion with its decoded context text.
              String text = args.get(Decoder.decodeInt(-20528,1121274,-14463)).toStr(Decoder.decodeString(41906,-22710,new int[]{315212, 38522, 169056, 26342, 233426, 5105, 301270, 320440, 116830, 120336, 295912, 10201, 31600, 317, 129030, 15567, 264592, 8637, 111618, 322168, 9713, 83792, 351762, 33340},21063),where);
              // print rather than println keeps the cursor on the prompt line, so the user types
              // right after it.
              System.out.print(text);
              // Starting value, returned unchanged when reading fails with IllegalStateException,
              // which is only logged.
              String input = Decoder.decodeString(-17748,-18250,new int[]{},210);
              try {
                  // nextLine blocks until a line is available and returns it without its line
                  // terminator.
                  input = scanner.nextLine();
              }catch (IllegalStateException e){
                  // A Scanner throws IllegalStateException once closed; here it is logged with the
                  // call's location and execution continues with the starting value.
                  Main.logError(Decoder.decodeString(-23072,-8456,new int[]{78494, 9855, 156868, 266492, 66402, 95980, 14207, 245452, 17967, 146438, 367420, 372636, 8043, 118570, 14725, 233402, 236906, 123652, 365656, 102902, 263018, 17512, 336064, 26350, 296050, 191668, 80152, 80286, 379, 231684, 222990, 381338, 304750, 4069, 236888, 134094, 12687},863),where.location);
              }catch (NoSuchElementException e){
                  // NoSuchElementException means no further line exists, for example at end of
                  // input; this case goes through error instead of only being logged.
                  error(Decoder.decodeString(11008,-1049,new int[]{167244, 4293, 292590, 334192, 181226, 2229, 240390, 174276, 10823, 367390, 2291, 182812, 10293, 139464, 365658, 11599, 108148, 9157, 155110, 158618, 48832, 8753, 351760, 278670, 14127, 238492, 216036, 47230, 11781, 202082, 15529, 273428, 14475},46813),where);
              }
              return new StringValue(input);
          }
      });

      // Converts its argument to an IntegerValue, mirroring the float conversion above.
      addBuiltin(Decoder.decodeString(-2112, 26483, new int[]{289098, 365668, 137740, 8861}, 38382), new BuiltinFunction(Decoder.decodeString(32275,-1617,new int[]{59418, 89008, 481, 256060},32658)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              checkArgs(args,Decoder.decodeInt(23375,899947,20114),Decoder.decodeString(10324,41173,new int[]{330858, 163828, 316960, 18739},24811),where);
              Value value = args.get(Decoder.decodeInt(-13912,1089954,-13045));
              if (value instanceof IntegerValue){
                  return value;
              }else if (value instanceof FloatValue){
                  double intValue = value.toFloat(Decoder.decodeString(-2335,44027,new int[]{228212, 322142, 245616, 92462, 109886, 254290, 104680, 12333, 360430, 12577, 85536, 2617, 101032, 5823, 172540, 7905, 229950, 759, 229792, 9653, 179478, 374368, 8883, 36820, 1635},5654),where);
                  // The cast truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3; NaN becomes
                  // 0, and values outside the long range clamp to Long.MIN_VALUE or
                  // Long.MAX_VALUE.
                  return new IntegerValue((long) intValue);
              }else if (value instanceof StringValue){
                  String strValue = value.toStr(Decoder.decodeString(-256,20208,new int[]{68132, 339542, 122076, 360422, 202106, 19311, 193390, 174280, 256030, 17537, 68136, 167152, 2445, 282160, 1719, 31590, 483, 214132, 7031, 240378, 2185, 122068, 275200, 611},-22308),where);
                  try {
                      // Long.parseLong takes only an optional sign and decimal digits with no
                      // whitespace, so "42" gives 42 while "4.2" or " 42" throw
                      // NumberFormatException.
                      long intValue = Long.parseLong(strValue);
                      return new IntegerValue(intValue);
                  }catch (NumberFormatException e){
                      error(Decoder.decodeString(49706,15324,new int[]{115054, 276940, 6049, 116856, 160338, 299548, 15607, 301274, 12233, 221092, 186306},3053)+strValue+Decoder.decodeString(-16240,49485,new int[]{315066, 360292, 149898, 1235, 38558, 125392, 8968, 11415, 162090, 3493, 268240, 349852, 5583, 8942, 348112, 102924, 165550, 15475, 264734, 19382, 200364, 111472, 17658, 13155, 66388, 13375, 212560},31017),where);
                  }
              }
              // Same fall-through as in the float conversion: any other argument type, or after
              // the catch completes.
              error(Decoder.decodeString(3770,4554,new int[]{386496, 16263, 384830, 3933, 316952, 238630, 18087, 67972, 689, 273430, 8623, 301296, 7237, 322176, 19439, 370890, 296076, 15131, 186344, 2653, 346372, 19412, 122042, 3687, 99456, 245582, 106406, 108130, 18413, 149920, 15291, 160330, 129036, 7129, 228052, 75100, 11899, 78570, 120172, 377838, 346528, 186460, 1039, 80152, 16189, 144678, 329138, 9907, 61012, 17075},25042)+Decoder.decodeString(31116,-22005,new int[]{376108, 18037, 308230, 113358, 17043, 332620, 303016, 16049, 90730, 2759, 21156, 17613, 55792, 1585, 113368, 358722, 2835, 177746, 407, 309964, 101170, 122076, 374212, 250828, 691, 148170, 275196, 11311, 201952, 12911, 130780, 7265, 296050, 18723, 29868, 85540, 368992, 135998, 13825, 116860, 64656, 40278, 233428, 228194, 6691},-21889),where);
              return null;
          }
      });

      // Converts its argument to a truth value.
      addBuiltin(Decoder.decodeString(36095, 44718, new int[]{384804, 10741, 356950, 99448}, -22758), new BuiltinFunction(Decoder.decodeString(7912,-17053,new int[]{40284, 16691, 182950, 9555, 148168, 17149},36689)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              checkArgs(args,Decoder.decodeInt(-23163,1089955,19185),Decoder.decodeString(25210,-166,new int[]{336084, 170770, 7129, 325648},44765),where);
              // Truthiness is delegated entirely to the argument's toBoolean, so the rules for
              // each type live in the Value subclasses.
              return args.get(Decoder.decodeInt(-19103,1323810,-23823)).toBoolean(where);
          }
      });

      // Prints any number of arguments on one line; with no checkArgs call, zero arguments just
      // print a newline.
      addBuiltin(Decoder.decodeString(-11229, -8087, new int[]{269972, 325656, 16391, 115098, 271708, 17219, 304780, 11967}, 27237), new BuiltinFunction(Decoder.decodeString(16798,23766,new int[]{115112, 11315, 108156, 222978, 5601, 202108, 22900},11578)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              // The start index and the separator threshold are both decoded; a separator is
              // written before every argument whose index exceeds the threshold.
              for (int i = Decoder.decodeInt(-24338,1081602,-20413); i < args.size(); i++) {
                  if (i > Decoder.decodeInt(6669,50130,-18666))
                      System.out.print(Decoder.decodeString(49766,-3861,new int[]{372472, 18077},35155));
                  // Uses each value's Java toString rather than toStr, so no context text is
                  // involved.
                  System.out.print(args.get(i).toString());
              }
              System.out.println();
              // Printing has no result, so a NoneValue is returned.
              return new NoneValue();
          }
      });

      // Builds a list of consecutive integers running from a start bound up to an end bound.
      addBuiltin(Decoder.decodeString(32923, 35612, new int[]{308256, 2913, 169022, 287368, 57674, 19939, 55930, 7295}, 28137), new BuiltinFunction(Decoder.decodeString(11063,-10177,new int[]{169056, 108122, 89008, 261254, 5399, 139450},11616)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              checkArgs(args,Decoder.decodeInt(-2014,1492940,4354),Decoder.decodeString(-1162,25072,new int[]{24636, 200342, 2353, 153388, 349994, 189910, 19715},-2103),where);
              // Both bounds go through toInteger, each with its own decoded context text for error
              // reporting.
              long from = args.get(Decoder.decodeInt(-11093,1200618,23677)).toInteger(Decoder.decodeString(-13319,5446,new int[]{374246, 5019, 343058, 344800, 12497, 288952, 266492, 3781, 196862, 13749, 365676, 13945, 290822, 217766, 167290, 75100, 68110, 142956, 14225, 280252, 62920, 6929, 304770, 10245, 52312, 8533, 118596, 111602, 325648, 75074, 10899, 196870},-20252), where);
              long to = args.get(Decoder.decodeInt(13053,703675,-15144)).toInteger(Decoder.decodeString(1213,28077,new int[]{292468, 141208, 17111, 38528, 273292, 351752, 515, 376082, 83796, 261242, 3887, 323906, 236890, 75100, 5287, 26350, 16303, 99456, 313312, 299560, 8367, 290850, 142792, 247356, 8761, 22862, 191668, 14205, 151634, 2891, 214270},9421), where);
              ListValue list = new ListValue();
              // The start is included and the end excluded: bounds 2 and 5 give [2, 3, 4]; when
              // the start is not below the end the loop never runs and an empty list is returned.
              for(long i = from; i < to; i ++)
                  list.add(new IntegerValue(i));
              return list;
          }
      });

      // Returns a string form of its argument.
      addBuiltin(Decoder.decodeString(13184, -20991, new int[]{290858, 10175, 134260, 10989, 132516, 11013}, 19482), new BuiltinFunction(Decoder.decodeString(17767,32502,new int[]{296078, 11775, 353500, 7563, 170796},37404)) {
          @Override
          public Value evaluate(ArrayList<Value> args, Token where) {
              checkArgs(args, Decoder.decodeInt(-8210,1611955,-13519), Decoder.decodeString(-3917,43990,new int[]{332618, 12419, 264760, 15039, 61176, 13307},-5727), where);
              // Uses the value's Java toString, the same text the printing builtin writes, wrapped
              // in a new StringValue.
              return new StringValue(args.get(Decoder.decodeInt(20274,1380186,-17580)).toString());
          }
      });

  }

  /**
   * Shared count check for the builtins above; name is the decoded builtin name placed in the
   * message.
   */
  private void checkArgs(ArrayList<Value> actualArgs, int expectedCount,
      String name, Token where) {
      // The test is exact equality, so both too few and too many arguments are rejected; the
      // message joins decoded text, the name and a decoded suffix, and is reported through
      // Value.error at the call's token.
      if (actualArgs.size() != expectedCount)
        Value.error(Decoder.decodeString(-2750,31577,new int[]{118542, 6101, 243876, 7795, 264750, 2333, 346528, 11369, 236894, 17909, 247192, 374368, 308262, 130766, 10207, 376084, 12251, 61150, 12841, 344796, 273292, 7393, 214290, 73332, 325492, 212552, 19513, 339542, 177756, 329102, 13017, 191666, 73330, 356980, 71590, 76836, 273458, 280252, 15859, 384820, 16361, 219510, 238492, 12909},21865)+name+Decoder.decodeString(40106,5969,new int[]{264594},-17660),
                where);
    }
}
