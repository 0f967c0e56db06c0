/*
 * Wraps a 64-bit integer as a runtime value and implements the Value operations for it. Each
 * binary operation checks the runtime class of the right operand. Another IntegerValue keeps the
 * arithmetic in longs. A FloatValue promotes this value to double and usually yields a FloatValue.
 * Anything else goes to runtimeError with the current Scope. Successful operations return new
 * value objects, with comparisons giving BoolValue, except pos, which hands back this. The other
 * operand's number is always read through getInt or getFloat, never through its field.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.Scope;

public class IntegerValue extends Value {
  // Denne klassen tar vare paa en int-verdi.

  long value;

  /**
   * Stores the given long as it is, with no range check, so every long value is accepted.
   */
  public IntegerValue(long value) {
    this.value = value;
    //Konstruktør
  }

  @Override
  String typeName() {
    // The type name is rebuilt by Util.decode on every call rather than kept in a constant.
    return Util.decode(49325, 3201, new int[]{78558, 11053, 278668, 19057, 219520, 1699, 69850, 1621, 95954, 14367, 52450, 16777, 101196, 18899}, 13874);
  }

  @Override
  public String toString() {
    // The result is the decoded prefix followed by the decimal digits of value, so a value of -5
    // ends the string with "-5".
    return Util.decode(-18499, 43669, new int[]{}, 3690) + value;
  }

  @Override
  public boolean getBool(String op, Scope curScope) {
    // Truthiness is true whenever value differs from the result of Util.zero; not performs the
    // same comparison with == so the two always disagree.
    return value!=Util.zero(19991, 344538, -24679);
  }

  @Override
  public double getFloat(String op, Scope curScope) {
    // The long widens implicitly to double, and magnitudes beyond 2^53 may round to the nearest
    // representable double.
    return value;
  }

  @Override
  public long getInt(String op, Scope curScope) {
    return value;
  }

  @Override
  public Value add(Value v, Scope curScope) {
    // Integer plus integer stays an integer; Java long addition wraps on overflow, so
    // Long.MAX_VALUE + 1 gives Long.MIN_VALUE.
    if (v instanceof IntegerValue){
      return new IntegerValue(value+v.getInt(Util.decode(35506, -9182, new int[]{139334, 12292, 360450, 989, 226472, 11763, 19390, 214296, 8875, 238622, 255, 383068, 5079, 111608, 13385}, -19981),curScope));
    }else if(v instanceof FloatValue){
      // Mixed addition casts this value to double first, so 2 + 1.5 yields FloatValue 3.5.
      return new FloatValue((double) value + v.getFloat(Util.decode(28786, -15529, new int[]{59294, 6555, 165412, 1905, 26370, 106412, 139450, 59, 283896, 301262, 5347, 228208, 13749, 14168, 13521}, 40564),curScope));
    }else{
      // Any operand that is neither IntegerValue nor FloatValue is reported here, including a
      // NoneValue.
      runtimeError(Util.decode(-16822, 28615, new int[]{280356, 14269, 315230, 40292, 17639, 259510, 101032, 212530, 214296, 156876, 285630, 15936, 341152, 12013, 36792, 252570, 146436, 7985, 73192, 189794, 302900, 5423}, 28142), curScope);
    }
    return null;
  }

  @Override
  public Value divide(Value v, Scope curScope) {
    // maa ta flyttall
    if(!(v instanceof IntegerValue) && !(v instanceof FloatValue)){
      runtimeError(Util.decode(44101, 44507, new int[]{339516, 78590, 13777, 266492, 73330, 4525, 360292, 127270, 256056, 16721, 15936, 701, 109890, 104676, 7763, 186292, 1083, 273432, 9279, 235170, 99456, 97552, 1467, 235042, 7093, 170660, 16865}, -22657), curScope);
      return null;
    }
    // Division always produces a float, even for two integers, because the divisor is read as a
    // double: 7 / 2 gives FloatValue 3.5 rather than 3.
    double temp = v.getFloat(Util.decode(-11306, -16390, new int[]{167182, 13969, 17512, 4919, 344790, 261272, 156850, 386556, 287342, 303028, 64628}, -986),curScope);
    // A divisor equal to the Util.zero result is reported through runtimeError before the division
    // line.
    if(temp==Util.zero(-2513, 768402, 11160)){
      runtimeError(Util.decode(49375, 32148, new int[]{177622, 10117, 362032, 228184, 16237, 369170, 228052, 8689, 372652, 15875, 205570, 5045, 381336, 5801, 22890, 3765, 134094}, 49363), curScope);
    }
    return new FloatValue(value/temp);
  }

  @Override
  public Value equal(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
        // Integer equality compares the two longs exactly, with no conversion.
        return new BoolValue(value==v.getInt(Util.decode(-15731, -11825, new int[]{229850, 11251, 210710, 13419, 121912, 102930, 12293, 384812, 5287, 26350, 334356, 19869, 144662, 160348, 8871, 92468}, 15825),curScope));
    }else if(v instanceof FloatValue){
        // Against a float the long is promoted to double, so 3 == 3.0 is true.
        return new BoolValue(value==v.getFloat(Util.decode(16291, 29670, new int[]{141110, 12421, 33230, 11019, 262852, 1677, 256050, 35072, 285610, 12141, 101196, 12422, 383068, 873, 181208, 6077}, 26008),curScope));
    }else if(v instanceof NoneValue){
        // Comparing an integer with None is not an error; the answer is simply false, and notEqual
        // mirrors this with true.
        return new BoolValue(false);
    }else{
      runtimeError(Util.decode(45133, 17597, new int[]{273396, 12589, 350030, 12325, 323912, 2173, 29830, 57532, 14170, 92496, 362196, 109890, 108156, 236752, 5873, 309972, 7805, 362190, 533, 14196, 261112, 4695, 306410, 337730, 6519, 297680, 7119}, 32384),curScope);
    }
    return null;
  }

  @Override
  public Value greater(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      // Ordering comparisons accept only numbers, and unlike equal a NoneValue operand falls
      // through to runtimeError.
      return new BoolValue(value>v.getInt(Util.decode(-23136, -11502, new int[]{158512, 9371, 372472, 139, 182970, 306512, 52450, 245616, 142922, 243868, 377828, 9251}, 31693),curScope));
    }else if(v instanceof FloatValue){
      // The long is promoted to double for the comparison, so 2 > 1.5 is true and 2 > 2.0 is
      // false.
      return new BoolValue(value>v.getFloat(Util.decode(27264, 37362, new int[]{172432, 4941, 248932, 186450, 7003, 82052, 1549, 365650, 334356, 18739, 127262, 214288, 57668, 6311}, 32991), curScope));
    }else{
      runtimeError(Util.decode(22822, 46222, new int[]{261216, 19881, 64670, 14571, 177752, 160330, 17999, 294172, 7183, 184690, 12773, 329136, 9049, 177756, 330870, 87276, 687, 31432, 6221, 82032, 17555, 348270, 233436, 3661, 210652, 141112, 5987, 102800}, 37401), curScope);
    }
    return null;
  }

  @Override
  public Value greaterEqual(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      // Same pattern as greater, but equal operands also count, so 3 >= 3 and 3 >= 3.0 are both
      // true.
      return new BoolValue(value>=v.getInt(Util.decode(315, -8152, new int[]{113272, 183, 161990, 102772, 177750, 5785, 182972, 142930, 8257, 283896, 376082, 14281, 92488, 316928}, -8121), curScope));
    }else if(v instanceof FloatValue){
      return new BoolValue(value>=v.getFloat(Util.decode(34030, -3722, new int[]{224632, 156770, 34912, 17909, 235170, 16173, 231692, 17995, 285610, 10687, 146436, 327362, 6531, 137728, 13217, 57668, 5301}, 5836), curScope));
    }else {
      runtimeError(Util.decode(27865, -14287, new int[]{301236, 141230, 261272, 11513, 116830, 18515, 349852, 10963, 290830, 329136, 7611, 332616, 1653, 137730, 327396, 257632, 10339, 62892, 7289, 95970, 200376, 7239, 114952, 146332, 50630, 13817, 212420}, 16737), curScope);
    }
    return null;
  }

  @Override
  public Value intDivide(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      long temp = v.getInt(Util.decode(3127, 26865, new int[]{21022, 14821, 235042, 5975, 31432, 11251, 228210, 435, 36812, 5539, 242110, 19935, 303036, 17245, 134222, 2025, 377848, 6875, 238628}, -24965), curScope);
      // The divisor is checked before Math.floorDiv, which throws ArithmeticException for a zero
      // long divisor.
      if(temp == Util.zero(7419, 828954, -7639)){
        runtimeError(Util.decode(41773, 23342, new int[]{168922, 167182, 355, 123652, 174244, 271730, 1349, 167152, 11419, 263032, 589, 38530, 5, 198636, 191670, 156714, 2243}, -18718), curScope);
      }
      // floorDiv rounds toward negative infinity rather than toward zero as Java's / does: -7 // 2
      // gives -4, whereas -7 / 2 in Java gives -3.
      return new IntegerValue(Math.floorDiv(value,temp));
    }else if(v instanceof FloatValue){
      double temp = v.getFloat(Util.decode(29925, 35292, new int[]{80182, 4333, 322042, 363772, 280410, 7445, 243872, 7217, 301270, 7101, 207336, 163802, 13751, 283888, 3065, 287348}, -18913), curScope);
      // A float divisor is checked the same way, since a double zero divisor would otherwise give
      // infinity or NaN.
      if(temp == Util.zero(-10804, 820602, 18999)){
        runtimeError(Util.decode(36177, 49245, new int[]{10582, 16283, 255922, 5025, 328972, 12001, 184684, 11401, 304790, 151492, 19227, 191692, 296050, 162096, 1263, 283890, 10295, 149754, 18193}, -8330),curScope);
      }
      // With a float divisor the quotient is floored but kept as a float: 7 // 2.0 gives
      // FloatValue 3.0 and -7 // 2.0 gives -4.0.
      return new FloatValue(Math.floor(value/temp));
    }else{
      runtimeError(Util.decode(18008, 28752, new int[]{351696, 261, 80330, 18017, 35072, 137710, 276772, 240370, 28116, 332616, 18687, 177750, 6683, 184716, 16019, 128872, 348252, 11543, 266490, 189936, 22732, 214162, 10263, 372502, 9839, 24500}, 1442), curScope);
    }
    return null;
  }

  @Override
  public Value less(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
        // Less-than follows the same integer, float and error branches as greater, with the
        // operator reversed.
        return new BoolValue(value<v.getInt(Util.decode(49470, -8698, new int[]{34968, 40132, 33330, 15581, 189932, 19135, 52450, 7433, 71616, 172502, 6041, 14188, 229928}, 27267),curScope));
    }else if(v instanceof FloatValue){
        return new BoolValue(value<v.getFloat(Util.decode(22658, -4162, new int[]{363828, 273292, 2751, 222990, 15, 304772, 231670, 8051, 14196, 7387, 275162, 362188, 12977, 247328}, 9186),curScope));
    }else{
        runtimeError(Util.decode(12461, 47546, new int[]{226416, 17883, 269990, 205592, 287350, 101032, 3037, 311710, 11801, 158616, 18183, 61176, 336090, 73356, 5995, 346372, 228192, 19789, 82050, 6737, 337836, 18221, 165412, 3005, 247248, 13653, 139340, 9387}, 29296),curScope);
    }
    return null;
  }

  @Override
  public Value lessEqual(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      // Includes equality, so 4 <= 4 is true; the float branch promotes this value to double
      // first.
      return new BoolValue(value<=v.getInt(Util.decode(9342, -10887, new int[]{62808, 9069, 146330, 12193, 189772, 122070, 18675, 379592, 214270, 369156, 10561, 123782, 130768, 16051, 87248}, 49733),curScope));
    }else if(v instanceof FloatValue){
        return new BoolValue(value<=v.getFloat(Util.decode(-23660, 39026, new int[]{92388, 202010, 83632, 9393, 283890, 2965, 296072, 28090, 383076, 8423, 287342, 97708, 711, 327368}, 5887),curScope));
    }else{
        runtimeError(Util.decode(-21583, 48880, new int[]{45456, 16267, 97730, 3743, 301292, 68110, 217612, 7671, 78550, 55956, 269976, 66390, 116856, 10591, 214132, 293, 301272, 16055, 97710, 355236, 15161, 55792, 9721, 142848, 231590, 10031, 48860}, 14458),curScope);
    }
    return null;
  }

  @Override
  public Value modulo(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      long temp = v.getInt(Util.decode(-10949, 28558, new int[]{315062, 14475, 215872, 11003, 219510, 10043, 109892, 4295, 233410, 189936, 5841, 130742, 16227, 50728, 2861, 24608, 19373}, 39501), curScope);
      // Checked before Math.floorMod, which throws ArithmeticException when the long divisor is
      // zero.
      if(temp == Util.zero(24051, 150354, -7154)){
        runtimeError(Util.decode(45341, 23317, new int[]{34922, 10643, 123652, 135964, 10775, 287390, 17763, 120172, 19913, 156892, 330850, 209076, 17727, 231690, 43614, 3509}, -6044), curScope);
      }
      // floorMod gives the result the sign of the divisor, matching floorDiv in intDivide: -7 % 2
      // gives 1 and 7 % -2 gives -1, so value always equals quotient times temp plus the result.
      return new IntegerValue(Math.floorMod(value, temp));
    }else if(v instanceof FloatValue){
      double temp = v.getFloat(Util.decode(-20816, 1258, new int[]{313322, 24472, 2885, 19410, 222992, 181210, 339576, 21122, 1219, 26368, 203828, 8421}, 20733), curScope);
      if(temp == Util.zero(-21514, 102330, 7112)){
        runtimeError(Util.decode(37919, 46782, new int[]{69722, 6095, 181072, 19845, 17644, 4235, 219530, 154972, 377872, 10881, 212530, 2963, 343056, 18069, 292590, 341, 226314, 17857}, -8720),curScope);
      }
      // Float modulo is built from the same floored quotient: for 7 % -2.0, value/temp is -3.5,
      // floor gives -4, and 7 - (-2.0 * -4) yields -1.0.
      return new FloatValue(value - temp*Math.floor(value/temp));
    }else{
      runtimeError(Util.decode(14819, 49696, new int[]{294276, 5321, 250850, 18257, 26372, 289090, 9609, 235012, 316930, 8503, 285636, 16251, 334356, 367410, 176016, 17481, 120172, 235, 17652, 17181, 242130, 7995, 344796, 175852, 1261, 118442, 675, 356840, 5961}, -9781), curScope);
    }
    return null;
  }

  @Override
  public Value multiply(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
      // The integer product is a plain long multiplication and wraps on overflow like the other
      // long operations.
      return new IntegerValue(value*(v.getInt(Util.decode(21922, 15900, new int[]{367272, 309832, 144690, 123812, 165550, 50736, 42002, 1063, 259528, 296048}, 40729), curScope)));

    }else if(v instanceof FloatValue){
      // A float operand makes the product a FloatValue, so 3 * 0.5 gives 1.5.
      return new FloatValue(value*(v.getFloat(Util.decode(23260, -5937, new int[]{8832, 320272, 8623, 323910, 188192, 2141, 363910, 226476, 102902, 376108, 106388}, 8989), curScope)));
    }else{
      runtimeError(Util.decode(22804, -21717, new int[]{181176, 407, 233450, 12085, 325652, 13147, 26350, 8649, 210652, 144670, 427, 228216, 370896, 322170, 4941, 336096, 2309, 22732, 18429, 156852, 362190, 316956, 13087, 132352, 214152, 16723, 104540}, 30115), curScope);
    }
    return null;
  }

  @Override
  public Value negate(Scope curScope) {
    // Negating Long.MIN_VALUE wraps back to Long.MIN_VALUE, because its positive counterpart is
    // not representable as a long.
    return new IntegerValue(-value);
  }

  @Override
  public Value not(Scope curScope) {
    // Returns a BoolValue that is true exactly when getBool would return false.
    return new BoolValue(value==Util.zero(1187, 267282, 9436));
  }

  @Override
  public Value notEqual(Value v, Scope curScope) {
    if(v instanceof IntegerValue){
        // Integer inequality compares the longs exactly, so 3 != 4 is true.
        return new BoolValue(value!=v.getInt(Util.decode(47314, 19130, new int[]{379434, 374270, 5791, 377692, 83790, 7557, 149912, 18935, 48970, 339576, 6825, 174242, 14789, 195148, 381308, 10269}, -20083),curScope));
    }else if(v instanceof FloatValue){
      // Promotes this value to double, so 3 != 3.0 is false.
      return new BoolValue(value!=v.getFloat(Util.decode(1677, -6407, new int[]{88854, 2263, 210710, 235012, 19797, 28110, 14192, 348250, 289116, 9345, 158582, 89008, 369128}, 44851),curScope));
    }else if(v instanceof NoneValue){
        // None is always reported as unequal to an integer, the mirror of equal returning false.
        return new BoolValue(true);
    }else{
        runtimeError(Util.decode(20653, 17283, new int[]{54156, 4681, 256070, 332612, 10847, 304750, 8485, 15772, 181210, 17947, 57696, 4507, 228216, 18791, 89010, 336096, 8885, 127132, 9009, 203832, 17399, 120330, 243876, 33172, 170634, 10521, 311630, 1113, 315080}, 26201), curScope);
    }
    return null;
  }

  @Override
  public Value pos(Scope curScope) {
    // Unary plus returns this same object instead of allocating a new IntegerValue.
    return this;
  }

  @Override
  public Value subtract(Value v, Scope curScope) {
    // bruker getInt() i stedet for v.value
    if(v instanceof IntegerValue){
        // Integer subtraction wraps on overflow, so Long.MIN_VALUE - 1 gives Long.MAX_VALUE.
        return new IntegerValue(value-v.getInt(Util.decode(-12317, 11620, new int[]{381198, 224572, 376110, 73352, 269950, 221256, 16867, 261242, 102928, 1973, 195128, 14701}, -9227),curScope));
    }else if(v instanceof FloatValue){
        // Mixed subtraction keeps the operand order, with this value on the left: 5 - 1.5 gives
        // FloatValue 3.5.
        return new FloatValue(value-v.getFloat(Util.decode(-21363, -9488, new int[]{130638, 24472, 13409, 158610, 90752, 222970, 12317, 144696, 76802, 350008, 11575, 376088, 2825}, 27797),curScope));
    }else {
        // Non-numeric right operands are reported through runtimeError, as in the other arithmetic
        // methods.
        runtimeError(Util.decode(-21849, 21260, new int[]{87216, 320450, 309, 348272, 245590, 4987, 268072, 3293, 205570, 6079, 22896, 457, 14196, 207330, 275196, 57532, 4917, 285612, 16065, 222990, 7439, 240396, 375952, 11313, 134118, 6075, 182840}, -16662),curScope);
    }
    return null;
  }
}
