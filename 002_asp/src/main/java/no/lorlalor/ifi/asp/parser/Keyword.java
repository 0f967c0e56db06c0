/*
 * Represents an atom taken from one token. parse records that token's kind and advances past it,
 * and execute prints the kind followed by a constant string. evaluate reports an error through
 * Main.error instead of yielding a value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class Keyword extends AtomNode {
	
    TokenKind kwtype;
    
    Keyword(int n) {
	  super(n);
    }

    static Keyword parse(Scanner s) { 
        enterParser(Consts.str(32653, -13109,
                new int[] { 109872, 19337, 125522, 127266, 363940, 259530, 13213, 181236, 148012, 31592, 69876, 231670,
                        349992, 4461, 48978, 118608, 4751 },
                25359));
        Keyword k = new Keyword(s.curLineNum());
        
        // The kind is read before readNextToken, because afterward curToken refers to the
        // following token.
        k.kwtype = s.curToken().kind;
        s.readNextToken();
        
        leaveParser(Consts.str(-3882, 38661,
                new int[] { 266472, 15537, 135962, 14191, 61146, 13325, 40300, 9657, 104670, 7587, 224736, 351592,
                        205592, 200376, 14797, 182950, 109872, 275178, 315228 },
                47986));
        return k;
    }

    @Override
    void execute() {
	    // kwtype is concatenated through its string form, so the printed text is whatever
	    // TokenKind's toString gives.
	    prettyWrite(kwtype
				+ Consts.str(-18552, 11086, new int[] { 325492, 8693 }, 20602));
    }
	
    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeError {
	  Main.error(Consts.str(9445, -23853,
                new int[] { 283798, 384818, 297812, 16503, 162008, 8115, 311702, 153366, 16033, 69880, 263010, 9715,
                        384816, 17819, 188128, 12987, 362196, 4739, 243850, 14537, 278652, 12749, 379578, 238668,
                        196760, 165550, 108164, 88982, 10775, 362184, 949, 254152, 17851, 283898, 48976, 296070, 99462,
                        92484, 3285, 54188, 33172, 15439, 19408, 62890, 9625, 101204, 6695, 278650, 851, 252576, 16237,
                        238492, 111604, 303010, 172372, 11461, 301266, 14733, 87242, 318684, 2871, 57684, 14511, 61150,
                        55928, 6761, 31432, 318668, 9313, 252558, 50736, 256030, 7595, 78546, 19631, 142960, 18973,
                        116844, 73370, 313314 },
                -1259));
	  // null is returned only if Main.error gives control back to this method.
	  return null;
    }
}
