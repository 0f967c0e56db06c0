/*
 * AspString wraps a Java String as an Asp runtime value and answers the operations AspValue
 * dispatches to it. These are joining with another string, comparison, repetition by an integer,
 * length, truthiness and picking out one character by index. Each operation reads the stored text
 * and, where it produces a result, builds a new AspString, AspBool or AspInteger, leaving the
 * receiver unchanged. An operand of an unsupported type goes to runtimeError together with a
 * message from StringDecoder and the syntax node, and the trailing return null is reached only if
 * runtimeError returns normally.
 */
package no.lorlalor.ifi.asp.runtime;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class AspString extends AspValue {

    /**
     * Every method reads this text directly; the constructor stores it unchecked, so a null here
     * would make the length and indexOf calls throw NullPointerException.
     */
    String value;

    public AspString(String value) {
        this.value = value;
    }

    @Override
    String typeName() {
        // The type name is produced at run time by StringDecoder rather than stored as a literal.
        return StringDecoder.decode(41649, 17999, new int[] { 193418, 38560, 181236, 5835, 22878, 169048, 15375, 146414, 17801 }, -23229);
    }

    @Override
    public String toRepr() {
        // Quote style depends on whether the text contains a single quote (char 39)
        if (value.indexOf(39) >= StringDecoder.decodeNumber(-11219, 998082, 11267)) {
            // The delimiters around the text also come from StringDecoder; the text itself is
            // inserted without any escaping.
            return StringDecoder.decodeText(22252, 26215, 1298788) + value + StringDecoder.decodeText(20550, -151, 1530556);
        } else {
            return StringDecoder.decode(21396, 7889, new int[] { 47106 }, 21028) + value + StringDecoder.decode(-2118, 9281, new int[] { 121926 }, 15450);
        }
    }

    @Override
    public String toString() {
        // Unlike toRepr, this returns the bare text with no delimiters.
        return value;
    }

    @Override
    public String stringValue(String env, AspSyntax node) {
        // The env argument is ignored; the result is the same bare text that toString gives.
        return value;
    }

    @Override
    public boolean isTrue(String env, AspSyntax node) {
        // Truthiness depends only on the character count, compared with a number from
        // StringDecoder.
        return value.length() > StringDecoder.decodeNumber(13535, 1553490, -19725);
    }

    @Override
    public AspValue add(AspValue other, AspSyntax where) {
        // Only another AspString is accepted; its text comes from stringValue, and Java
        // concatenation builds the new value, so "ab" plus "cd" gives "abcd".
        if (other instanceof AspString)
            return new AspString(value + other.stringValue(StringDecoder.decode(33658, 18690, new int[] { 318554, 907, 355072, 142950, 226472, 304750, 195156, 16267, 370862, 116848, 617, 68108, 2227 }, 45450), where));
        else
            runtimeError(StringDecoder.decode(-18553, -16426, new int[] { 264696, 4953, 170810, 5431, 303032, 82030, 15751, 167152, 174250, 363936, 346536, 11687, 89010, 55956, 12907, 273292, 336072, 355230, 1245, 329136, 13457, 248932, 342914, 3095, 330740, 321 }, 28549), where);
        return null;
    }

    @Override
    public AspValue eq(AspValue other, AspSyntax where) {
        // compareTo orders by UTF-16 code units and returns a negative, zero or positive int,
        // which is tested against a decoded number; a None operand yields false instead of an
        // error, and any other type is an error.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(29925, -24256, new int[] { 379490, 5471, 309890, 6999, 175852, 6875, 129030, 224732, 95950, 144696, 5339, 275162, 263008, 3749, 290828 }, 8240), where)) == StringDecoder.decodeNumber(17830, 1691298, -13791));
        else if (other instanceof AspNone)
            return new AspBool(false);
        else
            runtimeError(StringDecoder.decode(26590, -20683, new int[] { 240336, 7593, 278690, 156872, 55930, 113212, 16175, 301270, 6869, 113376, 13867, 332616, 374370, 52476, 381172, 252552, 139470, 9311, 125556, 12317, 275032, 335990, 59330, 90620 }, 31399), where);
        return null;
    }

    @Override
    public AspValue gt(AspValue other, AspSyntax where) {
        // The ordering is case-sensitive by code unit: 'Z' is 90 and 'a' is 97, so
        // "Z".compareTo("a") is negative.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(-24688, 6633, new int[] { 28012, 19497, 66232, 367410, 327392, 252550, 14393, 222996, 162062, 38548, 2149, 160328, 11955 }, -17796), where)) > StringDecoder.decodeNumber(-10905, 712026, -4673));
        else
            runtimeError(StringDecoder.decode(2374, 21954, new int[] { 304716, 49010, 33332, 10679, 292570, 13443, 262852, 142930, 3727, 38556, 5743, 83796, 377850, 38556, 189772, 5855, 52452, 15241, 71610, 12089, 231696, 228052, 148072, 128900 }, -13438), where);
        return null;
    }

    @Override
    public AspValue ge(AspValue other, AspSyntax where) {
        // Same comparison as gt with an inclusive test; non-string operands are rejected.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(15548, -2769, new int[] { 348172, 250730, 12395, 379432, 210810, 17411, 332612, 31570, 384816, 132482, 18563, 55948, 376088 }, 313), where)) >= StringDecoder.decodeNumber(11360, 1453266, 11951));
        else
            runtimeError(StringDecoder.decode(48241, 38858, new int[] { 203796, 2477, 59450, 144692, 17469, 38530, 341152, 50710, 8845, 226476, 318696, 303030, 5373, 184716, 322012, 941, 243852, 12703, 330870, 344796, 3695, 273292, 19545, 66292, 282050, 14711, 24500 }, -2135), where);
        return null;
    }

    @Override
    public AspValue len(AspSyntax where) {
        // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // counts as two.
        return new AspInteger(value.length());
    }

    @Override
    public AspValue lt(AspValue other, AspSyntax where) {
        // Mirrors gt with the opposite test on the compareTo result.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(38705, 23630, new int[] { 146328, 8085, 144532, 316950, 17161, 116852, 16677, 28090, 346536, 8025, 156842, 236908, 2099, 50708, 19197 }, -22839), where)) < StringDecoder.decodeNumber(-20567, 488610, 5336));
        else
            runtimeError(StringDecoder.decode(-24328, -7846, new int[] { 69816, 379610, 3491, 275192, 82030, 116692, 2895, 320410, 148176, 15183, 332616, 8503, 200370, 12793, 155136, 24472, 7315, 195132, 18253, 179490, 374376, 128872, 172428, 537, 144560, 10063 }, 37214), where);
        return null;
    }

    @Override
    public AspValue le(AspValue other, AspSyntax where) {
        // Inclusive counterpart of lt; any other operand type goes to runtimeError.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(-14608, -21408, new int[] { 351648, 22790, 118432, 14190, 367412, 6821, 256030, 12289, 252576, 12397, 235142, 9189, 120328, 379568, 13583 }, 45626), where)) <= StringDecoder.decodeNumber(9861, 1902186, 639));
        else
            runtimeError(StringDecoder.decode(34882, 43003, new int[] { 334296, 1845, 21170, 18803, 296072, 13669, 64630, 222832, 3451, 182950, 264756, 5983, 304776, 4865, 292590, 11057, 57696, 43612, 12461, 264732, 14205, 278670, 17535, 176016, 9259, 146272, 7569, 134148, 18981, 151550, 52340 }, 45914), where);
        return null;
    }

    @Override
    public AspValue mul(AspValue other, AspSyntax where) {
        if (other instanceof AspInteger) {
            // The repeat count is read as a long through asLong, with a decoded label passed as
            // the env argument.
            long count = other.asLong(StringDecoder.decode(-12082, 47327, new int[] { 101052, 186292, 80310, 203852, 156850, 42036, 4587, 92462, 13695, 55948, 7129, 179468 }, 31470), where);
            // Repeat the text once per loop step
            String result = StringDecoder.decode(7620, -23403, new int[] {}, 41535);
            // The loop runs from a decoded start value up to count inclusive, so it appends count
            // minus start plus one copies when count is at least start, and none otherwise.
            for (long k = StringDecoder.decodeNumber(18771, 922915, 9400); k <= count; k++) {
                // Each pass builds a new String from the previous result plus one more copy of
                // value.
                result = result + value;
            }
            return new AspString(result);
        } else {
            runtimeError(StringDecoder.decode(21639, 36045, new int[] { 329076, 306530, 13897, 89012, 163810, 11583, 250672, 257770, 809, 379596, 11711, 362196, 1305, 252570, 7999, 313476, 17035, 304612, 254292, 19723, 365670, 5279, 294336, 2709, 290692, 18233, 353352, 313340, 15 }, 32646), where);
        }
        return null;
    }

    @Override
    public AspValue isEmpty(AspSyntax where) {
        // Emptiness is decided by comparing the length with a decoded number, the same kind of
        // length test that isTrue uses.
        return new AspBool(value.length() == StringDecoder.decodeNumber(-19997, 726642, 10205));
    }

    @Override
    public AspValue ne(AspValue other, AspSyntax where) {
        // Inverse of eq: a None operand yields true, and any other non-string type raises a
        // runtime error.
        if (other instanceof AspString)
            return new AspBool(value.compareTo(other.stringValue(StringDecoder.decode(11303, -17443, new int[] { 88854, 16783, 175910, 19401, 184552, 6161, 54210, 229952, 3933, 120310, 2995, 330876, 19382, 315208, 11397, 304748 }, -22096), where)) != StringDecoder.decodeNumber(10607, 12546, -16727));
        else if (other instanceof AspNone)
            return new AspBool(true);
        else
            runtimeError(StringDecoder.decode(5368, -13148, new int[] { 170736, 174290, 17037, 222992, 6809, 202090, 17699, 288952, 102910, 350016, 193416, 66390, 7795, 356976, 11595, 12292, 18811, 254292, 6419, 186450, 2605, 238656, 15559, 165412, 4765, 31434, 15299, 226370, 6723, 210680 }, -16273), where);
        return null;
    }

    @Override
    public AspValue index(AspValue other, AspSyntax where) {
        if (other instanceof AspInteger) {
            // The long from asLong is cast to int, which keeps only its low 32 bits, so the bounds
            // check below sees the truncated value.
            int i = (int) other.asLong(StringDecoder.decode(-12683, 49224, new int[] { 52458, 111628, 757, 175988, 353470, 242148 }, -12396), where);
            // The index must lie between a decoded lower bound and the last position before
            // value.length(), and the error message embeds the offending index between two decoded
            // fragments.
            if (i < StringDecoder.decodeNumber(2759, 22986, 23742) || i >= value.length())
                runtimeError(StringDecoder.decode(-9068, 10436, new int[] { 249034, 983, 229960, 102936, 1633, 226458, 130768, 547, 195134, 74932, 19279, 278658, 132508, 14913, 158588, 250810, 14325, 243888, 1935, 221092, 18903 }, 42363) + i + StringDecoder.decode(27742, 25093, new int[] { 372472, 264750, 10073, 132522, 75100, 5791, 367252, 243870, 8635, 308232, 11451, 294172, 118596, 8855, 42002, 8968, 273434, 18207, 24610, 208914, 8999 }, -23311), where);
            // The result is a new AspString cut by substring from i to i plus a decoded length.
            return new AspString(value.substring(i, i + StringDecoder.decodeNumber(9968, 54307, 16915)));
        } else {
            // Indexing with anything other than an AspInteger is reported as a runtime error.
            runtimeError(StringDecoder.decode(31149, 25811, new int[] { 8878, 1639, 335932, 242138, 156880, 235176, 174258, 144688, 205574, 8355, 308092, 87258, 15569, 228208, 425, 189908, 10811, 229930, 306528, 47092, 130766, 372642, 22898, 217780, 14053, 109732, 2109, 362164, 8731, 296050, 358552, 142922, 120328, 11797, 250672, 9185, 256038, 3779, 289108, 12461, 92500, 17839, 236890, 4901, 195134, 292570, 18015, 261276, 6979, 283734 }, -11871), where);
        }
        return null;
    }

}
