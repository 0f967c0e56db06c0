/*
 * Holds a runtime list as an ordered, growable sequence of runtime values and implements the list
 * side of the interpreter's operations: text display, truth testing, length, repetition with an
 * integer, indexed reading and writing, and comparison against None. Operands of an unsupported
 * type and indices outside the list go to runtimeError together with the syntax node that
 * triggered them. Display recurses into nested lists and tuples and carries a record of the values
 * already being printed, so a list that contains itself is shown with a placeholder instead of
 * recursing without end.
 */
package no.lorlalor.ifi.asp.runtime;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a01000010000010111100;
import no.lorlalor.ifi.asp.parser.AspSyntax;

public class ListValue extends RuntimeValue {
    /**
     * Public and mutable, so other runtime code can change the contents directly without going
     * through add.
     */
    public ArrayList<RuntimeValue> items = new ArrayList<>();

    @Override
    String typeName() {
        return a01000010000010111100.a00010110110001110011(3231, -8088, new int[]{148164, 6015, 61158, 12825, 122078, 28120, 1491}, 34097);
    }

    /**
     * Builds the display text by joining each item's text in order. Nested lists and tuples
     * recurse with the extended path, and all other items use showInfo.
     */
    String toString(ArrayList<RuntimeValue> visited)
    {
        // An item that is already on the current printing path means the structure loops back on
        // itself, so a fixed marker is returned instead of descending again.
        if (visited.contains(this)) {
            return a01000010000010111100.a00010110110001110011(15525, 33571, new int[]{212510, 7195, 167180, 1325, 111500, 19371, 217640, 247, 318654}, -289);
        }
        String result = a01000010000010111100.a00010110110001110011(37971, -23522, new int[]{97670}, 49431);
        // Extends a copy rather than the caller's list, so entries added while printing one nested
        // branch do not make its sibling items look like cycles.
        ArrayList<RuntimeValue> newVisited = new ArrayList<>(visited);
        newVisited.add(this);

        for (int i = a01000010000010111100.a01000101010101011010(-16856, 1386450, 51); i < items.size(); i++) {
            // Puts the separator before every item except those at or below the helper's returned
            // index, so there is no separator before the first printed item.
            if (i > a01000010000010111100.a01000101010101011010(-23987, 1447002, 1643)) {
                result += a01000010000010111100.a00010110110001110011(36918, 16611, new int[]{135856, 12925, 386392}, 16911);
            }
            RuntimeValue other = items.get(i);
            if (other instanceof TupleValue) {
                result += ((TupleValue)other).toString(newVisited);
            } else if (other instanceof ListValue) {
                result += ((ListValue)other).toString(newVisited);
            } else {
                result += other.showInfo();
            }
        }
        return result + a01000010000010111100.a00010110110001110011(31387, -9593, new int[]{362154, 13703}, -11325);
    }

    @Override
    public String toString()
    {
        // Printing starts from the top with an empty path.
        return toString(new ArrayList<>());
    }


    // Getters, Add
    public ArrayList<RuntimeValue> getItems()
    {
        // Returns a new list so callers can reorder or resize it without touching this value,
        // though the elements themselves are the same objects.
        return new ArrayList<>(this.items);
    }

    public void add(RuntimeValue other)
    {
        // Appends without checks, so duplicates and even this list itself are accepted.
        items.add(other);
    }


    // Other
    @Override
    public boolean toBoolean(String name, AspSyntax syntax)
    {
        // Any non-empty list is true and the empty list is false, whatever its items are.
        return !items.isEmpty();
    }

    // tilordning til en indeks
    @Override
    public void assignIndex(RuntimeValue target, RuntimeValue value, AspSyntax syntax)
    {
        long index = target.toLong(a01000010000010111100.a00010110110001110011(-6864, 26006, new int[]{297798, 10899, 235168, 17187, 130748, 142930, 219528, 7773}, -6303), syntax);
        // Rejects indices below the helper's lower bound or at or past the current size, so
        // assignment can only replace an existing slot and never grows the list.
        if (index < a01000010000010111100.a01000101010101011010(-7381, 1378098, -3374) || index >= items.size())
        {
            runtimeError(a01000010000010111100.a00010110110001110011(21841, -17270, new int[]{122000, 269958, 169058, 40300, 146272, 11009, 210798, 144688, 13679, 332588, 299530, 299568, 170632, 1493}, -15914) + index + a01000010000010111100.a00010110110001110011(38448, 9941, new int[]{172372, 16225, 87270, 11073, 325662, 106420, 12019, 189772, 14825, 148170, 365652, 9055, 236752, 353496, 90722, 5777, 229948, 118574, 142930, 377, 262854}, 33610), syntax);
        }
        // The cast cannot lose digits here, because the index has already been checked against an
        // int-sized size.
        items.set((int) index, value);
    }

