/*
 * Holds the kind of a single token read by parse. execute writes that kind back between two
 * constant strings, and generate calls Main.panic instead of producing a value.
 */
package no.lorlalor.ifi.asp.parser;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.runtime.RuntimeError;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

class GlobalDecl extends DeclNode {
	
    /**
     * Stores only the TokenKind of the parsed token, not its text, so execute prints the kind's
     * string form.
     */
    TokenKind name;
    
    GlobalDecl(int n) {
	      super(n);
    }

    static GlobalDecl parse(Scanner s) {
        enterParser(Consts.str(19466, 18043,
				new int[] { 278652, 11959, 205562, 29826, 149920, 7139, 275190, 2721, 303036, 182812, 181230, 137732,
						229956 },
				-1602));
        GlobalDecl d = new GlobalDecl(s.curLineNum());
        
        d.name = s.curToken().kind;
	      
        // Exactly one token is consumed, whatever its kind; parse does not check it.
        s.readNextToken();
	      
        leaveParser(Consts.str(36190, -16731,
				new int[] { 95952, 276902, 188166, 3561, 275200, 205590, 275196, 29692, 176010, 5807, 221252, 4587,
						129036 },
				-24934));
        return d;
    }

    @Override
    void execute() {  	
	prettyWrite(Consts.str(43306, 17672,
				new int[] { 212392, 4441 },
				11750) + name + Consts.str(-9312, 40323, new int[] { 125392, 6423 }, -14360));
    }
    
    @Override
    RuntimeValue generate(RuntimeScope scope) throws RuntimeError {
        Main.panic(Consts.str(-168, 1862,
				new int[] { 128938, 7489, 193418, 294332, 451, 240308, 97682, 376086, 7803, 348280, 8783, 47250, 11629,
						229956, 14019, 311666, 97712, 9779, 306516, 9531, 245480, 370870, 19407, 205604, 224702, 181224,
						50572, 123818, 254296, 191670, 167322, 188184, 13645, 182948, 341152, 1749, 76828, 19183, 377830,
						189944, 351730, 12885, 38556, 9691, 101032, 59404, 155110, 149752, 337806, 169022, 2289, 315204,
						2085, 52464, 384790, 149888, 4693, 128872, 330848, 273438, 356976, 481, 334330, 12887, 75066,
						78580, 346524, 3237, 377870, 280254, 9907 },
				6180));
        // null is reached only if Main.panic returns.
        return null;
    }
}
