/*
 * Parses one branch of a chain: an optional ELSE keyword followed by an a00000011100011011100
 * node, remembering whether the keyword was present. That flag shapes both later passes: analyze
 * adds an extra report before analyzing the inner node, and execute wraps the inner result.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class Branch extends a10101101100111011011 {

    boolean isElse = false;
    a00000011100011011100 inner;

    Branch(int n) {
        super(n);
    }

    static Branch parse(a10111010000101000000 s) {
        enterRule(a10010110111100001001.a00101101111000101101(-12718,-20196,new int[]{264748, 24630, 365680, 118432, 2521, 181240, 243850,
                        273458, 156880},34734)); 
        // The scanner value passed to the constructor is read before any token is consumed, so it
        // reflects the ELSE keyword when present, or else the inner node's first token.
        Branch b = new Branch(s.a10000010100011101000());
        // ELSE is optional: when it is absent, isElse keeps its default of false and parsing goes
        // straight to the inner node.
        if (s.a00011010111001001101().a00100111100101001111 == a01001001000101111011.ELSE) {
            b.isElse = true;
            skip(s, a01001001000101111011.ELSE);
        }
        b.inner = a00000011100011011100.parse(s);
        leaveRule(a10010110111100001001.a00101101111000101101(4163,47688,new int[]{222988, 16907, 252570, 228220, 18233, 356812, 10467,
                        339580, 66370, 10339, 306518, 174280},21670)); 
        return b;
    }

    @Override
    void analyze() {
        if (isElse) report(a10010110111100001001.a00101101111000101101(34240,15816,new int[]{193408, 330870, 273460, 19039, 281992, 11879},-9955)); 
        inner.analyze();
    }

    @Override
    a11011100001110010011 execute(a00011011100010011100 curScope) throws a01111011000011111011 {
        a11011100001110010011 r = inner.execute(curScope);
        // Only else-branches wrap their result, passing this node to wrap; other branches return
        // the inner result unchanged.
        if (isElse) r = r.wrap(this);
        return r;
    }
}
