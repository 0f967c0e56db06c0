/*
 * Renders the Java source for a composite state class from a CompositeStateBuilder. The output
 * extends the framework CompositeState and holds one static field per child state, a constructor
 * that makes itself the enclosing state of the listed states, optional entry and exit methods,
 * enterState, execTrans, an optional outofInnerCompositeState dispatcher and the builder's choice
 * methods. Most generated methods cast the passed state machine to builder.parentStateMachine as
 * csm so that spliced transition and action code can use it. As with the class template, create
 * pins the line separator before construction, and generate only appends fragments in output
 * order.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.tools.CompositeStateBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeStateBuilder.StateChangePoint;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateTool;

import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;

public class CompositeStateTemplate
{
  /**
   * Set only during create so the NL initializer can read it; reset to null afterwards.
   */
  protected static String nl;
  /**
   * Synchronized because the static nl is shared between concurrent callers.
   */
  public static synchronized CompositeStateTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    CompositeStateTemplate result = new CompositeStateTemplate();
    nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT fields, which are built from it in declaration order.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL + "/*" + NL + " * Generated on ";
  protected final String TEXT_3 = NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
  protected final String TEXT_4 = NL;
  protected final String TEXT_5 = NL + NL + "public class ";
  protected final String TEXT_6 = " extends ";
  protected final String TEXT_7 = " {" + NL;
  protected final String TEXT_8 = NL + "	static ";
  protected final String TEXT_9 = " ";
  protected final String TEXT_10 = " = new ";
  protected final String TEXT_11 = "(\"";
  protected final String TEXT_12 = "\");";
  protected final String TEXT_13 = NL + "	static ";
  protected final String TEXT_14 = " ";
  protected final String TEXT_15 = " = new ";
  protected final String TEXT_16 = "(\"";
  protected final String TEXT_17 = "\");";
  protected final String TEXT_18 = NL + "	static ";
  protected final String TEXT_19 = " finalState = new ";
  protected final String TEXT_20 = "(\"FinalState\");";
  protected final String TEXT_21 = NL + NL + "	public ";
  protected final String TEXT_22 = "(String sn) {" + NL + "		super(sn);";
  protected final String TEXT_23 = NL + "		";
  protected final String TEXT_24 = ".enclosingState = this;";
  protected final String TEXT_25 = NL + "	}" + NL + "	";
  protected final String TEXT_26 = NL + "	protected void entry(";
  protected final String TEXT_27 = " curfsm) {" + NL + "		";
  protected final String TEXT_28 = " csm = (";
  protected final String TEXT_29 = ")curfsm;" + NL + "		";
  protected final String TEXT_30 = NL + "	}" + NL;
  protected final String TEXT_31 = NL + "	protected void exit(";
  protected final String TEXT_32 = " curfsm) {" + NL + "		";
  protected final String TEXT_33 = " csm = (";
  protected final String TEXT_34 = ")curfsm;	" + NL + "		";
  protected final String TEXT_35 = NL + "	}";
  protected final String TEXT_36 = NL;
  protected final String TEXT_37 = NL + "	public void enterState(";
  protected final String TEXT_38 = " curfsm) {" + NL + "		";
  protected final String TEXT_39 = " csm = (";
  protected final String TEXT_40 = ") curfsm;" + NL + "		entry(curfsm);";
  protected final String TEXT_41 = NL + 	"		int enterNo = 0;";
  protected final String TEXT_42 = NL + "		//Enter correct inner state" + NL + "		switch (enterNo) {" + NL + "				";
  protected final String TEXT_43 = NL + "		case ";
  protected final String TEXT_44 = ":" + NL + "			";
  protected final String TEXT_45 = NL + "			break;		";
  /**
   * Closes the enterState switch and method and opens the execTrans signature, so the Message,
   * State and StateMachine type names appended next become its parameter types.
   */
  protected final String TEXT_46 = " " + NL + "		}" + NL + NL + "	}" + NL + NL + "	protected boolean execTrans(";
  protected final String TEXT_47 = " signal, ";
  protected final String TEXT_48 = " st, ";
  protected final String TEXT_49 = " curfsm) {" + NL + "		";
  protected final String TEXT_50 = " csm = (";
  protected final String TEXT_51 = ") curfsm;";
  protected final String TEXT_52 = NL + 	"		";
  protected final String TEXT_53 = " (st == ";
  protected final String TEXT_54 = ") {" + NL + 	"		";
  protected final String TEXT_55 = NL + 	"			";
  protected final String TEXT_56 = " (";
  protected final String TEXT_57 = ") {" + NL + 	"				";
  protected final String TEXT_58 = " sig = (";
  protected final String TEXT_59 = ")signal;" + NL + 	"				";
  protected final String TEXT_60 = NL + 	"				";
  protected final String TEXT_61 = NL + 	"				return true;" + NL + 	"			}";
  protected final String TEXT_62 = NL + 	"			";
  protected final String TEXT_63 = " (signal instanceof ";
  protected final String TEXT_64 = ") {" + NL + 	"				save(signal,curfsm);" + NL + 	"				return true;" + NL + 	"			}";
  protected final String TEXT_65 = "			" + NL + 		"		}";
  protected final String TEXT_66 = NL + 	"		return false;" + NL + 	"	}" + NL;
  
  protected final String TEXT_67 = NL + 	"	protected void outofInnerCompositeState(";
  protected final String TEXT_68 = " cs, int exNo,";
  protected final String TEXT_69 = NL + 	"                                            ";
  protected final String TEXT_70 = " curfsm) {" + NL + 	"		";
  protected final String TEXT_71 =  " csm = (";
  protected final String TEXT_72 = ") curfsm;" + NL + 	"		";
  protected final String TEXT_73 = NL + 	"		";
  protected final String TEXT_74 = " (cs == ";
  protected final String TEXT_75 = ") {" + NL + 	"			switch (exNo) {" + NL + 	"				";
  protected final String TEXT_76 = NL + 	"			case ";
  protected final String TEXT_77 = ":" + NL + 	"				";
  protected final String TEXT_78 = NL + 	"            break;";
  protected final String TEXT_79 = NL + 	"			}" + NL + 	"		}" + NL +	"		";
  protected final String TEXT_80 = NL + "	}";
  
  
  protected final String TEXT_81 = NL;
  protected final String TEXT_82 = NL;
  protected final String TEXT_83 = NL + "}";
  protected final String TEXT_84 = NL;

  /**
   * Throws ClassCastException unless the argument is a CompositeStateBuilder.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
		
		final CompositeStateBuilder builder = (CompositeStateBuilder) argument;
	stringBuffer.append(TEXT_1);
	stringBuffer.append(OutputTool.packageDeclaration);
	stringBuffer.append(TEXT_2);
	stringBuffer.append(new Date());
	stringBuffer.append(TEXT_3);
	stringBuffer.append(TEXT_4);
	stringBuffer.append( OutputTool.getModelLibraryImports() );
	stringBuffer.append(TEXT_5);
	stringBuffer.append( builder.className );
	stringBuffer.append(TEXT_6);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.CompositeState");
	stringBuffer.append(TEXT_7);
	
		// Child composite states are declared as CompositeState but constructed from their own
		// generated type, with the attribute name passed as the state name; for example an
		// attribute named idle yields a field built with the string "idle".
		for (State state : builder.compositeStates)
		{
	stringBuffer.append(TEXT_8);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.CompositeState");
	stringBuffer.append( TEXT_9);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append( TEXT_10);
	stringBuffer.append( StateTool.getTypeName(state) );
	stringBuffer.append( TEXT_11);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append( TEXT_12);
	
		}
	
		// Atomic states follow the same pattern but are declared with the framework State type.
		for (State state : builder.atomicStates)
		{
	stringBuffer.append(TEXT_13);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.State");
	stringBuffer.append( TEXT_14);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append( TEXT_15);
	stringBuffer.append( StateTool.getTypeName(state) );
	stringBuffer.append( TEXT_16);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append( TEXT_17);
	
		}
	
		// A field named finalState is declared only when the owning state machine has a final
		// state.
		if (StateMachineTool.hasFinalState(builder.owner))
		{
	stringBuffer.append(TEXT_18);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.State");
	stringBuffer.append( TEXT_19);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.State" );
	stringBuffer.append(TEXT_20);
	
		}
	stringBuffer.append(TEXT_21);
	stringBuffer.append( builder.className );
	stringBuffer.append(TEXT_22);
	
	  // Iterates builder.states rather than the two lists above; each state in it gets
	  // enclosingState set to the newly built instance.
	  for (State state : builder.states)
	  {
	stringBuffer.append(TEXT_23);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append(TEXT_24);
	
	  }
	stringBuffer.append(TEXT_25);
	
		// entry and exit code
		
		if (builder.entryCode != null)
		{
	// Written only when entry code exists; the cast to the parent machine type gives the entry
	// code csm to work with.
	stringBuffer.append(TEXT_26);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.StateMachine");
	stringBuffer.append(TEXT_27);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_28);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_29);
	stringBuffer.append( builder.entryCode );
	stringBuffer.append(TEXT_30);
			
		}
		
		if (builder.exitCode != null)
		{
	// Same pattern as entry: emitted only for non-null exit code, with the same csm cast before
	// the code.
	stringBuffer.append(TEXT_31);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.StateMachine");
	stringBuffer.append(TEXT_32);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_33);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_34);
	stringBuffer.append( builder.exitCode );
	stringBuffer.append(TEXT_35);
	
		}
	stringBuffer.append(TEXT_36);
	  
	  // Nested composite states receive the entry point number as a parameter; a top-level state
	  // takes only the state machine and declares enterNo locally as 0, so its switch can only
	  // select case 0.
	  String parameters = "int enterNo, ";
	  if (builder.topLevel)
	  	parameters = "";
	  
	stringBuffer.append(TEXT_37);
	stringBuffer.append( parameters );
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.StateMachine");
	stringBuffer.append(TEXT_38);
	stringBuffer.append(  builder.parentStateMachine );
	stringBuffer.append(TEXT_39);
	stringBuffer.append(  builder.parentStateMachine );
	stringBuffer.append(TEXT_40);
	
	
		  	// make it possible to use enterNo directly as input anyway
		if (builder.topLevel)
			{
	// Keeps the switch below valid when enterNo is not a parameter.
	stringBuffer.append(TEXT_41);
	
			}
		
	stringBuffer.append(TEXT_42);
		
		  // Each entry point becomes one case labelled with point.number, running that point's
		  // transition code and then breaking.
		  for (StateChangePoint point : builder.entryPoints)
		{
	stringBuffer.append(TEXT_43);
	stringBuffer.append( point.number );
	stringBuffer.append(TEXT_44);
	stringBuffer.append( point.transitionCode );
	stringBuffer.append(TEXT_45);
			
		}
		
	stringBuffer.append(TEXT_46);
	
	
	// ExecTrans
	
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.Message" );
	stringBuffer.append(TEXT_47);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.State" );
	stringBuffer.append(TEXT_48);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.StateMachine" );
	stringBuffer.append(TEXT_49);
	stringBuffer.append(  builder.parentStateMachine );
	stringBuffer.append(TEXT_50);
	stringBuffer.append(  builder.parentStateMachine );
	stringBuffer.append(TEXT_51);
	
	  // Builds an if/else-if chain over builder.states, one branch per possible current state st;
	  // with states a and b, the first gets "if (st == a)" and the second "else if (st == b)".
	  for (int i = 0; i < builder.states.size(); i++)
	  {
		  String test1 = i < 1 ? "if" : "else if";
		  // Starts as "if" for each state and becomes "else if" after the first transition or
		  // deferral test, so within one state only the first signal test opens a chain.
		  String innerTest = "if";
		  
		  State state = builder.states.get(i);
		  List<Transition> transions = StateTool.getTriggeredOutTransitions(state);
		
	stringBuffer.append(TEXT_52);
	stringBuffer.append( test1 );
	stringBuffer.append(TEXT_53);
	stringBuffer.append( StateTool.getAttributeName(state) );
	stringBuffer.append(TEXT_54);
	
		  for (Transition transition : transions)
		{
		  String[] triggers = builder.getTriggerNames( transition );  	  
		  // A transition with no trigger names is tested against Message, so any Message signal
		  // matches it.
		  if (triggers.length == 0)
		  	triggers = new String[] {"se.elnolia.eto.norarc.javaframe.Message"};
		  
		  String signalInstanceTest = "";
		  
		  String messageType = builder.getCommonSignalTypeFromTriggeredTransition(transition);
		  
		  // Joins the tests with ||; triggers {A, B} give "signal instanceof A || signal
		  // instanceof B".
		  for (int k = 0; k < triggers.length; k++)
		  {
			  signalInstanceTest += (k == 0 ? "" : " || ") + "signal instanceof " + triggers[k]; 
		  }
		
	stringBuffer.append(TEXT_55);
	stringBuffer.append(innerTest);
	stringBuffer.append(TEXT_56);
	stringBuffer.append( signalInstanceTest );
	stringBuffer.append(TEXT_57);
	// The signal is cast to the common signal type of the transition's triggers, so the spliced
	// transition code can refer to it as sig with that type.
	stringBuffer.append( messageType );
	stringBuffer.append(TEXT_58);
	stringBuffer.append( messageType );
	stringBuffer.append(TEXT_59);
	stringBuffer.append( builder.getExecTransCode(transition) );
	stringBuffer.append(TEXT_60);
	// Each matched transition ends with return true, so later branches and the final return false
	// are skipped.
	stringBuffer.append(TEXT_61);
		
			innerTest = "else if";
		}
			
			
		// Deferrable signals are tested after all transitions in the same chain, so a signal that
		// also triggers a transition fires that transition; a deferred signal is passed to save
		// and still reported as handled.
		for (String deferTrigger : StateTool.getDeferableSignalNames(state))
		{
	stringBuffer.append(TEXT_62);
	stringBuffer.append(innerTest);
	stringBuffer.append(TEXT_63);
	stringBuffer.append( deferTrigger );
	stringBuffer.append(TEXT_64);
	
			innerTest = "else if";
		}
	stringBuffer.append(TEXT_65);
	
		}
	// Reached only when st matches no listed state or no signal test in its branch succeeds.
	stringBuffer.append(TEXT_66);
	
	
	
	// out of inner composite states
		if (builder.compositeStates.size() > 0)
		{
	stringBuffer.append(TEXT_67);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.CompositeState");
	stringBuffer.append(TEXT_68);
	stringBuffer.append(TEXT_69);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.StateMachine");
	stringBuffer.append(TEXT_70);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_71);
	stringBuffer.append( builder.parentStateMachine );
	stringBuffer.append(TEXT_72);
	
		  // Shared across iterations: only the first child's test is "if", and every later one is
		  // "else if".
		  String test = "if";
		  for (int i = 0; i < builder.compositeStates.size(); i++)
		  {
				if (i > 0)
					test = "else if"; 
				
				State state = builder.compositeStates.get(i);
				// Each exit point of this child becomes one case labelled with its number inside
				// that child's switch.
				List<StateChangePoint> exitPoints = builder.getExitPoints(state);
			
	stringBuffer.append(TEXT_73);
	stringBuffer.append( test );
	stringBuffer.append(TEXT_74);
	stringBuffer.append( StateTool.getAttributeName( state ) );
	stringBuffer.append(TEXT_75);
	
					for( int j = 0; j < exitPoints.size(); j++  )
					{					
						StateChangePoint point = exitPoints.get(j);
						
	stringBuffer.append(TEXT_76);
	stringBuffer.append( point.number );
	stringBuffer.append(TEXT_77);
	stringBuffer.append( point.transitionCode );
	stringBuffer.append(TEXT_78);
	
					}	
	stringBuffer.append(TEXT_79);
		  }	
	stringBuffer.append(TEXT_80);
	
		} /* Out of inner composite states */
	stringBuffer.append(TEXT_81);
	stringBuffer.append(TEXT_82);
	// Choice method declarations arrive from the builder as finished text and are placed last in
	// the class body, just before the closing brace.
	stringBuffer.append( builder.getChoiceMethodDeclarations() );
	stringBuffer.append(TEXT_83);
	stringBuffer.append(TEXT_84);
	return stringBuffer.toString();
  }
}
