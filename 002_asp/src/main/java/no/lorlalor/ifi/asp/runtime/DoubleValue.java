/*
 * Implements the runtime's floating-point value by wrapping one double and answering the operator
 * calls the interpreter makes on a left operand. Each binary operation accepts a right operand
 * that is a DoubleValue or StringValue. It turns that operand into a double through its own
 * evalNumber, computes with Java double arithmetic, and wraps the result in a new DoubleValue or
 * BooleanValue. Any other operand type goes to runtimeError and then returns null. Equality tests
 * also accept NoneValue, and the unary operations negate, not and pos need no operand.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Library;
import no.lorlalor.ifi.asp.parser.Environment;

/**
 * The left operand's double is read directly, while the right operand's number is always fetched
 * through evalNumber, so another Value type decides its own conversion.
 */
public class DoubleValue extends Value {
  /**
   * The number this value carries; every operation reads it and none modifies it.
   */
  double value;

  public DoubleValue(double v) {
    value = v;
  }

  @Override
  String typeName() {
    // Builds the type name from fixed Library.ASPT arguments, so the result is the same for every
    // instance whatever value holds.
    return Library.ASPT(40974, 38600,
        new int[]{188172, 1359, 102924, 207330, 19097, 271682, 59440, 5119}, 33102);
  }

  @Override
  public String toString() {
    // Appends value using Java's double-to-string conversion, so 2.5 yields the ASPT prefix
    // followed by "2.5".
    return Library.ASPT(19767, 2268, new int[0], 27011) + value;
  }

  @Override
  public boolean evalBoolean(String op, Environment curEnv) {
    // True unless value equals the constant from Library.ASPN; op and curEnv are ignored.
    return value != Library.ASPN(-4616, 1929330, -17335);
  }

  @Override
  public double evalNumber(String op, Environment curEnv) {
    // Returns value unchanged and ignores op; arithmetic on other DoubleValues fetches their
    // operand through this.
    return value;
  }

  @Override
  public Value add(Value v, Environment curEnv) {
    // The label passed as op is ignored when the right side is a DoubleValue. Double overflow
    // gives infinity and NaN propagates, with no error raised.
    if (v instanceof DoubleValue || v instanceof StringValue) {
      return new DoubleValue(value + v.evalNumber(Library.ASPT(34351, -17014,
          new int[]{311594, 12201, 273292, 15257, 188190, 122072, 2123, 304750, 269976, 256022, 19947, 106408,
          59408, 9695}, 47430), curEnv));
    }

    runtimeError(Library.ASPT(-10062, 17819,
        new int[]{104616, 5435, 47270, 360452, 19429, 35050, 13777, 372472, 16723, 240370, 205596, 38556,
        2515, 24630, 313476, 12993, 177592, 57672, 40290, 228216, 50572, 16487, 50594, 4773, 334220}, 28092), curEnv);
    // Null is reached only if runtimeError returns normally.
    return null;
  }

  @Override
  public Value divide(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      double divisor = v.evalNumber(Library.ASPT(47061, 20511,
          new int[]{384682, 9869, 47092, 3469, 304770, 97712, 13, 76810, 15325, 377856, 10065, 160322, 297808,
          1091, 174248}, 14685), curEnv);
      // A divisor equal to the Library.ASPN constant is reported through runtimeError before the
      // division is attempted.
      if (divisor == Library.ASPN(-3714, 1726794, -7688)) {
        runtimeError(Library.ASPT(-21309, 43951,
            new int[]{252442, 48832, 11607, 95944, 11081, 242150, 45352, 9061, 210832, 9289, 369130, 167316,
            222990, 19453, 186294}, 10280), curEnv);
      }
      // Plain double division, so 7 / 2 gives 3.5 rather than a truncated result.
      return new DoubleValue(value / divisor);
    }

