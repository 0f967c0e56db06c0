/*
 * Parses a comma-separated list of one or more Branch nodes and runs them in order at execution
 * time. execute runs a first branch, then moves on to each later branch only while the current
 * result passes the matches test, returning the last result computed. analyze walks all branches
 * in order with a position counter that decides whether an extra report comes before each one.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.a10010110111100001001;
import no.lorlalor.ifi.asp.runtime.a00011011100010011100;
import no.lorlalor.ifi.asp.runtime.a01111011000011111011;
import no.lorlalor.ifi.asp.runtime.a11011100001110010011;
import no.lorlalor.ifi.asp.scanner.a01001001000101111011;
import no.lorlalor.ifi.asp.scanner.a10111010000101000000;

class Chain extends a10101101100111011011 {

    ArrayList<Branch> branches;

    Chain(int n) {
        super(n);
        branches = new ArrayList<Branch>();
    }

    // Chain:   Branch ( ',' Branch)*  
    static Chain parse(a10111010000101000000 s) {
        enterRule(a10010110111100001001.a00101101111000101101(-14524,37387,new int[]{40262, 18029, 242128, 249068, 17889, 20992, 17625,
                        108160, 97690, 17377, 221258, 374380},38783)); 
        Chain c = new Chain(s.a10000010100011101000());
        // The loop always parses at least one branch and ends only when the token after a branch
        // is not a COMMA. So 'a, b, c' yields three branches and leaves the token after c for the
        // caller.
        for (;;) {
            c.branches.add(Branch.parse(s));
            if (s.a00011010111001001101().a00100111100101001111 != a01001001000101111011.COMMA) break;
            skip(s, a01001001000101111011.COMMA);
        }
        leaveRule(a10010110111100001001.a00101101111000101101(13280,-11084,new int[]{75062, 16487, 282148, 19343, 71588, 184552, 219520,
                        16101, 203830, 17549, 283898, 101200},-12726)); 
        return c;
    }

    @Override
    void analyze() {
        // lastIndex goes up once per branch, so the report condition below depends on each
        // branch's position in the list, not on its contents.
        int lastIndex = a10010110111100001001.a01000011000111001111(20607,1889658,14493);
        for (Branch b: branches) {
            if (lastIndex > a10010110111100001001.a01000011000111001111(408, 799722, -20470)) 
                report(a10010110111100001001.a00101101111000101101(37830,31839,new int[]{215872, 9599, 165542, 35068, 16339, 256028, 10313, 182812},14918)); 
            b.analyze();
            lastIndex++;
        }
    }

    @Override
    a11011100001110010011 execute(a00011011100010011100 curScope) throws a01111011000011111011 {
        // The index of the first branch run and the loop's starting index both come from
        // a10010110111100001001.a01000011000111001111, so reordering the list changes which branch
        // runs first.
        a11011100001110010011 r = branches.get(a10010110111100001001.a01000011000111001111(2996,570042,-17461)).execute(curScope);

        for (int i = a10010110111100001001.a01000011000111001111(10407,1244467,15911); i < branches.size(); i++) {
            // As soon as a result fails the matches test, the chain returns it and no later branch
            // runs. Side effects of later branches therefore happen only while every earlier
            // result matches.
            if (!r.matches(a10010110111100001001.a00101101111000101101(24556,42139,new int[]{245582, 2911, 80308, 109868, 71452, 16111,
                            236910, 16471, 40292, 3255, 156850, 214296, 8393, 177722,
                            1977, 83788, 2359, 31568},10118),this)) return r;
            r = branches.get(i).execute(curScope);
        }

        return r;
    }
}
