/*
 * Abstract base for the interpreter's runtime values. Every conversion and operator here has a
 * default that reports a runtime error and returns a placeholder, so a subclass overrides only the
 * operations its type supports. Conversion errors put the caller's `what` text between two decoded
 * message pieces. Operator errors put `typeName()` there instead. All of them go through
 * `runtimeError`, which adds the line number of the `AspSyntax` node and passes the text to
 * `Main.error`.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.AspSyntax;

/**
 * Operand dispatch works through the left value. A binary operator is called on the left operand
 * with the right one as `rhs`, so the left value's class decides whether the operation exists and
 * how it reads `rhs`.
 */
public abstract class RuntimeValue {

  /**
   * Each concrete subclass supplies this. The operator defaults and `undefined` put its result
   * into their error text, so it should name the type as the user sees it.
   */
  abstract String typeName();

  /**
   * The default falls back to `toString()`. A subclass needing a different display for diagnostics
   * overrides this rather than `toString()`.
   */
  public String showInfo() {
    return toString();
  }

  /**
   * The `what` argument is the caller's description of where the conversion was needed. It is
   * placed between the two decoded pieces, so it should read as part of the sentence.
   */
  public boolean toBoolean(String what, AspSyntax where) {
    runtimeError(Decoder.decodeString(8860, -22607, new int[] {134196, 15345, 224750, 212552, 177730, 266332,
      217750, 144696, 18567, 120336, 13019, 94230, 367416, 55844, 16547, 196732}, 1223) + what +
      Decoder.decodeString(-20055, -12562, new int[] {106252, 210798, 376118, 10855, 158452, 14689, 304768,
        43770, 5311, 271720, 12677, 102772, 709, 142922, 12555, 341152, 13185, 167220,
        16897, 129030, 3387, 329130, 247344, 36790, 94202, 109888, 295914}, -13036) , where);
    // This is reached only if `Main.error` returns; callers get `false` rather than a boolean
    // derived from the value.
    return false;
  }

  /**
   * Same pattern as `toBoolean`: the error embeds `what`, not `typeName()`.
   */
  public double toDouble(String what, AspSyntax where) {
    runtimeError(Decoder.decodeString(18468, 19274, new int[] {278616, 323930, 1441, 17672, 19749, 278650,
      12031, 288952, 165550, 10935, 249096, 18359, 142956, 341310, 278676, 203744,
      167152}, 33726) + what +
      Decoder.decodeString(-11814, -7092, new int[] {353332, 266478, 89018, 8337, 81892, 184708, 323910,
        172540, 19267, 208912, 283862, 8105, 377692, 4703, 191652, 249084, 15687, 214290,
        14162, 5045, 263020, 6559, 222834, 12551}, -13706) , where);
    // The fallback number comes from the decoder, not from the value. It only matters if the error
    // call returns.
    return Decoder.decodeNumber(5898, 666090, -21554);
  }

  /**
   * Subclasses that hold integers override this. Every other type reaches the error below with the
   * caller's `what` embedded.
   */
  public long toLong(String what, AspSyntax where) {
    runtimeError(Decoder.decodeString(-8371, -3916, new int[] {250776, 285650, 2367, 115112, 14873, 82030,
      19873, 261112, 381310, 318696, 122076, 11551, 264750, 5943, 76836, 13163,
      196784, 327232}, 27279) + what +
      Decoder.decodeString(-476, 13877, new int[] {54052, 6969, 372618, 16249, 217778, 346372, 6253, 350008,
        85530, 162100, 4135, 41872, 191642, 209068, 13245, 172372,
        377838, 17375, 367408, 242140, 90730, 13217, 36794, 64630, 323916, 3369, 153234,
        8079}, 41230) , where);
    // A decoded fallback, returned only if the error call returns; it is unrelated to this value's
    // contents.
    return Decoder.decodeNumber(19072, 265194, -17163);
  }