    runtimeError(Library.ASPT(-20696, 44422,
        new int[]{240336, 142970, 343052, 28090, 16647, 113212, 233410, 4087, 202116, 22896, 235170, 167316,
        12143, 315052, 83772, 14637, 54210, 224736, 9369, 356812, 8389, 215902, 13963, 14060, 12341}, 6818), curEnv);
    return null;
  }

  @Override
  public Value equal(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // Uses primitive ==, so a NaN operand compares unequal even to itself.
      return new BooleanValue(value == v.evalNumber(Library.ASPT(25527, -7672,
          new int[]{353390, 17249, 248990, 31432, 106410, 362192, 243850, 47, 90756, 14599, 365642, 111628, 8948,
          10495}, 37822), curEnv));
    }

    // Comparing with NoneValue is not an error here; it simply yields false.
    if (v instanceof NoneValue)
      return new BooleanValue(false);
    runtimeError(Library.ASPT(44288, -4390,
        new int[]{134196, 346550, 15249, 40292, 9835, 50710, 221092, 135970, 5547, 169056, 11221, 370896,
        3089, 350010, 10969, 348276, 43612, 13599, 369132, 254310, 13579, 28116, 18865, 45352, 322070, 6421,
        374270, 210680}, 13427), curEnv);
    return null;
  }

  @Override
  public Value greaterThan(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // Ordering against NaN yields false, as for every comparison below.
      return new BooleanValue(value > v.evalNumber(Library.ASPT(12316, -18697,
          new int[]{255952, 7251, 240232, 301290, 4295, 163832, 383050, 362196, 203822, 64648, 339548}, -202),
          curEnv));
    }

    runtimeError(Library.ASPT(-14796, -6305,
        new int[]{92436, 3009, 303050, 125552, 101170, 16971, 52312, 210790, 19581, 191676, 19481, 78576,
        643, 71610, 99456, 8333, 362032, 294312, 8239, 55950, 308256, 247192, 360352, 973, 370760}, -19458), curEnv);
    return null;
  }

  @Override
  public Value greaterEqual(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      return new BooleanValue(value >= v.evalNumber(Library.ASPT(42582, 34326,
          new int[]{41932, 95870, 17253, 362032, 19587, 15930, 4219, 315212, 162070, 57696, 191642, 146428, 7387,
          193388}, 39617), curEnv));
    }
    runtimeError(Library.ASPT(-1219, -4241,
        new int[]{381276, 15635, 57710, 12483, 139472, 47230, 13103, 212392, 339550, 15863, 280416, 33336,
        257790, 4641, 296076, 6263, 66232, 12432, 17373, 123810, 16565, 52476, 318532, 5121, 69772, 52370,
        7093, 308120, 8791}, 2340), curEnv);
    return null;
  }

  @Override
  public Value intDivide(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      double divisor = v.evalNumber(Library.ASPT(34191, 29582,
          new int[]{308122, 88882, 207172, 10901, 19410, 14371, 358712, 13733, 202090, 83796, 155102, 3101, 66388,
          17689, 95948}, -16384), curEnv);
      if (divisor == Library.ASPN(-4766, 144090, -14050)) {
        runtimeError(Library.ASPT(-2483, 42613,
            new int[]{356842, 11955, 261142, 101032, 276904, 174290, 87112, 12925, 111652, 219490, 3239, 269976,
            353490, 15143, 71454, 3851}, -664), curEnv);
      }
      // Floors rather than truncates, and the result stays a double. For example, 7 and 2 give
      // floor(3.5) = 3.0, while -7 and 2 give floor(-3.5) = -4.0.
      return new DoubleValue(Math.floor(value / divisor));
    }
    runtimeError(Library.ASPT(-13105, 18319,
        new int[]{377796, 304790, 339572, 101170, 10287, 295912, 13877, 184690, 76836, 370896, 5315, 243870,
        296076, 160192, 179472, 14631, 372630, 14963, 156876, 290692, 43642, 299422, 8933, 14060}, 13118), curEnv);
    return null;
  }

  @Override
  public Value lessThan(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // Same pattern as greaterThan; only the comparison operator changes.
      return new BooleanValue(value < v.evalNumber(Library.ASPT(39157, 48083,
          new int[]{151548, 9807, 365512, 14159, 87270, 163832, 10077, 111610, 17676, 16001, 228182, 10641, 24628,
          157, 320408, 3377}, 45698), curEnv));
    }

    runtimeError(Library.ASPT(26179, 20003,
        new int[]{10656, 15989, 287390, 18943, 55952, 219490, 15985, 228052, 219490, 811, 313476, 135996,
        13359, 356970, 78576, 2505, 384652, 376092, 327390, 372636, 8009, 55792, 214188, 6465, 217640, 5277},
        -24934), curEnv);
    return null;
  }

  @Override
  public Value lessEqual(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // For finite numbers, value <= x holds exactly when greaterThan with those operands is
      // false; with NaN both are false.
      return new BooleanValue(value <= v.evalNumber(Library.ASPT(48457, -12594,
          new int[]{22788, 4225, 264650, 3541, 221092, 6059, 222990, 163832, 11991, 24610, 15951, 203856, 7009,
          210782, 299548, 3871, 184688}, -12039), curEnv));
    }

    runtimeError(Library.ASPT(10956, 13978,
        new int[]{252516, 4467, 343070, 148172, 9333, 59410, 266332, 165550, 2845, 219516, 7165, 170796,
        344790, 36816, 12725, 24472, 8189, 188172, 6421, 202110, 14359, 203856, 335932, 2917, 130668, 5527,
        346430, 125420}, 40625), curEnv);
    return null;
  }

  @Override
  public Value modulo(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      double divisor = v.evalNumber(Library.ASPT(-11636, 13624,
          new int[]{170642, 109732, 94230, 323912, 271690, 209076, 301, 259502, 2183, 163828, 125528}, 1283), curEnv);
      // The divisor is checked against a Library.ASPN constant, just as in divide and intDivide.
      if (divisor == Library.ASPN(9394, 261018, 16081)) {
        runtimeError(Library.ASPT(29237, 35184,
            new int[]{348122, 687, 215872, 259504, 85550, 141052, 341332, 14477, 304750, 4055, 315216, 153390,
            13193, 342894}, -20825), curEnv);
      }
      // Floored modulo, so the result takes the divisor's sign. For 7 and 3 it gives 7 - 3*2 = 1.
      // For -7 and 3, floor(-2.33) = -3, so the result is -7 + 9 = 2.
      return new DoubleValue(value - divisor * Math.floor(value / divisor));
    }
    runtimeError(Library.ASPT(35442, 4356,
        new int[]{320376, 13735, 118610, 19763, 42032, 19390, 229792, 2039, 330850, 254316, 257796, 264750,
        16041, 129036, 141052, 18439, 200352, 129030, 247356, 975, 285472, 4787, 80162, 198500, 15095},
        -13304), curEnv);
    return null;
  }

  @Override
  public Value multiply(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // The right operand is converted the same way as in add before multiplying.
      return new DoubleValue(value * v.evalNumber(Library.ASPT(26278, -12053,
          new int[]{203712, 10159, 315052, 304770, 209072, 217750, 177756, 301262, 120328, 619, 177728, 18505},
          37545), curEnv));
    }

    runtimeError(Library.ASPT(-2788, 13543,
        new int[]{342996, 13551, 365690, 102932, 5825, 108130, 12551, 201952, 17331, 158590, 115116, 9537,
        214296, 38550, 109896, 31432, 11067, 101172, 189930, 176016, 252412, 6393, 290712, 134120, 17583},
        3861), curEnv);
    return null;
  }

  @Override
  public Value negate(Environment curEnv) {
    // Negating 0.0 produces -0.0, which still compares == to 0.0.
    return new DoubleValue(-value);
  }

  @Override
  public Value not(Environment curEnv) {
    // True when value equals the constant from Library.ASPN, so this is the opposite test to
    // evalBoolean's.
    return new BooleanValue(value == Library.ASPN(18482, 1954386, 15851));
  }

  @Override
  public Value notEqual(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // Primitive != makes NaN unequal to every number, including NaN itself.
      return new BooleanValue(value != v.evalNumber(Library.ASPT(47841, 28020,
          new int[]{353334, 334250, 165412, 28110, 383072, 123790, 151656, 116822, 97708, 15689, 236888}, 13749),
          curEnv));
    }

    // Mirrors equal, where a NoneValue operand gives true instead of an error.
    if (v instanceof NoneValue)
      return new BooleanValue(true);
    runtimeError(Library.ASPT(41110, -12106,
        new int[]{202056, 66410, 339572, 332590, 19335, 149752, 4793, 92470, 24636, 1671, 137736, 1089,
        276930, 1857, 31596, 264592, 5629, 209052, 9249, 268230, 367416, 1183, 78412, 168894, 320330, 11317,
        231560}, 15290), curEnv);
    return null;
  }

  @Override
  public Value pos(Environment curEnv) {
    // Returns this same instance rather than a copy.
    return this;
  }

  @Override
  public Value subtract(Value v, Environment curEnv) {
    if (v instanceof DoubleValue || v instanceof StringValue) {
      // Computes value minus the right operand. The order matters: with 5 and 8 the result is
      // -3.0, not 3.0.
      return new DoubleValue(value - v.evalNumber(Library.ASPT(-20478, 38067,
          new int[]{226338, 19329, 59272, 120330, 8067, 26372, 1339, 15910, 151656, 290822, 101188, 12797, 106388},
          -21135), curEnv));
    }
    runtimeError(Library.ASPT(-22515, 39461,
        new int[]{109836, 174290, 177752, 10059, 325630, 5675, 362032, 16023, 80290, 16209, 62916, 273456,
        4441, 62910, 7513, 216036, 7553, 181072, 50712, 8921, 101190, 261276, 80152, 17538, 8343, 168920,
        11985}, 20860), curEnv);
    return null;
  }

}
