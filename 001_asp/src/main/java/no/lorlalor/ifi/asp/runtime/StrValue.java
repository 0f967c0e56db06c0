/*
 * Wraps a Java String as a runtime value of the interpreted language and implements its operators:
 * concatenation, repetition by an integer, lexicographic comparison, length, truthiness and
 * single-character indexing. Each binary operator checks the runtime class of the other operand
 * with instanceof. When the type fits, it builds a fresh StrValue, BoolValue or IntValue;
 * otherwise it passes a message and the syntax location to runtimeError. No operation modifies the
 * wrapped text; results are always new value objects. Message texts and numeric thresholds come
 * from Util decoding calls.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.Util;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class StrValue extends Value{
    /**
     * The wrapped text; every operator reads it and nothing in this class reassigns it after
     * construction.
     */
    String value;

    /**
     * Stores the given reference as is, with no check or copy.
     */
    public StrValue(String str){
        value = str;
    }

    @Override
    String typeName() {
        // The type name is built at call time by Util.decodeString rather than held in a constant.
        return Util.decodeString(24424, -19978, new int[]{278678, 40300, 4769, 334356, 184698, 16545, 304768, 68114, 18081}, 13023);
    }

    @Override
    public String showable() {
        // Pick the quote style depending on whether the text contains a single quote (char 39)
        if (value.indexOf(39) >= Util.decodeInt(-23341, 403002, 7165)) {
            // Opening and closing delimiters come from two separate Util.decodeQuote calls with
            // different arguments.
            return Util.decodeQuote(13681, 5531, 181708) + value + Util.decodeQuote(31734, -8099, 1348900);
        } else {
            return Util.decodeString(21680, 32719, new int[]{278526, 4375}, 24938) + value + Util.decodeString(-9184, -1075, new int[]{22746}, 16748);
        }
    }

    @Override
    public String toString() {
        // Returns the raw text without the delimiters that showable adds.
        return value;
    }

    @Override
    public String asString(String nesesaryToThrow, AspSyntax location) {
        // Both arguments are ignored, so converting a string to a string has no error path.
        return value;
    }

    @Override
    public boolean isTrue(String what, AspSyntax location){
        // Truthiness depends only on the length compared against a decoded threshold, never on the
        // characters themselves.
        return value.length() > Util.decodeInt(-15975, 1979442, -2473);
    }

    @Override
    public Value add(Value other, AspSyntax location) {
        // Only a StrValue right operand concatenates; any other type, numbers included, goes to
        // runtimeError.
        if (other instanceof StrValue) {
            // other is known to be a StrValue here, so its asString returns its text and the
            // decoded message argument goes unused.
            return new StrValue(value + other.asString(Util.decodeString(21340, -14767, new int[]{170654, 287212, 10765, 99450, 19897, 323912, 9965, 95950, 9637, 55956, 144662, 256048, 13253, 360428, 9645}, -11833), location));
        }
        runtimeError(Util.decodeString(30249, 18102, new int[]{94176, 12943, 95990, 203852, 3955, 210790, 15772, 85510, 33336, 16961, 379596, 169050, 335, 158616, 15595, 297652, 141192, 369150, 35076, 8812, 78434, 19315, 370760, 527}, 9440), location);
        return null;
    }

    @Override
    public Value equalTo(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(21381, -14326, new int[]{21050, 367310, 248932, 355230, 13281, 188192, 363910, 7943, 280416, 19747, 101162, 356968, 14355, 229928, 16755}, 23685), location);
            // String.compareTo compares UTF-16 code units in order, so case matters: "B" against
            // "a" gives 66 - 97 = -31.
            return new BoolValue(value.compareTo(otherValue) == Util.decodeInt(19449, 701586, -14164));
        }
        // Comparing with None is not an error: equality yields false here and notEqual yields
        // true.
        if (other instanceof NoneValue) {
            return new BoolValue(false);
        }
        // Any other operand type is passed to runtimeError, and the method then returns null.
        runtimeError(Util.decodeString(45260, 5599, new int[]{88956, 191690, 3713, 374372, 7495, 282130, 236752, 621, 198610, 19845, 186456, 18573, 22896, 297810, 1571, 236916, 175852, 15211, 191652, 15301, 329130, 3819, 360456, 88852, 9893, 186350, 5595, 205490, 6461, 295940, 6559}, -7708), location);
        return null;
    }

    @Override
    public Value greaterThan(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(40954, 24433, new int[]{73252, 349852, 16325, 320430, 6311, 106412, 6023, 33310, 10716, 303002, 15141, 210808, 54188}, 3484), location);
            // compareTo returns the difference of the first differing characters, or of the
            // lengths when one string is a prefix of the other: "ab" against "abc" gives -1, "abd"
            // against "abc" gives 1.
            return new BoolValue(value.compareTo(otherValue) > Util.decodeInt(7297, 1031490, -11025));
        }
        runtimeError(Util.decodeString(-6962, -11160, new int[]{219456, 376130, 132512, 2409, 381310, 309832, 219490, 289116, 266496, 1545, 233430, 7171, 376116, 90592, 341292, 47250, 292596, 330712, 4243, 38452, 135860}, 19248), location);
        return null;
    }

    @Override
    public Value greaterEqual(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(-13921, 22169, new int[]{356872, 6483, 374270, 889, 382912, 252570, 1405, 196892, 3847, 224710, 327396, 5377, 195122, 3445, 158608, 308228, 6639}, -19585), location);
            // Uses the same compareTo result as greaterThan, but with a non-strict comparison
            // against the decoded threshold.
            return new BoolValue(value.compareTo(otherValue) >= Util.decodeInt(-22533, 390474, -10764));
        }
        runtimeError(Util.decodeString(48362, 17950, new int[]{92436, 358730, 196892, 8319, 38530, 107992, 18005, 170770, 4177, 17676, 203856, 14505, 149910, 3971, 362196, 163672, 8989, 304752, 308250, 13855, 355236, 1263, 71452, 18963, 299452, 128930, 148040, 2721}, -9698), location);
        return null;
    }

    @Override
    public Value len(AspSyntax location) {
        // The length counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // counts as two.
        return new IntValue(value.length());
    }

    @Override
    public Value lessThan(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(35116, 13132, new int[]{92388, 19651, 95812, 254310, 5155, 212552, 6621, 104650, 363936, 207302, 8715, 256048, 320408, 1473}, 38839), location);
            // lessThan and lessEqual mirror the greater-than pair, with the comparison direction
            // reversed.
            return new BoolValue(value.compareTo(otherValue) < Util.decodeInt(5779, 837306, -24650));
        }
        runtimeError(Util.decodeString(-18055, -17668, new int[]{188136, 329150, 170792, 12483, 31570, 156712, 1911, 158590, 9559, 116856, 9071, 231696, 14707, 367410, 254316, 7559, 335932, 177732, 5393, 139470, 243876, 201952, 18205, 168948, 255920, 10005}, 9018), location);
        return null;
    }

    @Override
    public Value lessEqual(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(34319, -22117, new int[]{132408, 14887, 376010, 38392, 6281, 102930, 17569, 28112, 169030, 118596, 104642, 8385, 167308, 344768, 10063}, 8701), location);
            return new BoolValue(value.compareTo(otherValue) <= Util.decodeInt(22985, 1225674, -20805));
        }
        runtimeError(Util.decodeString(49129, -3292, new int[]{240336, 273470, 17815, 360452, 311710, 10955, 153232, 189910, 13787, 355236, 269976, 13583, 123810, 2591, 271716, 288952, 12659, 64632, 36810, 73356, 11059, 158452, 369048, 125450, 175880, 3871}, -23258), location);
        return null;
    }

    @Override
    public Value multiply(Value other, AspSyntax location) {
        if (other instanceof IntValue){
            // asInt yields a long, so the loop counter below is a long as well.
            long otherValue = other.asInt(Util.decodeString(3002, 26926, new int[]{38412, 266332, 309990, 266492, 153370, 12456, 10987, 205562, 42028, 1709, 153368, 7129}, 8087), location);
            String result = Util.decodeString(28164, -11590, new int[]{}, 23480);
            // Each pass appends one full copy of value, so the number of copies is otherValue
            // minus the decoded start plus one. No copies are appended when otherValue is below
            // the start.
            for (long i = Util.decodeInt(5833, 1685035, -5563); i <= otherValue; i++) {
                // Each + builds a new String, so the work grows with the number of copies times
                // the text length.
                result += value;
            }
            return new StrValue(result);
        }
        runtimeError(Util.decodeString(26344, -20066, new int[]{369096, 22910, 146432, 221230, 59272, 16655, 356950, 8793, 229956, 3691, 160356, 14615, 191670, 18021, 320436, 10059, 264592, 10313, 313452, 19611, 334350, 13243, 153396, 8812, 108012, 195020}, -14580), location);
        return null;
    }

    @Override
    public Value isNotNull(AspSyntax location) {
        // The result comes from testing the length for equality with a decoded number; no null
        // reference check is made.
        return new BoolValue(value.length() == Util.decodeInt(-17609, 1628658, 5576));
    }

    @Override
    public Value notEqual(Value other, AspSyntax location) {
        if (other instanceof StrValue) {
            String otherValue = other.asString(Util.decodeString(-10416, 18846, new int[]{158454, 191570, 85372, 47250, 45512, 8055, 175990, 276936, 19413, 344762, 275188, 16829, 214268, 1251}, 2262), location);
            // notEqual mirrors equalTo: it uses the same compareTo test and the same None
            // handling, with opposite results.
            return new BoolValue(value.compareTo(otherValue) != Util.decodeInt(300, 2081754, 13230));
        }
        if (other instanceof NoneValue) {
            return new BoolValue(true);
        }
        runtimeError(Util.decodeString(31195, 13053, new int[]{101136, 174290, 278672, 275170, 13337, 62752, 6565, 43750, 6751, 384816, 69876, 160350, 5729, 233436, 95812, 1341, 189912, 355230, 62916, 78412, 172374, 121970, 16123, 342920}, 19875), location);
        return null;
    }

    @Override
    public Value subscript(Value other, AspSyntax location) {
        if (other instanceof IntValue) {
            // The long index is narrowed to int before the bounds check, so the check applies to
            // the narrowed value.
            int otherValue = (int) other.asInt(Util.decodeString(11717, 9581, new int[]{85518, 276928, 18433, 111608, 9427, 247330, 212568, 19573}, 28586), location);
            // The lower bound is decoded; the upper test rejects any index equal to or past the
            // length, such as index 3 on "abc".
            if (otherValue < Util.decodeInt(-18572, 983466, -21080) || otherValue >= value.length()) {
                // The message is put together from two decoded pieces around the offending index.
                runtimeError(Util.decodeString(5270, 23807, new int[]{59374, 3005, 55960, 149916, 2509, 66378, 5287, 370888, 12807, 188174, 113212, 6093, 75078, 132508, 221228, 188170, 3011, 125568, 3079, 294172, 12605}, 47681) + otherValue + Util.decodeString(-20989, 13701, new int[]{118432, 15447, 273450, 350022, 332620, 8501, 295912, 355230, 8487, 351732, 16023, 264592, 18513, 181236, 6077, 170762, 5891, 276928, 297794, 292570, 9869, 83634, 5067}, 11409), location);
            }
            // substring copies from the index to the index plus a decoded width into a new
            // StrValue, and the original text stays unchanged.
            return new StrValue(value.substring(otherValue, otherValue + Util.decodeInt(6064, 25075, 10631)));
        }
        // Any subscript that is not an IntValue is passed to runtimeError.
        runtimeError(Util.decodeString(26056, 33629, new int[]{88918, 7323, 137572, 87278, 104680, 278676, 381318, 3425, 249088, 40274, 165412, 4707, 75078, 303028, 6921, 346508, 247330, 2343, 122088, 334192, 5975, 233426, 1515, 264762, 85538, 214300, 15907, 50572, 7001, 306484, 92470, 346372, 17653, 384782, 19837, 40288, 217612, 269958, 343048, 264760, 95950, 6277, 149894, 155110, 19685, 263016, 109734, 13867}, 32737), location);
        return null;
    }
}
