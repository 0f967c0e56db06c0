/*
 * Wraps a mutable ArrayList of runtime values as a list value and gives it the list operations the
 * runtime dispatches to: truth and emptiness by element count, length, bounds-checked index read
 * and write, membership tests, repetition by an integer and printing. Reads and writes both
 * convert the index with toLong and check it against the current size before touching the
 * ArrayList, reporting a runtime error through the parser when it is out of range. Printing
 * threads a visited list through nested lists and functions so that a list containing itself does
 * not recurse forever.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Decoder;
import no.lorlalor.ifi.asp.parser.Parser;

public class ListValue extends Value {

    /**
     * Public and mutable, so callers may change the elements directly as well as through add and
     * assign.
     */
    public ArrayList<Value> items = new ArrayList<Value>();

    
    @Override
    String typeName() {
	return Decoder.decode(-7415, 19915, new int[]{247344, 2377, 87258, 15593, 141218, 304780}, 26121);
    }

    
    // visited holds the lists and functions already being printed, so cyclic references stop
    String toString(ArrayList<Value> visited) {
        if (visited.contains(this)) {
            return Decoder.decode(-18228, 21156, new int[]{252530, 54080, 8733, 327260, 153260, 309954}, 19839);
        } else {
            String result = Decoder.decode(-1733, 29940, new int[]{346490, 17875}, 42311);
            // A copy rather than the caller's list, so only enclosing lists count as visited and a
            // list appearing twice side by side prints in full both times.
            ArrayList<Value> newVisited = new ArrayList<>(visited);
            newVisited.add(this);

            for (int i = Decoder.decodeInt(-4612, 517842, -6459); i < items.size(); i++) {
                // Puts a separator before every element past the decoded threshold, so none goes
                // before the first.
                if (i > Decoder.decodeInt(8885, 2025378, -17322)) {
                    result += Decoder.decode(-22829, 5631, new int[]{386416, 76672, 16787}, 28149);
                }
                Value element = items.get(i);
                // Functions and nested lists take the visited list so cycles through them are
                // caught; other values print with toStr.
                if (element instanceof Function) {
                    result += ((Function) element).toString(newVisited);
                } else if (element instanceof ListValue) {
                    result += ((ListValue) element).toString(newVisited);
                } else {
                    result += element.toStr();
                }
            }
            return result += Decoder.decode(30268, 26240, new int[]{329094}, 31111);
        }
    }

    @Override
    public String toString() {
        return toString(new ArrayList<>());
    }

    /**
     * Shallow copy: the returned list can be reordered without touching this one, but the elements
     * are shared.
     */
    public ArrayList<Value> getItems() {
        return new ArrayList<>(items);
    }

    public void add(Value other) {
        items.add(other);
    }

    @Override
    public boolean isTrue(String pos, Parser parser) {
        return !items.isEmpty();
    }

    @Override
    public void assign(Value index, Value val, Parser parser) {
        long indexLong = index.toLong(Decoder.decode(6567, 16729, new int[]{383058, 1887, 205588, 339548, 80290, 17519, 320448, 6685}, -24616), parser);
        // After this check the index is below items.size(), so the int cast on the next step
        // cannot overflow.
        if (indexLong < Decoder.decodeInt(-19728, 1657890, -15429) || indexLong >= items.size()) {
            Value.runtimeError(Decoder.decode(7877, -20895, new int[]{212480, 242118, 97718, 1075, 287380, 348112, 3295, 35058, 261, 299548, 222968, 19611, 214270, 310008, 271552, 14523}, 30457) + indexLong + Decoder.decode(18924, 4400, new int[]{33172, 8973, 325650, 360462, 151660, 360292, 8970, 19405, 216012, 13449, 15772, 12441, 193416, 15285, 172502, 19699, 304768, 9315, 386534, 15115, 355210, 4247, 78414, }, 13837), parser);
        }
        items.set((int) indexLong, val);
    }

    @Override
    public Value contains(Value objectInput, Parser parser) {
        // Only a NoneValue operand is accepted and it is never reported as a member; any other
        // operand raises a runtime error.
        if (objectInput instanceof NoneValue) {
            return new BoolValue(false);
        } else {
            runtimeError(Decoder.decode(-18695, -11818, new int[]{75036, 8990, 5755, 372632, 353470, 377692, 15835, 88990, 9619, 245616, 379596, 48990, 8976, 8149, 238492, 181212, 275190, 257796, 76672, 29750, 188090, 17827, 294200, 15097}, 22989), parser);
            return null;
        }
    }

    @Override
    public Value length(Parser parser) {
        return new IntValue(items.size());
    }

    @Override
    public Value slice(Value arg, Parser parser) {
        ListValue result = null;

        // An integer argument makes a new list holding the whole of items once for each step of
        // the outer loop, in order; for example, with items [a, b] and two outer steps the result
        // is [a, b, a, b].
        if (arg instanceof IntValue) {

            long end = arg.toLong(Decoder.decode(-9805, -21133, new int[]{292452, 13991, 175852, 15951, 163830, 344792, 9445, 301270, 313476, 40262, 3283, 142948, 10419, 243848, 4945}, -24600), parser);

            result = new ListValue();
            for (long i = Decoder.decodeInt(-24518, 158707, -7227); i <= end; i++) {
                for (int j = Decoder.decodeInt(19962, 2044170, 6365); j < items.size(); j++) {
                    result.add(items.get(j));
                }
            }
        } else {
            runtimeError(Decoder.decode(-4511, 42486, new int[]{304716, 8253, 379610, 913, 297812, 36790, 1257, 341152, 202090, 94236, 83796, 6431, 207330, 6137, 233436, 349852, 14013, 102912, 61170, 384816, 2105, 48832, 2187, 299412, 137600, 1669}, -1575), parser);
        }
        // Stays null when the argument is not an IntValue.
        return result;
    }

    @Override
    public Value empty(Parser parser) {
        return new BoolValue(items.isEmpty());
    }

    @Override
    public Value notContains(Value objectInput, Parser parser) {
        // Mirrors contains: a NoneValue operand always gives true, anything else is a runtime
        // error.
        if (objectInput instanceof NoneValue) {
            return new BoolValue(true);
        } else {
            runtimeError(Decoder.decode(20409, 21163, new int[]{170736, 16301, 184730, 304772, 621, 120310, 12739, 191512, 13381, 57670, 9525, 311736, 1139, 115116, 87270, 455, 203856, 7101, 337672, 43752, 18419, 209070, 285636, 12617, 311572, 1887, 254154, 14425, 254210, 15167, 19280, 7331}, -1208), parser);
            return null;
	}       
    }

    
    @Override
    public Value getItem(Value i, Parser parser) {

	if (i instanceof IntValue) {
	    long index = i.toLong(Decoder.decode(-20588, -20061, new int[]{276918, 118588, 336068, 13169, 214270, 155148, 11347}, -23833), parser);
	    // The same range rule as assign, so reads and writes reject the same indexes.
	    if (index < Decoder.decodeInt(2528, 1302930, -23110) || index >= items.size()) {
		runtimeError(Decoder.decode(11678, -15613, new int[]{250760, 149898, 101198, 12135, 102940, 26212, 13527, 8958, 170788, 13241, 303008, 7353, 219490, 19693, 240408, 9881, 221092}, 32769) + index + Decoder.decode(-17929, 48728, new int[]{163672, 245610, 3473, 264762, 322180, 175852, 334350, 200352, 236752, 26376, 254282, 266488, 1685, 344774, 16521, 306490, 309834}, 30333), parser);
	    }
            return items.get((int) index);

	} else {
            // Non-integer indexes are rejected, even ones a toLong conversion could handle.
            runtimeError(Decoder.decode(33680, -19660, new int[]{240298, 19409, 252412, 278664, 11301, 386538, 8297, 87278, 16917, 259540, 511, 132352, 254298, 13269, 137728, 13767, 130748, 6457, 233410, 7269, 163848, 322012, 15415, 303026, 73362, 214298, 887, 282160, 306352, 153364, 697, 334330, 12793, 139312, 8155, 85502, 332608, 118432, 113358, 12795, 66388, 266500, 381310, 15523, 125534, 13615, 264730, 1089, 17676, 301134, 5391}, 21913), parser);
            return null;
	}
    }
}
