/*
 * Implements a dictionary value for the interpreter's runtime. Its entries live in a string-keyed
 * HashMap that both index assignment and lookup go through. Keys come from findName on the index
 * value, so a write replaces any earlier entry with the same name. Printing recurses into nested
 * dictionaries and lists, passing down the list of enclosing containers so that a cycle prints a
 * marker. Equality tests give a result only against None; any other operand goes to error.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.parser.a10100000011110101001;

public class DictValue extends Value {

    /**
     * HashMap iteration order is unspecified, so toText may print entries in an order that differs
     * from insertion order.
     */
    HashMap<String, Value> members = new HashMap<>();

    @Override
    String typeName() {
        return a11001001011101100110.a00010110010101011000(
                638, 29308, new int[]{127268, 19199, 256038, 15573, 158586, 12647, 238660, 14721, 182958, 55950, 3403, 233428, 384782, 195156, 82070}, 30582);
    }

    private String quote(String s) {
        // The key gets one pair of delimiters when indexOf finds character 39 at or beyond the
        // helper's threshold, and the other pair otherwise.
        if (s.indexOf(39) >= a11001001011101100110.a00111001000100100010(19505, 1179738, -9857)) {
            return a11001001011101100110.a11100000011011010010(
                    10284, 19876, 991852) + s + a11001001011101100110.a11100000011011010010(38113, 39710, 1204828);
        }
        return a11001001011101100110.a00010110010101011000(
                -4887, 14902, new int[]{149766, 2365}, 40530) + s + a11001001011101100110.a00010110010101011000(49560, 41797, new int[]{45366}, 13907);
    }

    // visited holds the containers already being printed, so that cyclic structures terminate
    String toText(ArrayList<Value> visited) {
        // Only containers on the current path from the root count here, so a dictionary nested
        // inside itself prints a fixed marker instead of recursing forever.
        if (visited.contains(this)) {
            return a11001001011101100110.a00010110010101011000(-24715, 21246, new int[]{142974, 282020, 369020, 229820, 80338}, 42085);
        }
        String result = a11001001011101100110.a00010110010101011000(-11016, 11321, new int[]{68154, 5801}, -13034);
        // The list is copied, so all children of this dictionary see the same ancestor set, and a
        // child's additions never leak to its siblings. For example, {a: e, b: e} prints e in full
        // twice.
        ArrayList<Value> newVisited = new ArrayList<>(visited);
        newVisited.add(this);
        for (String key : members.keySet()) {
            // A separator goes before an entry only once result is longer than the helper's
            // threshold.
            if (result.length() > a11001001011101100110.a00111001000100100010(22166, 824779, 24303))
                result += a11001001011101100110.a00010110010101011000(9030, -12307, new int[]{101056, 313312, 15123}, -8304);
            Value value = members.get(key);
            // Only dictionary and list children receive newVisited, because cycles can pass
            // through either container type; other values print with their plain toText().
            if (value instanceof DictValue)
                result += quote(key) + a11001001011101100110.a00010110010101011000(3899, -11342, new int[]{132404, 17613, 74932, 9545}, -20701)
                        + ((DictValue) value).toText(newVisited);
            else if (value instanceof ListValue)
                result += quote(key) + a11001001011101100110.a00010110010101011000(-18511, 12658, new int[]{355124, 116692, 9411}, 32058)
                        + ((ListValue) value).toText(newVisited);
            else result += quote(key) + a11001001011101100110.a00010110010101011000(33129, 6537, new int[]{355124, 95812}, 2052) + value.toText();
        }
        return result + a11001001011101100110.a00010110010101011000(48062, -19168, new int[]{167338}, 12810);
    }

    @Override
    public String toString() {
        // Printing starts from the root with no enclosing containers.
        return toText(new ArrayList<>());
    }

    public void setMember(String name, Value value) {
        // A duplicate name overwrites the earlier value.
        members.put(name, value);
    }

    @Override
    public boolean hasName(String name, a10100000011110101001 location) {
        // The name argument is ignored: the result is true for any non-empty dictionary.
        return !members.isEmpty();
    }

    @Override
    public void assign(Value indexValue, Value v, a10100000011110101001 location) {
        // Index assignment resolves the index to a name and stores under it, replacing any
        // existing entry.
        String name = indexValue.findName(a11001001011101100110.a00010110010101011000(
                32170, 14369, new int[]{257778, 290848, 13045, 304748, 177730, 367428, 85}, 16797), location);
        setMember(name, v);
    }

    @Override
    public Value equal(Value v, a10100000011110101001 location) {
        // Against None the result is false; any other operand goes to error, and null is returned
        // if error returns.
        if (v instanceof NoneValue)
            return new BoolValue(false);
        error(a11001001011101100110.a00010110010101011000(-4625, -22421, new int[]{233376, 374390, 5893, 148172, 16895, 24610, 4405, 175852, 170770, 191676, 83796, 14331, 130770, 153396, 13143, 47092, 141192, 17395, 129030, 172536, 356812, 3509, 57590, 11901, 289010, 228080, 16551}, 4964), location);
        return null;
    }

    @Override
    public Value length(a10100000011110101001 location) {
        // Counts distinct keys, since each key appears once in the map.
        return new IntegerValue(members.size());
    }

    @Override
    public Value not(a10100000011110101001 location) {
        // True exactly when there are no members, so an empty dictionary negates to true.
        return new BoolValue(members.isEmpty());
    }

    @Override
    public Value notEqual(Value v, a10100000011110101001 location) {
        // Mirrors equal: true against None, error otherwise.
        if (v instanceof NoneValue)
            return new BoolValue(true);
        error(a11001001011101100110.a00010110010101011000(
                9988, -16745, new int[]{356916, 4387, 219530, 9825, 316952, 177730, 15729, 74932, 205570, 221256, 381336, 75090, 170796, 2749, 146272, 11959, 287352, 55950, 290856, 104512, 14595, 327234, 349910, 2599, 222860}, 28252), location);
        return null;
    }

    @Override
    public Value lookup(Value v, a10100000011110101001 location) {

        Value v_ = null;

        // Only a Name index is accepted. A missing key produces an error whose message embeds the
        // key, and v_ stays null on every error path.
        if (v instanceof Name) {
            String key = v.findName(a11001001011101100110.a00010110010101011000(25340, 13209, new int[]{207308, 48978, 28086, 170800, 214278, 202110, 50728, 14159, 289082, 50736, 8183, 127310, 10905, 278512, 43762, 423, 43750, 163850}, 744), location);
            v_ = members.get(key);
            if (v_ == null)
                error(a11001001011101100110.a00010110010101011000(
                        -9796, -19513, new int[]{369064, 22878, 11155, 386526, 76840, 290838, 5885, 38550, 16681, 160348, 3193, 148142, 1527, 228216, 386570, 4283, 308092, 135982, 19205, 256030, 451, 64670, 16917, 360292, 195006}, 22518)
                        + key + a11001001011101100110.a00010110010101011000(40644, 25145, new int[]{297666, 210652, 7383, 21162, 13157, 176008, 9651, 172508, 2929, 231670, 8597, 276912, 377838, 323908, 264730, 9451, 85508, 351594}, -14455), location);
        } else {
            error(a11001001011101100110.a00010110010101011000(46707, 6339, new int[]{285538, 226312, 1257, 97688, 8791, 177738, 14125, 336066, 14571, 189940, 202098, 3227, 337830, 17159, 236908, 292562, 11383, 104676, 219530, 13391, 360292, 19879, 19402, 8919, 216010, 297830, 363772, 18915, 322166, 42042, 191678, 14645, 285640, 69712, 17649, 75064, 242110, 15011, 299392, 5355, 297782, 16157, 41872, 9435, 316960, 14135, 104650, 1251, 205608, 18159, 374380, 12691, 40132, 927, 191678, 19999, 372640, 245616, 6899, 216018, 17389, 247348, 7739, 134234, 88854, 15581}, 3969), location);
        }
        return v_;
    }

}
