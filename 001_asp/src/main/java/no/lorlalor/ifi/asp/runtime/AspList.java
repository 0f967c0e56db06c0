/*
 * Holds an Asp list value as a mutable ArrayList of AspObject and implements the runtime
 * operations the interpreter dispatches to it: indexing, item assignment, length, truthiness,
 * repetition by an integer and conversion to text. Indexed reads and writes check the index
 * against the current size before touching the list, and other unsupported cases are reported
 * through runtimeError with the caller's Location. Printing goes through stringify, which passes
 * along a list of the containers already being printed so that a list or tuple nested inside
 * itself prints as a fixed marker instead of recursing forever.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.Location;

public class AspList extends AspObject {

    /**
     * Public and changed in place by add and setItem, so any caller can alter it directly even
     * though getItems hands out a copy.
     */
    public ArrayList<AspObject> items = new ArrayList<>();

    @Override
    String typeName() {
        return Decoder.decodeString(48674, 16481,
                new int[]{188184, 198618, 334358, 310000, 19159}, -23007);
    }

    /**
     * Builds the text by appending each element in order, with a separator before every element
     * after the first, between opening and closing text. Nested lists and tuples receive newSeen,
     * which tracks only the chain of enclosing containers, and all other elements use asString.
     */
    String stringify(ArrayList<AspObject> seen) {
        if (seen.contains(this)) {
            return Decoder.decodeString(-1643, 28048,
                    new int[]{334310, 1795, 104540, 97580, 14809, 74960, 243834}, -22215);
        }
        String s = Decoder.decodeString(23060, 15969, new int[]{82010}, 46207);
        // Copies seen rather than adding to it, so entries from one branch do not leak into its
        // siblings: a list that appears twice side by side prints twice, while a list that
        // contains itself hits the check above.
        ArrayList<AspObject> newSeen = new ArrayList<>(seen);
        newSeen.add(this);
        for (int i = Decoder.decodeInt(-2189, 382122, -521); i < items.size(); i++) {
            if (i > Decoder.decodeInt(-1111, 1277874, -24528)) {
                s += Decoder.decodeString(-4508, 45245, new int[]{379456, 9501, 22732}, 25923);
            }
            AspObject item = items.get(i);
            if (item instanceof AspTuple) {
                s += ((AspTuple) item).stringify(newSeen);
            }else if(item instanceof AspList) {
                s += ((AspList) item).stringify(newSeen);
            } else {
                s += item.asString();
            }
        }
        return s + Decoder.decodeString(38725, 8397, new int[]{341274}, 46439);
    }

    @Override
    public String toString() {
        // Starts with an empty seen list, so the outermost list is never treated as a repeat.
        return stringify(new ArrayList<AspObject>());
    }

    public ArrayList<AspObject> getItems() {
        // Returns a new ArrayList holding the same element references, so callers can resize or
        // reorder it without affecting this list, though the elements themselves stay shared.
        return new ArrayList<AspObject>(items);
    }

    //Adds the item directly to the list
    public void add(AspObject M) {
        items.add(M);
    }

    @Override
    public boolean isTruthy(String op, Location loc) {
        // Empty lists are false and any other list is true; op is not used.
        return !items.isEmpty();
    }

    @Override
    public void setItem(AspObject inx, AspObject val, Location loc) {
        long index = inx.intValue(Decoder.decodeString(-19736, -5121,
                        new int[]{132498, 3289, 273448, 323888, 156850, 12893, 66408}, -3857),
                loc);
        if (index < Decoder.decodeInt(23447, 1801962, -12919)
                || index >= items.size()) {
            runtimeError(Decoder.decodeString(13214, 34995,
                    new int[]{189860, 50718, 108158, 200380, 1571, 66232, 8713, 21138, 384808, 4267, 323888, 909, 134230, 12829,
                        231708, 16431, 94072, 12703}, -2869)
                    + index + Decoder.decodeString(45951, -15026,
                            new int[]{261112, 102930, 283902, 4169, 29860, 2751, 268072, 14175, 327390, 196872, 1759, 315052, 19851,
                                89016, 259502, 229948, 21134, 897, 370870, 360294, 5181}, -20757),
                    loc);
        }
        // This point is only reached after the index has been checked against items.size(), which
        // is an int, so the cast does not truncate.
        items.set((int) index, val);
    }

    @Override
    public AspObject contains(AspObject val, Location loc) {
        // Only an AspUndefined argument gets an answer, which is false; any other value is
        // reported as a runtime error and null is returned.
        if (val instanceof AspUndefined) {
            return new AspBool(false);
        }
        runtimeError(Decoder.decodeString(25794, 18817,
                new int[]{132456, 4239, 254330, 6561, 184712, 144670, 6513, 134092, 331, 132490, 94236, 135996, 38550, 4827, 146436,
                    276772, 22872, 249090, 9321, 99456, 348112, 116750, 13585, 369050,
                    12320, 8981}, -12662), loc);
        return null;
    }

    @Override
    public AspObject len(Location loc) {
        return new AspInt(items.size());
    }

    @Override
    public AspObject multiply(AspObject val, Location loc) {
        AspList list = null;
        if (val instanceof AspInt) {
            long times = val.intValue(Decoder
                    .decodeString(14520, 28657,
                            new int[]{177612, 13697, 266332, 14689, 22890, 59432, 14011, 64630, 156876, 10915, 297782, 17727, 193408, 139448},
                            29483), loc);
            // Builds a fresh list by appending all current items, in their original order, once
            // per pass of the outer loop. The same element objects are added, not copies, so
            // changing a nested list shows up in every repetition.
            list = new AspList();
            for (long i = Decoder.decodeInt(7258, 580483, -18470); i <= times; i++) {
                for (int n = Decoder.decodeInt(-9660, 1292490, 2698); n < items.size(); n++) {
                    list.add(items.get(n));
                }
            }
        } else {
            // A factor that is not an AspInt is an error, and list stays null.
            runtimeError(Decoder
                    .decodeString(14715, 23970,
                            new int[]{287316, 2419, 62930, 19101, 170792, 3879, 259510, 283732, 18195, 88990, 19071, 22896, 1471, 290856, 19637,
                                235170, 13113, 66396, 295912, 62892, 13015, 276930, 143, 151656, 170632, 104532, 2791, 184580}, 1415),
                    loc);
        }
        return list;
    }

    @Override
    public AspObject not(Location loc) {
        // Mirrors isTruthy: true exactly when the list is empty.
        return new AspBool(items.isEmpty());
    }

    @Override
    public AspObject in(AspObject val, Location loc) {
        // Unlike contains, an AspUndefined argument gives true here; anything else is an error.
        if (val instanceof AspUndefined) {
            return new AspBool(true);
        }
        runtimeError(Decoder.decodeString(40339, -17368,
                new int[]{196836, 18245, 170810, 78572, 268210, 182812, 15039, 370870, 363936, 73356, 311730, 54216, 83632, 299532,
                    144690, 200376, 17859, 346372, 8251, 193254, 34970, 242000}, 12414),
                loc);
        return null;
    }

    @Override
    public AspObject getItem(AspObject inx, Location loc) {
        // Only AspInt indexes are accepted. After the range check the index is below items.size(),
        // so the int cast is exact.
        if (inx instanceof AspInt) {
            long index = inx.intValue(Decoder.decodeString(7037, -10602,
                            new int[]{42018, 191668, 2815, 264728, 306490, 12801, 337848, 3309}, -16985),
                    loc);
            if (index < Decoder.decodeInt(-19163, 1877130, -19662)
                    || index >= items.size()) {
                runtimeError(Decoder.decodeString(21708, -8154,
                        new int[]{255980, 329118, 9583, 280418, 66400, 295912, 169038, 261268, 6563, 217748, 210790, 7401, 334368, 9601,
                            217612, 12899}, 28073)
                        + index + Decoder.decodeString(-15223, 32144,
                                new int[]{97552, 10579, 45510, 781, 104682, 5211, 372640, 194992, 132510, 7365, 257772, 2529, 236752,
                                    15491, 360456, 202082, 343048, 15165, 252554, 9455, 282130, 346374, 7469}, -5493),
                        loc);
            }
            return items.get((int) index);
        }
        // Indexes that are not AspInt fall through to this error, and null is returned.
        runtimeError(Decoder.decodeString(-10705, 20406,
                new int[]{382978, 198472, 135984, 19409, 31578, 222998, 6027, 320440, 16729, 99292, 162078, 10013, 320428, 71588, 9053,
                    245590, 19243, 61188, 259372, 6239, 231686, 290862, 7141, 130778, 374380, 264592, 19993, 316924, 19963, 386530, 14693,
                    135832, 973, 283862, 313468, 11797, 38392, 17853, 26358, 11979, 69868, 207, 181240, 13609, 358690, 7359, 162074, 689,
                    15910, 19349, 21156, 8814, 5981}, -4871),
                loc);
        return null;
    }

}
