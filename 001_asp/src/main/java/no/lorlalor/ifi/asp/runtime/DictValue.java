/*
 * Implements the runtime dictionary value, which maps text keys to runtime values in a HashMap. It
 * handles rendering, truthiness, length, indexed reads and writes, and comparison against none.
 * Keys are always stored as text: assignIndex converts any index with toText, while subscript
 * accepts only StringValue indexes. describe renders nested dictionaries and lists recursively. It
 * passes along the containers already being printed, so cyclic structures end with a marker
 * instead of recursing forever.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class DictValue extends RuntimeValue {
    /**
     * Keyed by the text form of the index, and a repeated key overwrites the earlier value.
     * HashMap gives no key order, so rendered output follows hash iteration order rather than
     * insertion order.
     */
    HashMap<String, RuntimeValue> members = new HashMap<String, RuntimeValue>();

    @Override
    String typeName() {
        return StringDecoder.decode(-892, -15279,
                new int[]{250808, 83778, 1919, 353466, 294340, 7983, 207318, 18555, 191670, 346528, 1733, 252542, 19015,
                296076, 14375, 278690}, -10763);
    }

    /**
     * Wraps the key in one of two decoded delimiter pairs. The first pair is used when indexOf of
     * a single quote in the key reaches the decoded threshold, and the second pair otherwise, so
     * the choice depends on where, or whether, that character occurs.
     */
    private String quoteKey(String key) {
        String result;
        if (key.indexOf('\'') >= StringDecoder.decodeInt(3070, 597186, 9390)) {
            result = StringDecoder.decodeShort(49175, 15109, 1710124) + key
                    + StringDecoder.decodeShort(-16867, -17549, 2021236);
        } else {
            result = StringDecoder.decode(24896, -10252, new int[]{12306}, 18451)
                    + key
                    + StringDecoder.decode(24074, 16724, new int[]{81906}, 37091);
        }
        return result;
    }

    /**
     * recursionHistory holds the containers on the path from the outermost call that are still
     * being rendered. Meeting one of them again returns a fixed marker. For example, a dictionary
     * stored inside itself prints the marker at the inner position instead of looping.
     */
    String describe(ArrayList<RuntimeValue> recursionHistory) {
        if (recursionHistory.contains(this)) {
            return StringDecoder.decode(38687, 4685,
                    new int[]{306534, 14793, 29720, 10237, 252440, 5123, 102800, 261298, 19491}, -22341);
        }
        String result = StringDecoder.decode(49623, -11312, new int[]{42054}, 14505);
        // Copied per level rather than mutated, so one entry's nested containers never count as
        // ancestors for its sibling entries. Two siblings holding the same dictionary therefore
        // both print it in full.
        ArrayList<RuntimeValue> newRecursionHistory = new ArrayList<>(recursionHistory);
        newRecursionHistory.add(this);
        for (String key : members.keySet()) {
            // The separator is appended before an entry only once result has grown past the
            // decoded length threshold.
            if (result.length() > StringDecoder.decodeInt(-16661, 348715, 4738)) {
                result += StringDecoder.decode(-14078, -20940, new int[]{294196, 226312, 12453}, -9269);
            }
            RuntimeValue value = members.get(key);
            // Dictionaries and lists get the extended history so cycles through either kind are
            // caught. Every other value renders through showInfo without the history.
            if (value instanceof DictValue) {
                result += quoteKey(key)
                        + StringDecoder.decode(-8361, 37276, new int[]{148064, 7735, 201952}, 16755)
                        + ((DictValue) value).describe(newRecursionHistory);
                continue;
            } else if (value instanceof ListValue) {
                result += quoteKey(key)
                        + StringDecoder.decode(-1925, 9874, new int[]{250724, 6661, 127132, 18303}, -16598)
                        + ((ListValue) value).toString(newRecursionHistory);
                continue;
            }
            result += quoteKey(key)
                    + StringDecoder.decode(-20086, 43640, new int[]{74984, 20992, 2527}, -13266)
                    + value.showInfo();
        }
        return result + StringDecoder.decode(35141, 39603, new int[]{296098}, -15468);
    }

    @Override
    public String toString() {
        return describe(new ArrayList<RuntimeValue>());
    }

    /**
     * Overwrites any value already stored under key.
     */
    public void put(String key, RuntimeValue value) {
        this.members.put(key, value);
    }

    /**
     * A dictionary is truthy exactly when it has at least one entry; not returns the inverse of
     * this.
     */
    @Override
    public boolean toBoolean(String context, AspSyntax where) {
        return !this.members.isEmpty();
    }

    @Override
    public void assignIndex(RuntimeValue index, RuntimeValue v, AspSyntax where) {
        // Any value type is accepted as an index here and converted with toText, passing the
        // decoded string as context. Writes therefore never reject an index type, unlike
        // subscript.
        String key = index.toText(StringDecoder.decode(8855, -14811,
                new int[]{278658, 6777, 116848, 13485, 376088, 381310, 26388}, -15071), where);
        this.put(key, v);
    }

    @Override
    public RuntimeValue equal(RuntimeValue rhs, AspSyntax where) {
        // Only a comparison with none yields a result here (false, and true in notEqual). Every
        // other right-hand operand goes to runtimeError.
        if (rhs instanceof NoneValue) {
            return new BooleanValue(false);
        }
        runtimeError(StringDecoder.decode(9683, -23201,
                new int[]{323856, 1267, 322190, 12039, 269972, 325630, 7851, 386392, 48970, 266496, 17247, 115116, 6501,
                24630, 915, 36816, 11295, 139312, 12373, 68112, 7483, 169050, 14535, 71616, 235012, 15315, 348170,
                348170, 231560}, 7156), where);
        return null;
    }

    @Override
    public RuntimeValue length(AspSyntax where) {
        return new IntegerValue(this.members.size());
    }

    @Override
    public RuntimeValue not(AspSyntax t) {
        return new BooleanValue(this.members.isEmpty());
    }

    @Override
    public RuntimeValue notEqual(RuntimeValue rhs, AspSyntax where) {
        if (rhs instanceof NoneValue) {
            return new BooleanValue(true);
        }
        runtimeError(StringDecoder.decode(-9041, 45321,
                new int[]{285576, 184730, 95972, 13451, 116830, 11433, 367252, 12313, 262990, 1777, 200376, 5927,
                158616, 169050, 11027, 299556, 12081, 309832, 1393, 61152, 139470, 297816, 18209, 334192, 11365, 268074,
                9767, 363830, 238520}, 37811), where);
        return null;
    }

    @Override
    public RuntimeValue subscript(RuntimeValue index, AspSyntax where) {
        RuntimeValue value = null;

        // Reads accept only StringValue indexes. Both a missing key and any other index type are
        // reported through runtimeError, and value is still null in those branches.
        if (index instanceof StringValue) {
            String key = index.toText(StringDecoder.decode(15661, 26334,
                    new int[]{120308, 216018, 315186, 19727, 104680, 222978, 17670, 3071, 158608, 6191, 28082, 2513,
                    21156, 9385, 200390, 302872, 28102, 4867, 87250, 94250, 3267}, 6607), where);
            value = this.members.get(key);

            if (value == null) {
                runtimeError(StringDecoder.decode(35137, 28553,
                        new int[]{360364, 278658, 216006, 4313, 184720, 591, 188178, 95970, 304768, 3305, 367382,
                        165576, 17543, 148190, 17545, 262852, 17739, 85522, 254290, 376130, 11261, 29692, 2901}, -16230)
                        + index.showInfo()
                        + StringDecoder.decode(31128, -164,
                        new int[]{280252, 278682, 301288, 10993, 64628, 69850, 309972, 249078, 360448, 8005, 8950,
                        16595, 283868, 193254}, 7950), where);
            }
        } else {
            runtimeError(StringDecoder.decode(14675, -17052,
                    new int[]{31498, 17509, 372472, 75068, 211, 353478, 16741, 308226, 6357, 228220, 3625, 259518,
                    14635, 59430, 7629, 33328, 8267, 113342, 123816, 383090, 27952, 282142, 252550, 13903, 296090,
                    15763, 31432, 13381, 222986, 153402, 16643, 363938, 189940, 349852, 254284, 1023, 175990, 302872,
                    14911, 383042, 69712, 12497, 336100, 101170, 19223, 47268, 370900, 8759, 382912, 202118, 49000, 821,
                    176016, 17971, 47238, 12551, 332608, 144674, 14875, 92334, 141}, 34080), where);
        }
        return value;
    }
}