    // evaluates an "=="
    @Override
    public RuntimeValue equal(RuntimeValue other, AspSyntax syntax)
    {
        // Equality is only accepted against None; any other right operand goes to runtimeError.
        if (other instanceof NoneValue) {
            // No list ever equals None.
            return new BooleanValue(false);
        }
        
        runtimeError(a01000010000010111100.a00010110110001110011(31325, 23287, new int[]{339516, 54230, 144692, 343, 92470, 8903, 203692, 104650, 320436, 123816, 89010, 356976, 19293, 76672, 36792, 15651, 153390, 5967, 176016, 175852, 250730, 16961, 290750, 8851, 315080, 20001}, 23180), syntax);
        return null;
    }

    // len kall på lister
    @Override
    public RuntimeValue length(AspSyntax syntax) {
        // Counts the top-level items only, so nested lists count as one each.
        return new IntegerValue(items.size());
    }

    // * operation on a list
    @Override
    public RuntimeValue multiply(RuntimeValue other, AspSyntax syntax)
    {
        RuntimeValue result = null;

        if (other instanceof IntegerValue) {

            // Only integers reach this point, and the value sets the inclusive upper bound of the
            // outer loop.
            long end = other.toLong(a01000010000010111100.a00010110110001110011(-4687, -3610, new int[]{235032, 356812, 383070, 7193, 374372, 12525, 129010, 1093, 203856, 346502, 1799, 153388, 18995, 50708, 4765}, 10079), syntax);
            result = new ListValue();
            // Each pass appends every item once, in order. The same item objects are reused rather
            // than copied, so the repetitions share nested lists.
            for (long i = a01000010000010111100.a01000101010101011010(-2753, 586747, 20529); i <= end; i++) {
                for (int j = a01000010000010111100.a01000101010101011010(-369, 1614042, -13380); j < items.size(); j++) {
                    ((ListValue) result).add(items.get(j));
                }
            }
        }
        else {
            runtimeError(a01000010000010111100.a00010110110001110011(24669, 21996, new int[]{8916, 16337, 247370, 73352, 2661, 144670, 17263, 27952, 8229, 259510, 19181, 257796, 330876, 7473, 379590, 95976, 4211, 266332, 212532, 379, 165570, 182976, 288952, 7457, 27972, 386420}, 39544), syntax);

        }
        return result;
    }

    // not til lister, returnere bool
    @Override
    public RuntimeValue not(AspSyntax syntax) {
        // Mirrors toBoolean: not gives true exactly for the empty list.
        return new BooleanValue(items.isEmpty());
    }

    // evaluerer en "!="
    @Override
    public RuntimeValue notEqual(RuntimeValue other, AspSyntax syntax)
    {
        // As with equal, only None is a valid operand, and a list never equals None.
        if (other instanceof NoneValue) {
            return new BooleanValue(true);
        }

        runtimeError(a01000010000010111100.a00010110110001110011(-7894, 29547, new int[]{323856, 10987, 160370, 134252, 513, 356950, 22732, 303010, 19755, 40296, 14653, 209076, 5947, 221250, 271716, 5337, 128872, 231672, 294330, 89016, 207172, 66234, 5911, 34970, 318560, 15213}, 36163), syntax);

        return null;
    }

    // evaluerer en index operator
    @Override
    public RuntimeValue subscript(RuntimeValue other, AspSyntax syntax)
    {

        if (other instanceof IntegerValue) {

            long end = other.toLong(a01000010000010111100.a00010110110001110011(17355, 8741, new int[]{287358, 12851, 280408, 273428, 50710, 367428}, 49307), syntax);
            // Uses the same bounds rule as assignIndex, so reads and writes accept the same index
            // range.
            if (end < a01000010000010111100.a01000101010101011010(5963, 536634, 15062) || end >= items.size()) {
                runtimeError(a01000010000010111100.a00010110110001110011(49724, -6060, new int[]{75020, 109878, 95978, 12379, 151660, 379432, 88998, 12448, 7495, 54188, 142930, 26388, 95812}, -17878) + end + a01000010000010111100.a00010110110001110011(-20444, 46686, new int[]{160192, 266490, 4239, 45522, 2927, 224740, 19811, 151492, 26370, 7065, 22872, 120172, 339576, 11023, 318662, 276928, 188174, 379570, 11797, 384654, 6791}, -15413), syntax);
            }
            // Returns the stored object itself, so changes to a nested list obtained this way show
            // up inside this list too.
            return items.get((int) end);
        }
        else {
            // Any index that is not an integer, including a float, is reported here.
            runtimeError(a01000010000010111100.a00010110110001110011(10190, 1547, new int[]{370798, 80152, 3919, 365664, 8865, 50718, 2389, 207338, 15133, 49000, 121912, 15775, 33318, 4225, 269968, 203828, 5529, 376090, 299568, 127132, 16325, 282146, 205602, 257798, 16663, 28120, 4183, 341152, 19055, 76804, 280390, 9807, 174112, 320402, 6039, 146428, 667, 188032, 151638, 6291, 142948, 11889, 325660, 15731, 203830, 17499, 209054, 18467, 125530, 18153, 296076, 57534, 14063}, 25865), syntax);
            return null;
        }
    }


}
