/*
 * Parses a chain of Suite operands, each optionally preceded by a Global prefix, joined by
 * GlobalStmt operators. It evaluates the chain left to right, applying each prefix to its own
 * operand before the operator combines it with the running result. Three parallel lists hold the
 * parts, and prettyPrint and eval walk them by one shared index. Prefix kinds minus and plus map
 * to negate and pos. Operator kinds percent, double slash, asterisk and slash map to modulo,
 * floorDivide, multiply and divide, and any other kind reaches Main.panic.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.main.StringDecoder;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;

// Term = [ Global ] Suite { GlobalStmt [ Global ] Suite } .
//
class Term extends AspSyntax {
    /**
     * Entry k joins operands k and k+1.
     */
    ArrayList<GlobalStmt> operators = new ArrayList<>();
    /**
     * Same length as operands; a null entry means that operand had no prefix.
     */
    ArrayList<Global> prefixes = new ArrayList<>();
    ArrayList<Suite> operands = new ArrayList<>();

    Term(int lnum) {
        super(lnum);
    }

    static Term parse(Scanner s) {
        enterParser(StringDecoder.decode(-11109, -22713,
                new int[]{184692, 12665, 376082, 179466, 15940, 387, 320430, 148176}, 42606));
	Term t = new Term(s.curLineNum());
	// Each pass adds exactly one prefix slot and one Suite. The loop stops when no term operator
	// follows, so operators ends up one shorter than operands.
	do {
    		// Storing null when there is no prefix keeps prefixes aligned with operands, so index
    		// i always refers to the same operand in both lists.
    		if(s.isPrefix())
			t.prefixes.add(Global.parse(s));
		else
    			t.prefixes.add(null);
    			t.operands.add(Suite.parse(s));
    			// The loop continues only while Scanner.isFactorOpr reports an operator, so a Term
    			// without one holds a single Suite.
    			if(!s.isFactorOpr())
				break;
    			t.operators.add(GlobalStmt.parse(s));

	} while(true);
        
	leaveParser(StringDecoder.decode(-24293, 26650,
		new int[]{349992, 153362, 17323, 97686, 17667, 289120, 12779, 149910, 10815, 176016}, 5808));
	return t;
    }

    @Override
    void prettyPrint() {
	for(int i=StringDecoder.decodeInt(-18623, 1006434, 1260); i<operands.size(); i++) {
	    	// A null prefix is skipped, so only prefixes that were present in the source are
	    	// printed.
	    	if(prefixes.get(i) != null)
                        prefixes.get(i).prettyPrint();
	    	operands.get(i).prettyPrint();
		if(i<operators.size())
            		operators.get(i).prettyPrint();
	}
    }

    @Override
    RuntimeValue eval(RuntimeScope curScope) throws RuntimeReturnValue {
	RuntimeValue result = null;
        for(int i=StringDecoder.decodeInt(-10709, 1200618, 15866); i<operands.size(); i++) {
		// The operand is evaluated before its prefix is applied: for "-x" x is evaluated first and
		// then negate is called on the value.
		RuntimeValue operand = operands.get(i).eval(curScope);
		//Evaluate prefix of operand
		if(prefixes.get(i) != null) {
			
			switch(prefixes.get(i).kind) {
				case minusToken: 
					operand = operand.negate(this);
					break;
				case plusToken: 
					operand = operand.pos(this);
					break;
				default:
					Main.panic(StringDecoder.decode(8803, 4488,
						new int[]{177674, 19743, 120324, 15781, 42024, 383050, 242114, 99422, 4941, 26364,
						184552, 116852, 16619, 355236, 12619, 292570, 38532, 353478, 14237, 97728, 18017, 27952,
						189930, 7337, 296072, 236890, 50736, 344762, 26380, 15930, 188196, 81944, 7777, 240232,
						6223}, 8110) + prefixes.get(i).kind
						+ StringDecoder.decode(33658, -24275, new int[]{337674, 16031}, 32490));
					break;
			}
		}
		// result starts as null, so this assignment must happen before any operator branch runs,
		// or the first operator call would be made on null.
		if(i == StringDecoder.decodeInt(11230, 425970, 20315))
			result = operand;
		else {
			
			// The operator paired with operand i is looked up at an offset, since operators has
			// one fewer entry than operands.
			switch(operators.get(i-StringDecoder.decodeInt(21787, 1540963, 1801)).kind) {
				case percentToken: 
					result = result.modulo(operand, this);
					break;
				case doubleSlashToken: 
					result = result.floorDivide(operand, this);
					break;
				case astToken: 
					// For "a * -b / c" the steps are: result = a, operand = negate(b), result = a
					// * (-b), then result = (a * (-b)) / c.
					result = result.multiply(operand, this);
					break;
				case slashToken: 
					result = result.divide(operand, this);
					break;
				default:
					Main.panic(StringDecoder.decode(38566, -22522,
						new int[]{212474, 6835, 106404, 90744, 2319, 264730, 334334, 193382, 16483, 276924,
						118432, 315192, 8897, 343022, 8349, 75066, 5715, 95980, 315210, 343056, 15939, 94072,
						4755, 89010, 16041, 221252, 316930, 19047, 343056, 130742, 188200, 4307, 240390, 179496,
						12379, 95864, 11939, 125392, 2089}, -9318)
						+ operators.get(i-StringDecoder.decodeInt(24668, 1154683, -13603)).kind
						+ StringDecoder.decode(9838, 18402, new int[]{85374, 6273}, -15912));
					break;
			}
		}		
	}
	return result;
    }
}
