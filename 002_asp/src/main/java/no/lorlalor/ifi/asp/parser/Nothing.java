/*
 * Represents the 'pass' statement: parsing consumes the single PASS token and builds a node with
 * no children. Analysis emits one fixed report. Evaluation ignores the scope and yields a fresh
 * a01010011011011110101 value, so the node does nothing beyond producing that value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a11001001011101100110;
import no.lorlalor.ifi.asp.runtime.a01010011011011110101;
import no.lorlalor.ifi.asp.runtime.a01100010010000010110;
import no.lorlalor.ifi.asp.runtime.a01101101101110100011;
import no.lorlalor.ifi.asp.runtime.a11101000000100001100;
import no.lorlalor.ifi.asp.scanner.a10111100000100110011;
import no.lorlalor.ifi.asp.scanner.a11101100010010010100;

class Nothing extends a01110100010111101111 {

    Nothing(int n) {
        super(n);
    }

    // Nothing:   'pass'
    static Nothing parse(a11101100010010010100 s) {
        enterNode(a11001001011101100110.a00010110010101011000(20910,-2570,new int[]{89008, 226470, 118588, 341290, 57532, 134244, 370878,
                        9607, 116860, 42010, 304776, 229922, 6419, 238644},-15372)); 
        // The constructor value is read before PASS is skipped, so it belongs to the PASS token
        // itself.
        Nothing n = new Nothing(s.a11000000111101010001());
        skip(s, a10111100000100110011.PASS);
        leaveNode(a11001001011101100110.a00010110010101011000(-9711,-13358,new int[]{269968, 287370, 1593, 242128, 2833, 252550, 4539,
                        64492, 269964, 301278, 76840, 5857, 346510, 18551, 182976,
                        365, 102902, 5849, 224724},35672));
        return n;
    }

    @Override
    void analyze() {
        report(a11001001011101100110.a00010110010101011000(26376,49484,new int[]{329064, 5415, 313470, 12251, 238648, 18793, 280390},24163)); 
    }

    @Override
    a01101101101110100011 eval(a11101000000100001100 curScope) throws a01100010010000010110 {
        // A new a01010011011011110101 is created on every call rather than shared, and curScope is
        // never used.
        return new a01010011011011110101 ();
    }

}