  /**
   * A text conversion for types that lack one, reported with the caller's `what` in the message.
   */
  public String toText(String what, AspSyntax where) {
    runtimeError(Decoder.decodeString(-6725, -2216, new int[] {118536, 156890, 16623, 195152, 160330, 205432,
      11065, 356950, 10249, 372636, 315216, 80310, 247356, 11615, 68024,
      309, 360292}, -12946) + what +
      Decoder.decodeString(16324, -11837, new int[] {34912, 155118, 11303, 200378, 375952, 165568, 123810, 1357,
        376120, 1969, 8812, 203822, 989, 139312, 111640, 266470,
        176028, 7499, 188200, 14293, 59272, 10221, 75098, 219520, 247, 97716, 18915,
        311718, 13011, 238648, 31574, 15489, 315054, 17041}, 23596) , where);
    // The `null` here means callers that continue after the error must not dereference the result.
    return null;
  }

  /**
   * The unary and binary operator defaults below share one shape: decoded text, then `typeName()`
   * of the left or only operand, then a short decoded tail, with `where` supplying the line. The
   * type of `rhs` is never mentioned.
   */
  public RuntimeValue add(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(19177, 10431, new int[] {231546, 219374, 200226, 214132, 50742, 14188,
      231668, 142930, 242112, 115098, 6519, 163828, 5731, 88990, 68108, 2119,
      236752, 10603, 35052, 14190, 7603, 163836, 377692, 5935}, 34710) +
      typeName() + Decoder.decodeString(35469, 24668, new int[] {92334, 15221}, 17148) , where);
    // The `null` result reaches the evaluator only if `Main.error` returns; operator callers
    // receive no value to combine further.
    return null;
  }

  /**
   * Same error shape as `add`; only the decoded text differs.
   */
  public RuntimeValue subtract(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-2634, 49622, new int[] {137586, 282022, 332466, 181072, 231702, 356968,
      447, 271688, 179470, 247332, 7405, 330858, 82048, 294310, 19887, 137708,
      40132, 243852, 214290, 18719, 344796, 224572, 9325}, -12946) +
      typeName() + Decoder.decodeString(30645, 11860, new int[] {130614, 8711}, 30678) , where);
    return null;
  }

  /**
   * Same error shape as `add`; the tail here is a single decoded unit.
   */
  public RuntimeValue multiply(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(46233, -15195, new int[] {179346, 342950, 242030, 18019, 186306, 13397,
      87112, 18061, 24642, 102928, 306488, 341290, 4659, 95952, 175998,
      315208, 195130, 254288, 290692, 8851, 14172, 125550, 369156, 27952}, 2539) +
      typeName() + Decoder.decodeString(31383, -15493, new int[] {275034}, 21898) , where);
    return null;
  }

  /**
   * Same error shape as `add`.
   */
  public RuntimeValue divide(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-12581, 38772, new int[] {17526, 521, 104572, 160206, 17135,
      71452, 7583, 181242, 7765, 249088,
      15908, 54190, 13055, 374352, 2883, 341298, 15017, 228208, 16643, 365650, 45488,
      132352, 287352, 181230, 48996, 9525, 290692}, 31532) +
      typeName() + Decoder.decodeString(17452, 23547, new int[] {153234}, 3561) , where);
    return null;
  }

  /**
   * Same error shape as `add`.
   */
  public RuntimeValue modulo(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-2925, 8721, new int[] {295926, 7153, 184612, 15799, 243770,
      19003, 384666, 19413, 332452, 11901, 68142, 172528, 11277,
      94208, 344770, 4359, 276912, 19571, 10698, 384808, 14899,
      116830, 12428, 52312, 9021, 142932, 3285, 203850,
      19171, 257796, 217612, 2041}, 5908) + typeName() +
      Decoder.decodeString(-7041, 20238, new int[] {107994, 3113}, 45155) , where);
    return null;
  }

  /**
   * This is the equality default. `notEqual` has its own separate default further down, so a
   * subclass that supports both must override both.
   */
  public RuntimeValue equal(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(9900, 26477, new int[] {255906, 297682, 120202, 64506, 10791, 240232,
      282162, 8361, 337828, 101168,
      9711, 45490, 2235, 59412, 170778, 4919, 162088, 55930, 7593, 35048, 382912, 15837,
      169032, 9159, 182970, 10383, 362196,
      214132}, -16058) + typeName() + Decoder.decodeString(-10837, -15704, new int[] {179334, 2693}, 17468) ,
      where);
    return null;
  }

  /**
   * This is unary, so there is no `rhs`; the message names only this value's type.
   */
  public RuntimeValue negate(AspSyntax where) {
    runtimeError(Decoder.decodeString(20382, 33767, new int[] {73206, 4191, 69864, 66370, 362188,
      153246, 1693, 236752, 362202, 2377,
      235168, 370868, 8815, 356950, 184692, 18539, 261258, 5277, 343048, 16861,
      292570, 73328, 346372, 92472, 386550, 9605, 48996, 342892, 17851}, 37677) +
      typeName() + Decoder.decodeString(12718, 25178, new int[] {134094}, -23422) , where);
    return null;
  }

  /**
   * The ordering comparisons `less`, `greater`, `lessEqual` and `greaterEqual` each have an
   * independent default. Overriding one does not supply the others.
   */
  public RuntimeValue less(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(43698, 8924, new int[] {320286, 17553, 287268, 6931, 92346,
      41872, 123822, 4343, 365668, 14059,
      125528, 4409, 266470, 14039, 259512, 14801, 172518, 308248, 6747, 367390,
      80288, 337672, 17773, 148152, 9249, 17670, 176016, 97, 57532}, 46532) + typeName() +
      Decoder.decodeString(-10488, 41441, new int[] {76674}, 3234) , where);
    return null;
  }

  /**
   * Same error shape as `less`.
   */
  public RuntimeValue greater(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(32736, -2177, new int[] {114966, 3251, 257688, 210710, 18085,
      26226, 3681, 203692, 11315, 132522,
      69868, 7567, 179468, 57670, 102912, 207318, 97708, 175990, 523, 254288, 1165,
      268072, 113352, 13151, 162090, 9239, 271716,
      19723, 233272}, -3339) + typeName() +
      Decoder.decodeString(-8880, 40559, new int[] {90594, 9321}, 29042) , where);
    return null;
  }

  /**
   * Same error shape as `less`.
   */
  public RuntimeValue lessEqual(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-7617, 32528, new int[] {74946, 106262, 78426, 14043, 247192,
      9959, 350022, 75088, 1673, 377828,
      55930, 21, 17652, 120318, 4251, 236908, 276910, 337808, 1589, 15772,
      57672, 9729, 85530,
      11985, 200376, 76672}, -17898) + typeName() + Decoder.decodeString(-5465, -20672, new int[] {55794, 11111}, -13475) ,
      where);
    return null;
  }

  /**
   * Same error shape as `less`.
   */
  public RuntimeValue greaterEqual(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-5000, 16705, new int[] {217626, 6447, 127152, 195006, 111472,
      7973, 69882, 381328, 264728, 247,
      165550, 334332, 160338, 355228, 9093, 97690, 2429, 76808, 181072, 18669,
      379572, 5005, 296070, 9943, 294336, 7815, 313312, 18031}, 14439) + typeName() +
      Decoder.decodeString(-5896, 45549, new int[] {85374, 2631}, 37290) , where);
    return null;
  }

  /**
   * Logical negation is unary like `negate`, with its own decoded message.
   */
  public RuntimeValue not(AspSyntax where) {
    runtimeError(Decoder.decodeString(7390, 45030, new int[] {200318, 64648, 264722, 4795, 221256,
      104690, 221092, 18439, 113226, 172398,
      137, 61026, 9725, 217612, 9449, 146442, 3887, 80308, 3039, 15908, 43750,
      16533, 379572, 4121,
      137718, 271708, 177730, 130748, 330712, 104652, 15683, 339570, 11059, 266496,
      259372, 17427}, 43678) + typeName() +
      Decoder.decodeString(48527, 7654, new int[] {109734}, 22759) , where);
    return null;
  }

  /**
   * The unary plus operation is reported with this value's type only.
   */
  public RuntimeValue pos(AspSyntax where) {
    runtimeError(Decoder.decodeString(44934, -20550, new int[] {353346, 19095, 151648, 13879, 83790,
      4767, 323920, 34926, 71452, 13983,
      322182, 15417, 285628, 87248, 163810, 11175, 68112, 13723, 299538, 292588,
      5239, 144670, 4731,
      245588, 12487, 377692, 38532, 5107, 146430, 5191, 94236, 1665, 236752}, 3093) + typeName() +
      Decoder.decodeString(23650, -10536, new int[] {334194, 3857}, 31340) , where);
    return null;
  }

  /**
   * The receiver is the value being searched, and `rhs` is the candidate. Only the receiver's type
   * appears in the error.
   */
  public RuntimeValue contains(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-15430, 40240, new int[] {161946, 3635, 61014, 14263, 47150,
      57546, 33172, 141222, 15745, 89008,
      327368, 156850, 13343, 254292, 181218, 322168, 165550, 280388, 14321, 10552,
      8167, 252552, 229950,
      99456, 153232}, -6413) + typeName() + Decoder.decodeString(18049, 5448, new int[] {41874, 16341}, 40062) ,
      where);
    return null;
  }

  /**
   * This is reached for a type with no length. Subclasses that hold collections or text override
   * it.
   */
  public RuntimeValue length(AspSyntax where) {
    runtimeError(Decoder.decodeString(2517, 11942, new int[] {120278, 36808, 19431, 374342, 275196, 6679,
      184730, 128872, 8761, 111486,
      221114, 243726, 313312, 12903, 363942, 148168, 11279, 332588, 135970, 224712, 8747,
      280398, 6229, 360448, 16975,
      278650, 233408, 236752, 10045, 351732, 2915, 45510, 2069, 167316, 161932, 15989}, 9228) + typeName()+
        Decoder.decodeString(34385, -21586, new int[] {304614}, 16585) , where);
    return null;
  }

  /**
   * The power default uses the longest decoded message in the class, but it follows the same shape
   * of prefix, `typeName()` and tail.
   */
  public RuntimeValue power(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(32123, 1876, new int[] {87214, 9691, 376122, 2757, 169024, 3987,
      320438, 17461, 365646, 8791,
      268236, 179478, 8853, 278672, 249100, 337818, 196890, 137728, 259372, 315066,
      14031, 271670, 1529, 379460,
      10265, 271580, 235040, 4053, 332574, 7895, 170646, 233272, 102942, 10381, 75088, 10501,
      367388, 363910, 8757, 349992, 135978,
      31588, 292570, 353468, 13681, 47092, 349992, 125550, 12456, 290692, 8571}, -23568) + typeName() +
      Decoder.decodeString(25197, 31764, new int[] {17514}, 6762) , where);
    return null;
  }

  /**
   * This is independent of `equal` (see the comment on `equal`).
   */
  public RuntimeValue notEqual(RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(-18611, -18601, new int[] {181086, 17101, 288978, 280266, 160192,
      13999, 297822, 3045, 109888,
      9399, 289088, 7979, 35050, 15423, 242112, 363918, 19629, 196888, 384790, 22868,
      6673, 26212, 7325, 297792,
      10775, 172530, 9059, 238656, 372472, 15617}, 47102) + typeName() +
      Decoder.decodeString(12913, 1523, new int[] {189774, 10985}, 46022) , where);
    return null;
  }

  /**
   * The final message is a decoded prefix, then `lineNum`, then a decoded separator, then
   * `message`. For example, `runtimeError("x", 7)` passes prefix + "7" + separator + "x" to
   * `Main.error`. Whether control returns afterwards depends on `Main.error`.
   */
  public static void runtimeError(String message, int lineNum) {
    Main.error(Decoder.decodeString(13615, 44449, new int[] {94138, 16163, 210818, 13519,
      289112, 17167, 19252, 384816, 320442, 8215,
      141208, 10035, 33340, 276918, 102926, 2373, 278650, 292432, 2355, 304750, 113376, 356976,
      337830, 26376, 381172, 116850, 2713,
      191668, 16555, 27952, 9029, 76824, 16595, 108138, 17189, 292588, 162070, 2479,
      245452, 6699}, 6080) + lineNum + Decoder.decodeString(-23251, 3369, new int[] {193304, 205432}, 48432) +
        message);
  }

  /**
   * This overload lets callers pass a syntax node instead of a line. A `null` token throws
   * `NullPointerException` when `lineNum` is read.
   */
  public static void runtimeError(String message, AspSyntax token) {
    runtimeError(message, token.lineNum);
  }

  /**
   * Unlike the other operator defaults, this returns nothing and receives both operands
   * explicitly. Its error still names only the receiver's `typeName()`, not the types of `lhs` or
   * `rhs`.
   */
  public void compare(RuntimeValue lhs, RuntimeValue rhs, AspSyntax where) {
    runtimeError(Decoder.decodeString(925, 46847, new int[] {127198, 17047, 350018, 256058, 94218, 10569,
      226454, 61168, 17481, 353478,
      16691, 137728, 282134, 8335, 158452, 280420, 369150, 262852, 17947, 301262, 10685, 78568,
      248932, 174250, 363924, 2877, 262990, 83786, 297790, 71608, 17833, 360460,
      301132, 14717, 231688, 6103, 135990, 264760, 10249, 377692, 1013, 195122,
      16581, 256044, 177744, 6591, 87270,
      6249, 315226, 269950, 8107, 242108, 17512, 99432, 200370, 69876, 13467, 41872, 985}, 33894) + typeName() +
      Decoder.decodeString(-1384, 20376, new int[] {104514}, 11380) , where);
  }

  /**
   * The `elements` list is not inspected by the default. Only `typeName()` and `where` shape the
   * error.
   */
  public RuntimeValue sequence(ArrayList<RuntimeValue> elements, AspSyntax where) {
    runtimeError(Decoder.decodeString(-21704, 1069, new int[] {182888, 10722, 13639, 139468, 15703, 209046,
      14991, 304780, 372618, 334350, 137728, 266332,
      13831, 43746, 332582, 6965, 108144, 370884, 14521, 67972, 208926, 6593, 97568, 6519,
      362060, 273320, 250700, 4373, 76690,
      7859, 311586, 316792, 18887, 235182, 269968, 439, 336068, 142930, 14145,
      315192, 2343, 247338, 18499, 78568, 15299,
      325630, 15169, 66368, 15813, 95812, 146412, 14121, 71610, 16509, 162096, 92332, 14907}, -702) + typeName() +
        Decoder.decodeString(-23099, 6157, new int[] {193254}, -6826) , where);
    return null;
  }
  // The operations below have no default in the first commit's base; the values override them,
  // and the parser calls them under these names. Each default reports that the type lacks it.

  public RuntimeValue floorDivide(RuntimeValue rhs, AspSyntax where) {
    // This is routed through `undefined` with a literal operator symbol instead of decoded text.
    // Its message format therefore differs from the defaults above.
    return undefined("//", where);
  }

  /**
   * The receiver is the collection being indexed; a type whose `typeName()` returned "list" would
   * get the message `'[]' is not defined for list`.
   */
  public RuntimeValue subscript(RuntimeValue index, AspSyntax where) {
    return undefined("[]", where);
  }

  /**
   * This is the indexed-assignment default. The result of `undefined` is dropped because this
   * method is `void`.
   */
  public void assignIndex(RuntimeValue index, RuntimeValue val, AspSyntax where) {
    undefined("[]=", where);
  }

  /**
   * This is the call default. A value that can be invoked overrides this and uses `args` in the
   * order the caller built them.
   */
  public RuntimeValue evalCall(ArrayList<RuntimeValue> args, AspSyntax where) {
    return undefined("()", where);
  }

  /**
   * This builds `'<operation>' is not defined for <typeName()>` in plain text, reports it at
   * `where`'s line, and returns `null` for the callers above to pass on.
   */
  private RuntimeValue undefined(String operation, AspSyntax where) {
    runtimeError("'" + operation + "' is not defined for " + typeName(), where);
    return null;
  }

  /** The name IntegerValue reports its errors by. */
  void error(String message, AspSyntax where) {
    // This is package-private so subclasses in this package can report at a syntax node without
    // naming the static method. It adds nothing to the message.
    runtimeError(message, where);
  }
}
