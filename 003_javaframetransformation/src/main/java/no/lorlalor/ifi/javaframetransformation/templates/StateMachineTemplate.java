/*
 * Builds the Java source text of one state-machine class from a StateMachineTool, appending fixed
 * text pieces and model values into one buffer in output order. The output runs from a header and
 * the class declaration, through the fields (optional GUI environment, static outer composite
 * state, mediator ports, parameters and attributes), to a start transition and a constructor that
 * wires mediators and the optional GUI, and ends with the operations. The static nl field is the
 * only state shared between create and the NL initializer of the instance being built.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.JavaNameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OperationTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.PortTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;
import no.lorlalor.ifi.javaframetransformation.tools.VariableTool;

import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;

public class StateMachineTemplate
{
  protected static String nl;
  /**
   * The line separator is passed through the static nl because the NL field initializer reads it
   * while the object is being built. The method is synchronized so two concurrent calls cannot
   * overwrite each other's separator. Clearing nl afterwards makes a plain constructor call fall
   * back to the system separator.
   */
  public static synchronized StateMachineTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    StateMachineTemplate result = new StateMachineTemplate();
    nl = null;
    return result;
  }

  /**
   * Instance initializers run in textual order, so NL must be declared above every TEXT_ constant
   * that is built from it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL + "/*" + NL + " * Generated on ";
  protected final String TEXT_3 = NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
  protected final String TEXT_4 = NL;
  protected final String TEXT_5 = NL + NL + "public class ";
  protected final String TEXT_6 = " extends ";
  protected final String TEXT_7 = " {" + NL;
  protected final String TEXT_8 = NL + "\t";
  protected final String TEXT_9 = "GUI env = new ";
  protected final String TEXT_10 = "GUI(\"";
  protected final String TEXT_11 = "GUI\");";
  protected final String TEXT_12 = NL + "\tstatic ";
  protected final String TEXT_13 = " states = new ";
  protected final String TEXT_14 = "(\"outermostState\");";
  protected final String TEXT_15 = NL + "\tpublic ";
  protected final String TEXT_16 = " ";
  protected final String TEXT_17 = ";";
  protected final String TEXT_18 = NL + "\t";
  protected final String TEXT_19 = NL + "\t";
  protected final String TEXT_20 = NL + NL + "\tprotected void execStartTransition() {" + NL + "\t\tstates.enterState(this);" + NL + "\t}" + NL + NL + "\tpublic ";
  protected final String TEXT_21 = "(";
  protected final String TEXT_22 = ") {" + NL + "\t\tsuper(sched);" + NL + NL + "\t\t// Initialize the local variables";
  protected final String TEXT_23 = NL + "\t\tthis.";
  protected final String TEXT_24 = " = ";
  protected final String TEXT_25 = ";";
  protected final String TEXT_26 = NL + "\t\t// Set up connection from in-Mediators to this State Machine";
  protected final String TEXT_27 = NL + "\t\t";
  protected final String TEXT_28 = ".setEnvironment(env);";
  protected final String TEXT_29 = NL + "\t\t";
  protected final String TEXT_30 = ".addAddress(this);" + NL;
  protected final String TEXT_31 = NL + "\t\t// Set up Mediator references";
  protected final String TEXT_32 = NL + "\t\t";
  protected final String TEXT_33 = ".setEnvironment(env);";
  protected final String TEXT_34 = NL + "\t\tthis.";
  protected final String TEXT_35 = " = ";
  protected final String TEXT_36 = ";";
  protected final String TEXT_37 = NL;
  protected final String TEXT_38 = NL + "\t\tenv.defMessage(";
  protected final String TEXT_39 = ".class);";
  protected final String TEXT_40 = NL + "\t\tenv.defMediator(\"";
  protected final String TEXT_41 = "\", ";
  protected final String TEXT_42 = ");";
  protected final String TEXT_43 = NL + "\t\tenv.show();";
  protected final String TEXT_44 = NL + "\t}" + NL + "\t";
  protected final String TEXT_45 = NL;
  protected final String TEXT_46 = " ";
  protected final String TEXT_47 = NL + "}";
  protected final String TEXT_48 = NL;

  /**
   * The argument must be a StateMachineTool, or the cast throws ClassCastException. The result is
   * the whole compilation unit as one string.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
     
  StateMachineTool machine = (StateMachineTool) argument;

    stringBuffer.append(TEXT_1);
    // The package declaration is read from static OutputTool state, so it must be set before
    // generate is called.
    stringBuffer.append(OutputTool.packageDeclaration);
    stringBuffer.append(TEXT_2);
    // The Date in the header comment makes the output differ on every run, even for the same
    // model.
    stringBuffer.append( new Date() );
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_4);
    stringBuffer.append( OutputTool.getModelLibraryImports() );
    stringBuffer.append(TEXT_5);
    stringBuffer.append(machine.className);
    stringBuffer.append(TEXT_6);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.StateMachine");
    stringBuffer.append(TEXT_7);

// The GUI environment field is emitted only when the machine has a gui; for className "Foo" this
// produces `FooGUI env = new FooGUI("FooGUI");`.
if (machine.gui != null) {

    stringBuffer.append(TEXT_8);
    stringBuffer.append(machine.className);
    stringBuffer.append(TEXT_9);
    stringBuffer.append(machine.className);
    stringBuffer.append(TEXT_10);
    stringBuffer.append(machine.className);
    stringBuffer.append(TEXT_11);
}
    // This produces `static CompositeState states = new X("outermostState");`, where X is
    // innerCompositeStateName; execStartTransition later enters this object.
    stringBuffer.append(TEXT_12);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.CompositeState");
    stringBuffer.append(TEXT_13);
    stringBuffer.append( machine.innerCompositeStateName );
    stringBuffer.append(TEXT_14);
    
    // Each port becomes a public field, with its type from PortTool and its name from asAttribute.
    // The constructor loop further down uses the same asAttribute name, so the two loops must keep
    // their naming in step.
    for (Port mediator : machine.mediatorList) {
      String medType = PortTool.getType( mediator );
      String medName = JavaNameTool.asAttribute(mediator.getName());
    stringBuffer.append(TEXT_15);
    stringBuffer.append(medType);
    stringBuffer.append(TEXT_16);
    stringBuffer.append(medName);
    stringBuffer.append(TEXT_17);
    }
    
    for (Parameter parameter : machine.parameterList) {
    stringBuffer.append(TEXT_18);
    stringBuffer.append( VariableTool.getDeclaration( parameter ) );
    }
    
    for (Property attribute : machine.attributeList) {
    stringBuffer.append(TEXT_19);
    stringBuffer.append( VariableTool.getDeclaration( attribute ) );
    }
    
    // This text closes the fields with execStartTransition and opens the constructor header.
    // constructorParameters is inserted verbatim between the parentheses, and the body begins with
    // super(sched), so sched must resolve in the generated class.
    stringBuffer.append(TEXT_20);
    stringBuffer.append(machine.className);
    stringBuffer.append(TEXT_21);
    stringBuffer.append(machine.constructorParameters);
    stringBuffer.append(TEXT_22);
    
    // Each parameter is copied into its same-named field, as in `this.x = x;`, so the constructor
    // parameter names must match VariableTool.getName.
    for (Parameter parameter : machine.parameterList) {
    stringBuffer.append(TEXT_23);
    stringBuffer.append(VariableTool.getName(parameter));
    stringBuffer.append(TEXT_24);
    stringBuffer.append(VariableTool.getName(parameter));
    stringBuffer.append(TEXT_25);
    }
    stringBuffer.append(TEXT_26);
    
    // Every in-mediator registers the machine as a receiver through addAddress(this). An
    // output-edge mediator also gets setEnvironment(env) first, and the generated text refers to
    // env.
    for (Port mediator : machine.inMediators) { 
    	if (JavaFrameTool.isOutputEdgeMediator(mediator)) {
    stringBuffer.append(TEXT_27);
    stringBuffer.append(JavaNameTool.asAttribute(mediator.getName()));
    stringBuffer.append(TEXT_28);
    }
    stringBuffer.append(TEXT_29);
    stringBuffer.append(JavaNameTool.asAttribute(mediator.getName()));
    stringBuffer.append(TEXT_30);
    }
    stringBuffer.append(TEXT_31);
    
    // Each mediator field is assigned from the same-named identifier; an output-edge mediator
    // again gets setEnvironment(env) before its assignment.
    for (Port mediator : machine.mediatorList) { 
    	String medName = JavaNameTool.asAttribute(mediator.getName());
    	if (JavaFrameTool.isOutputEdgeMediator(mediator)) {
    stringBuffer.append(TEXT_32);
    stringBuffer.append(JavaNameTool.asAttribute(mediator.getName()));
    stringBuffer.append(TEXT_33);
    }
    stringBuffer.append(TEXT_34);
    stringBuffer.append(medName);
    stringBuffer.append(TEXT_35);
    stringBuffer.append(medName);
    stringBuffer.append(TEXT_36);
    }
    stringBuffer.append(TEXT_37);
    
	// With a GUI, each signal is added to OutputTool's import set and defined through
	// env.defMessage. Each GUI input port is then defined by its name string and its reference,
	// and env.show() is emitted only after every definition.
	if (machine.gui != null) { 
	    
	    for ( Signal signal : machine.gui.signals ) {
	    	OutputTool.addImport(signal);
	    stringBuffer.append(TEXT_38);
	    stringBuffer.append(JavaNameTool.getClassName(signal) );
	    stringBuffer.append(TEXT_39);
	    }
	    for ( Port inputMediator : machine.gui.input ) {
	    stringBuffer.append(TEXT_40);
	    stringBuffer.append(JavaNameTool.asAttribute(inputMediator.getName()));
	    stringBuffer.append(TEXT_41);
	    stringBuffer.append(JavaNameTool.asAttribute(inputMediator.getName()));
	    stringBuffer.append(TEXT_42);
	    }
	    
	    stringBuffer.append(TEXT_43);
	}  
    // This text closes the constructor.
    stringBuffer.append(TEXT_44);
    
    // Each operation's code follows the constructor and is followed by a single space; TEXT_47
    // then closes the class.
    for (Operation operation : machine.operations) { 
    stringBuffer.append(TEXT_45);
    stringBuffer.append( OperationTool.getOperationCode(operation) );
    stringBuffer.append(TEXT_46);

  }
    stringBuffer.append(TEXT_47);
    stringBuffer.append(TEXT_48);
    return stringBuffer.toString();
  }
}
