/*
 * Parses and runs a for loop of the form in the grammar comment, holding the loop name, the range
 * expression and the body suite. At run time the range is evaluated once and checked to be an
 * a10001111000110110001, and its elements are visited in order. For each element, the name and
 * element are handed to the current scope, a trace line is written, and the body runs in that same
 * scope. The statement itself yields null.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a10001111000110110001;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class ForStmt extends a10011010110100001010 {

    a10011101101001000011 variable;
    a00110111111011100100 range;
    a00001101101001100010 body;

    ForStmt(int n) {
        super(n);
    }

    // ForStmt:   'for'  Name 'in'  Expression  ':'  Suite
    static ForStmt parse(a10111010000101000000 s) {
        enterRule(a10010110111100001001.a00101101111000101101(-20613,4976,new int[]{59412, 263010, 15717, 236916, 325492, 14419, 323918, 4833,
                        351760, 5519, 139466, 8057, 202120},47864)); 
        ForStmt forStmt = new ForStmt(s.a10000010100011101000());
        // Each skip expects the named token kind at this point, so the token order here must match
        // the grammar comment exactly.
        skip(s, a01001001000101111011.FOR);
        forStmt.variable = a10011101101001000011.parse(s);
        skip(s, a01001001000101111011.IN);
        forStmt.range = a00110111111011100100.parse(s);
        skip(s, a01001001000101111011.COLON);
        forStmt.body = a00001101101001100010.parse(s);
        leaveRule(a10010110111100001001.a00101101111000101101(24832,16477,new int[]{134232, 533, 99450, 127296, 12292, 153398, 7031, 275200,
                        134246, 15561, 306520, 2507},-17671)); 
        return forStmt;
    }

    @Override
    void analyze() {
        // Reports alternate with the child analyses, so output from the three reports and the
        // three children comes in a fixed order that follows the source.
        report(a10010110111100001001.a00101101111000101101(28997,7524,new int[]{162072, 249090, 224736, 18871, 114952},17289)); 
        variable.analyze();
        report(a10010110111100001001.a00101101111000101101(23915,9297,new int[]{344632, 271698, 9587, 172528, 5999, 182812},47437)); 
        range.analyze();
        report(a10010110111100001001.a00101101111000101101(14675,11844,new int[]{38444, 12685, 334192},8030)); 
        body.analyze();
    }

    @Override
    a11011100001110010011 execute(a00011011100010011100 curScope) throws a01111011000011111011 {
        // The range is evaluated only once, before the loop, so changes the body makes are not
        // picked up by re-evaluating it.
        a11011100001110010011 InnerValue = range.execute(curScope);
        // A range result of any other type is passed, with this node, to
        // a11011100001110010011.a01001100001010111111 instead of being iterated.
        if (!(InnerValue instanceof a10001111000110110001)) {
            a11011100001110010011.a01001100001010111111(a10010110111100001001.a00101101111000101101(-23272,-16324,new int[]{111548, 64650, 1829, 214296, 259372, 7371, 261264,
                            9439, 379590, 101190, 219512, 87112, 235176, 276902,
                            289108, 1245, 282134, 356950, 196732, 19985, 325638,
                            4659, 355238, 3971, 123652, 6879, 179488, 65, 28110,
                            5363, 353500, 16407, 17512, 3099, 242102, 11205, 87112,
                            15819, 275184, 207318, 10718, 310000, 116694, 15183},-979),this);
        }
        a10001111000110110001 list = (a10001111000110110001)InnerValue;

        // c numbers the iterations for the trace; because it is pre-incremented, the first trace
        // shows its start value plus one.
        int c = a10010110111100001001.a01000011000111001111(18233,851922,4408);

        for (a11011100001110010011 i:list.a01000011101010111111) {
            // The name and element go to curScope.a10110001111010000011 on the same scope the body
            // runs in, so no scope is created per iteration. An empty list makes no such call and
            // never runs the body.
            curScope.a10110001111010000011(variable.variable, i);
            trace(a10010110111100001001.a00101101111000101101(12894,-8878,new int[]{356952, 3273, 155130, 8497, 156876, 10917, 201952,
                            240238},44636) + (++c) +a10010110111100001001.a00101101111000101101(11173,47951,new int[]{118484, 18791, 52312},12592)+ variable.variable + a10010110111100001001.a00101101111000101101(-4031,-21796,new int[]{226312, 9237, 365570, 10869, 281992, 15315},-12775)+ i.a11100100001011010111());
            // The body's result is discarded; only its effects on curScope carry over between
            // iterations.
            body.execute(curScope);
        }

        return null;
    }
}
