/*
 * Handles a comma-separated list of names. parse collects them as NameAtom nodes, and execute
 * pretty-prints them with separators. generate checks each name against names the scope already
 * holds and then registers it as a global name in that scope.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeNoneValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Block extends ListNode {
	
    /**
     * Names in source order; parse always adds at least one.
     */
    ArrayList<NameAtom> suites;
    
    Block(int n) {
	    super(n);
	    suites = new ArrayList<NameAtom>();
    }

    static Block parse(Scanner s) {
        enterParser(Consts.str(46864, 14270,
                new int[] { 315194, 11389, 139464, 252570, 10684, 207302, 5107, 383064, 13129, 134092, 549, 304778,
                        384820, 3483, 50726, 55960 },
                -5676));
        Block b = new Block(s.curLineNum());
        
        while (true) {
        	// The token is advanced before each name, which skips the token current on entry the
        	// first time and the comma on later passes.
        	s.readNextToken();
        	b.suites.add(NameAtom.parse(s));
        	// Any token other than a comma ends the list and is left current for the caller.
        	if (s.curToken().kind != TokenKind.commaToken)
        		break;
        }
        
        leaveParser(Consts.str(37733, -7842,
                new int[] { 10694, 271704, 3773, 334350, 256024, 62882, 19001, 287364, 6233, 45352, 17207, 212558,
                        379600, 9077, 14186, 551, 151660, 1043 },
                13599));
        return b;
    }

    @Override
    void execute() {
        prettyWrite(Consts.str(35050, 26295,
                new int[] { 153374, 16075, 75084, 17435, 200370, 2351, 266464, 61142, 169044, 8209, 123652 },
                28837));
		int index = Consts.num(-1819, 1234026, 5496);
		for (NameAtom st : suites) {
			// Separator between consecutive names
			if (index++ > Consts.num(-3769, 160794, -22501)) {
				prettyWrite(Consts.str(-13675, -5081,
						new int[] { 200236, 80152 },
						27400));
			}
			st.execute();
        }
    }
    
    @Override
    RuntimeValue generate(RuntimeScope scope) throws RuntimeError {
        for (NameAtom s : suites) {
            // Each name is checked twice before registerGlobalName records it: once against names
            // the scope already has, and once against names it has already registered as global.
            if (scope.hasName(s.name))
                RuntimeValue.runtimeError(Consts.str(-24084, 13776,
				new int[] { 179424, 4645, 269942, 372626, 8155, 115090, 52312, 19413 },
				24323) + s.name
				+ Consts.str(39469, 7669, new int[] { 315052, 210782, 282158, 285638, 250818, 196874,
						254308, 335, 276910, 19563, 127268, 6507, 71452, 296080, 292590, 351592, 1809, 19384, 129010,
						7445, 174252, 13615, 64650, 15695, 247356, 66370, 238492, 5029, 318674, 196884, 269970, 163804,
						18335, 334322, 6027, 134244, 16321, 384652, 11117, 195128, 5907, 33310, 189906, 16049, 196884,
						17007, 122042, 15936, 311702, 15453, 38560, 5517, 123798, 16305, 236910, 17669, 271708, 228054,
						3427 },
				-4078), this);
            if (scope.hasGlobalName(s.name))
                RuntimeValue.runtimeError(Consts.str(-21098, 47531,
				new int[] { 8904, 254282, 106406, 15910, 106252, 17919 },
				-16352) + s.name
				+ Consts.str(14475, 24579, new int[] { 219352, 273422, 102924, 193416, 247330,
						12269, 283862, 12459, 283868, 15399, 285650, 2767, 323752, 17419, 203828, 5819, 144670, 14941,
						216006, 155124, 8993, 45482, 59436, 15195, 139450, 12047, 50708, 292432, 43742, 5245, 370898,
						12697, 348112, 203834, 144684, 189930, 179464, 19603, 280382, 75084, 1, 328974, 9981 },
				17705), this);
            scope.registerGlobalName(s.name);
        }
        // The list itself yields a RuntimeNoneValue rather than any of the names.
        return new RuntimeNoneValue();
    }
}
