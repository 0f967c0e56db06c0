/*
 * Parses, pretty-prints and runs an assignment whose target is a name optionally followed by
 * subscriptions. parse fills the three fields in source order, and execute writes them back in the
 * same order. evaluate computes the right-hand value first, then stores it either straight into a
 * scope or into a container reached through the subscriptions, and ends with a trace line.
 */
package no.lorlalor.ifi.asp.parser;

import java.util.ArrayList;

import no.lorlalor.ifi.asp.main.Consts;
import no.lorlalor.ifi.asp.main.Main;
import no.lorlalor.ifi.asp.runtime.RuntimeReturnValue;
import no.lorlalor.ifi.asp.runtime.RuntimeScope;
import no.lorlalor.ifi.asp.runtime.RuntimeValue;
import no.lorlalor.ifi.asp.scanner.Scanner;
import no.lorlalor.ifi.asp.scanner.TokenKind;

/**
 * Assignment statement: a AspName target, zero or more subscriptions, an equal token, then the
 * right-hand expression.
 */
class AspAssignment extends SmallStmt {
	
    AspName block;
    /**
     * An empty list means a plain variable assignment.
     */
    ArrayList<Subscription> statements = new ArrayList<Subscription>();
    AspExpr tail;

    AspAssignment(int n) {
        super(n);
    }

    static AspAssignment parse(Scanner s) {
	      enterParser(Consts.str(39577, 16429,
	              new int[]{283862, 26378, 108158, 356958, 16201, 229934, 14823, 135988, 17675, 29846, 825, 116830, 6533,
	              259528, 318700, 2819}, -10872));
	      AspAssignment p = new AspAssignment(s.curLineNum());
	      p.block = AspName.parse(s);
	      // Each Subscription.parse call must consume its bracketed part, or this loop would not
	      // advance.
	      while (s.curToken().kind == TokenKind.leftBracketToken) {
	        p.statements.add(Subscription.parse(s));
	      }
	      skip(s, TokenKind.equalToken);
	      p.tail = AspExpr.parse(s);

	      leaveParser(Consts.str(38419, 27069,
	              new int[]{35042, 301298, 122078, 12173, 137718, 383054, 315208, 3847, 198626, 2171, 355210, 346528,
	              80320, 15539}, 14370));
	      return p;
    }
    
    @Override
    void execute() {
	      block.execute();
	      for (Subscription st : statements) st.execute();
	      prettyWrite(Consts.str(40198, 15632,
	              new int[]{102772, 11301, 195050, 64492, 3241}, -18874));
	      tail.execute();
    }
    
    @Override
    RuntimeValue evaluate(RuntimeScope curScope) throws RuntimeReturnValue {
	  
	String blockString = block.name;
	// The right-hand side is evaluated before any subscription expression, so its side effects
	// happen first.
	RuntimeValue tailResult = tail.evaluate(curScope);
	RuntimeValue result;
	
	// Plain name as assignment target
	if (statements.isEmpty()) {
		// A name that the current scope reports as global is written to Main.globalScope rather
		// than to the local scope.
		if (curScope.isGlobal(block.name)) {
			Main.globalScope.assign(block.name, tailResult);
		} else {
			curScope.assign(block.name, tailResult);
		}
	// Subscripted assignment target
	} else {
		 // The subscriptions the loop covers walk into the container with subscript. The
		 // subscription read after the loop gives the index at which assignIndex stores the
		 // right-hand value.
		 result = block.evaluate(curScope);
		  
		 for (int i = Consts.num(16050, 1753938, -3080);
				 i < statements.size() - Consts.num(-21765, 367507, 19208); i++) {
		   RuntimeValue curResult = statements.get(i).evaluate(curScope);
		   result = result.subscript(curResult, this);
		   // blockString only collects text for the trace call below: the target name plus each
		   // subscription's showInfo.
		   blockString = blockString + Consts.str(1247, -15065, new int[]{94190}, 20998)
			   + curResult.showInfo() + Consts.str(44410, 41158, new int[]{15894, 8317}, -19138);
		 }
		  
		 RuntimeValue lastResult = 
			   statements.get(statements.size() - Consts.num(18866, 1110835, 17632)).evaluate(curScope);
		 blockString = blockString + Consts.str(16861, 5581, new int[]{379550}, 4812)
			   + lastResult.showInfo() + Consts.str(6522, 35012, new int[]{259494}, 45764);
		 
		  result.assignIndex(lastResult, tailResult, this);
		}
		trace(blockString + Consts.str(19659, 25545,
				new int[]{322012, 3387, 116750, 31432, 15149}, -14102) + tailResult.showInfo());
		  
		// An assignment produces no value, so the caller gets null.
		return null;
    }
}
