/*
 * Parses and evaluates a sequence of terms, each optionally preceded by an entry from postfixes
 * and joined to the next term by a connector. Evaluation computes each term, applies its postfixes
 * entry to that value, and then folds the values left to right into one accumulated result through
 * the connectors. This differs from ChainedExpr, which works on neighbouring operands. The three
 * lists are kept index-aligned by the parser, which print and evaluation both rely on.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class OperatorChain extends a10101101100111011011 {
    /**
     * After parse, postfixes and terms have equal length and connectors is one shorter; postfixes
     * may hold null entries.
     */
    ArrayList<a11001111101000100011> connectors = new ArrayList<>();
    ArrayList<a10011101000101110011> postfixes = new ArrayList<>();
    ArrayList<a11110011101001001110> terms = new ArrayList<>();

    OperatorChain(int n) {
        super(n);
    }

    static OperatorChain parse(a10111010000101000000 s) {
        a01100010000001010111(a10010110111100001001.a00101101111000101101(42744, 29311, new int[]{78552, 122042, 71586, 4057, 363940, 170790, 13155, 182976}, 36493));

        OperatorChain operatorChain = new OperatorChain(s.a10000010100011101000());

        while (true) {
            // The entry stored in postfixes is parsed before its term; when
            // s.a00100010101101001011() is false, a null keeps the index aligned with terms.
            if (s.a00100010101101001011())
                operatorChain.postfixes.add(a10011101000101110011.a10100100011001111110(s));
            else
                operatorChain.postfixes.add(null);
            operatorChain.terms.add(a11110011101001001110.a10100100011001111110(s));

            // Breaking here, before a connector is read, guarantees the chain never ends on a
            // connector.
            if (!s.a00101000101001110000()) break;

            operatorChain.connectors.add(a11001111101000100011.a10100100011001111110(s));
        }
        a10101011010001111100(a10010110111100001001.a00101101111000101101(14046, 31121, new int[]{376092, 132482, 8547, 78546, 177760, 291, 191670, 16939, 111636, 4191}, 6367));
        return operatorChain;
    }

    @Override
    void a00100100111000011101() {

        // Printing mirrors the parse order: the postfixes entry, then the term, then the connector
        // that follows it.
        for (int i = a10010110111100001001.a01000011000111001111(2348, 499050, 15494); i < terms.size(); ++i) {
            // The null check skips terms parsed without a postfixes entry.
            if (postfixes.get(i) != null) postfixes.get(i).a00100100111000011101();
            terms.get(i).a00100100111000011101();
            if (i < connectors.size()) connectors.get(i).a00100100111000011101();
        }
    }

    @Override
    a11011100001110010011 a00001001100001000101(a00011011100010011100 d)
            throws a01111011000011111011 {

        // result stays null until the index tested below assigns it the first value; every later
        // index combines v into it.
        a11011100001110010011 result = null;

        for (int i = a10010110111100001001.a01000011000111001111(-2123, 1342602, -6787); i < terms.size(); ++i) {
            a11011100001110010011 v = terms.get(i).a00001001100001000101(d);
            if (postfixes.get(i) != null) {
                // The postfixes entry transforms only the value of its own term, before that value
                // is combined through a connector.
                switch (postfixes.get(i).a00100111100101001111) {
                    case a11101100110010111100:
                        v = v.a00100010000001001000(this);
                        break;
                    case a10110000001101111110:
                        v = v.a00001101100110110011(this);
                        break;
                    // Any other kind is reported through Main.a11011110101101001101 with the kind
                    // in the message.
                    default:
                        Main
                                .a11011110101101001101(a10010110111100001001.a00101101111000101101(-24741, 46788, new int[]{219434, 19237, 356964, 2085, 355224, 3267, 193390, 177734, 18839, 127262,
                                        10637, 313464, 14671, 283732, 131, 276932, 10501, 109896, 4721, 242110,
                                        2593, 353472, 64638, 372648, 18635, 141052, 169050, 268232, 14423, 90730,
                                        113376, 275162, 120340, 17891, 292590, 1489, 381336, 19751, 348164, 16181,
                                        85372}, -12804)
                                        + postfixes.get(i).a00100111100101001111
                                        + a10010110111100001001.a00101101111000101101(11967, -20566, new int[]{243714, 8485}, 17740));
                }
            }

            // This branch seeds the accumulator instead of combining, because there is no earlier
            // value yet.
            if (i == a10010110111100001001.a01000011000111001111(-6488, 542898, 17759))
                result = v;
            else {
                // The connector is looked up by an offset from i, since each connector sits
                // between the previous term and this one.
                switch (connectors.get(i - a10010110111100001001.a01000011000111001111(1127, 1630747, -16279)).a00100111100101001111) {
                    case a10011001010001000110:
                        // Each case replaces result with result combined with v, so with three
                        // terms the second connector acts on the result of the first connector,
                        // not on the middle term alone.
                        result = result.a01000011010101011111(v, this);
                        break;

                    case a10011100001010001101:
                        result = result.a11110000100001010101(v, this);
                        break;

                    case a10110011110010110001:
                        result = result.a10001100011000100110(v, this);
                        break;


                    case a11000001001101100010:
                        result = result.a10110110001100101111(v, this);
                        break;

                    // A connector kind outside the four handled cases is reported through
                    // Main.a11011110101101001101.
                    default:
                        Main.a11011110101101001101(a10010110111100001001.a00101101111000101101(41777, 2356, new int[]{83714, 36804, 14184, 54190, 12687, 243854, 3473, 294302, 13259, 308244, 7939,
                                        36652, 4907, 316932, 3045, 55922, 313446, 13167, 78580, 18667, 19410,
                                        2417, 275196, 17999, 80152, 10037, 68130, 18637, 250832, 3793, 336070,
                                        14196, 7621, 99422, 310000, 66390, 38556, 325544, 377692}, 26410)
                                        + connectors.get(i - a10010110111100001001.a01000011000111001111(19346, 851923, 20792)).a00100111100101001111
                                        + a10010110111100001001.a00101101111000101101(-3372, -16620, new int[]{61014}, 10827));
                }
            }
        }
        // Returns the fully folded value after every term and connector has been applied in order.
        return result;
    }
}
