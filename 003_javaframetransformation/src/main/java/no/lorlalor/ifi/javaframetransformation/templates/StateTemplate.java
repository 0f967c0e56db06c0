/*
 * Builds the Java source text for one UML State as a subclass of the javaframe State class, with a
 * constructor that passes the state name to its superclass. An entry method and an exit method are
 * added only when the state defines the matching behaviour. Package imports for the state and up
 * to two of its owners are registered before any text is written. Line separators follow the same
 * create/nl scheme as the state-machine template.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateTool;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.State;

public class StateTemplate
{
  protected static String nl;
  /**
   * nl carries the separator into the NL initializer of the new object, and is then cleared so a
   * plain constructor call uses the system separator.
   */
  public static synchronized StateTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    StateTemplate result = new StateTemplate();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL + "/*" + NL + " * Generated on ";
  protected final String TEXT_3 = NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
  protected final String TEXT_4 = NL;
  protected final String TEXT_5 = NL + NL + "public class ";
  protected final String TEXT_6 = " extends ";
  protected final String TEXT_7 = " {" + NL + NL + "\tpublic ";
  protected final String TEXT_8 = "(String sn) {" + NL + "\t\tsuper(sn);" + NL + "\t}" + NL;
  protected final String TEXT_9 = NL + "\tprotected void entry(";
  protected final String TEXT_10 = " curfsm) {" + NL + "\t\t";
  protected final String TEXT_11 = " csm = (";
  protected final String TEXT_12 = ")curfsm;" + NL + "\t\t";
  protected final String TEXT_13 = NL + "\t}" + NL;
  protected final String TEXT_14 = NL + "\tprotected void exit(";
  protected final String TEXT_15 = " curfsm) {" + NL + "\t\t";
  protected final String TEXT_16 = " csm = (";
  protected final String TEXT_17 = ")curfsm;" + NL + "\t\t";
  protected final String TEXT_18 = NL + "\t}";
  protected final String TEXT_19 = NL + "}";
  protected final String TEXT_20 = NL;

  /**
   * The argument must be a UML State, or the cast throws ClassCastException.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
     
	State state = (State) argument;
	String className      = StateTool.getTypeName(state);
	// csmName is the type that curfsm is cast to inside the generated entry and exit methods.
	String csmName        = StateTool.getStateMachineName(state);

	// Register package imports needed
	JavaFrameTool.setPackageImports(state);
	// The loop climbs at most two levels of owners and stops at the first null; in UML2 a state's
	// owner is typically its region.
	Element element = state.getOwner();
	if (element != null) {
		JavaFrameTool.setPackageImports(element);
		element = element.getOwner();
		if (element != null) {
			JavaFrameTool.setPackageImports(element);
		}
	}
	
    stringBuffer.append(TEXT_1);
    stringBuffer.append(OutputTool.packageDeclaration);
    stringBuffer.append(TEXT_2);
    stringBuffer.append( new Date() );
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_4);
    stringBuffer.append( OutputTool.getModelLibraryImports() );
    stringBuffer.append(TEXT_5);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_6);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.State");
    stringBuffer.append(TEXT_7);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_8);
    // The entry method is emitted only when the state has an entry behaviour. It casts the generic
    // curfsm to the concrete machine type so the entry code can use that type's members, giving,
    // for csmName "Ctrl", `Ctrl csm = (Ctrl)curfsm;`.
    if (state.getEntry() != null) {
    stringBuffer.append(TEXT_9);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.StateMachine");
    stringBuffer.append(TEXT_10);
    stringBuffer.append(csmName);
    stringBuffer.append(TEXT_11);
    stringBuffer.append(csmName);
    stringBuffer.append(TEXT_12);
    stringBuffer.append( StateTool.getEntryCode(state) );
    stringBuffer.append(TEXT_13);
    }
    // The exit method mirrors the entry method, but TEXT_18 adds no trailing separator, so the
    // class's closing brace follows straight after.
    if (state.getExit() != null) {
    stringBuffer.append(TEXT_14);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.StateMachine");
    stringBuffer.append(TEXT_15);
    stringBuffer.append(csmName);
    stringBuffer.append(TEXT_16);
    stringBuffer.append(csmName);
    stringBuffer.append(TEXT_17);
    stringBuffer.append( StateTool.getExitCode(state) );
    stringBuffer.append(TEXT_18);
    }
    // The class is closed and a final separator is added, whether or not any entry or exit method
    // was emitted.
    stringBuffer.append(TEXT_19);
    stringBuffer.append(TEXT_20);
    return stringBuffer.toString();
  }
}
