/*
 * Produces the Java source of a <className>GUI class extending MessageGUI, for either a composite
 * or a state machine that has a GUI. The generated generateMessage method compares the message
 * name against each GUI signal's class name in an if/else-if chain. The matching branch parses the
 * string parameters into constructor arguments, passes the new signal to the given mediator and
 * logs it. Any Throwable is shown in an error dialog and printed to standard error.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.CompositeBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.Gui;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.JavaNameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.StateMachineTool;

import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;

public class GuiTemplate
{
  /**
   * Separator handed from create to NL's initializer. As in the composite template, it is non-null
   * only during a synchronized create call.
   */
  protected static String nl;
  public static synchronized GuiTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    GuiTemplate result = new GuiTemplate();
    nl = null;
    return result;
  }
  
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String EMPTY = "";
  protected final String HEADER_COMMENT_START = NL + "/*" + NL + " * Generated on ";
  protected final String HEADER_COMMENT_END = NL + " */";
  protected final String AFTER_IMPORTS = NL;
  protected final String CLASS_DECLARATION_START = NL + NL + "public class ";
  protected final String GUI_EXTENDS = "GUI extends ";
  protected final String CLASS_BODY_START = " {" + NL + NL + "  public ";
  /**
   * The generated constructor forwards headerText to the superclass. The fragment then leaves
   * generateMessage's last parameter open, so the mediator type appended next completes it.
   */
  protected final String CONSTRUCTOR_AND_METHOD_HEADER = "GUI(String headerText) {" + NL + "    super(headerText);" + NL + "  }" + NL + NL + "  public void generateMessage(String msg, java.util.Vector params, ";
  protected final String MEDIATOR_PARAM_END = " med ) {" + NL + "    try {";
  protected final String SIGNAL_BRANCH_INDENT = NL + "      ";
  protected final String COMPARE_TO_START = " (msg.compareTo(\"";
  protected final String COMPARE_TO_END = "\") == 0) {" + NL + "\t";
  protected final String MEDIATOR_INPUT_CALL = NL + "        med.input(new ";
  protected final String SIGNAL_CONSTRUCTOR_OPEN = "(";
  protected final String INPUT_CALL_END = "));" + NL + "        addLog(\"Input \" + getSelectedMessage() + \" to \" + getSelectedMediator() + \"\\n\");" + NL + "      }";
  protected final String CATCH_BLOCK = NL + "    } catch (java.lang.Throwable e) {" + NL + "      javax.swing.JOptionPane.showMessageDialog(new javax.swing.JFrame(), e," + NL + "        \"Error in your generateMessage method\", javax.swing.JOptionPane.ERROR_MESSAGE);" + NL + "      System.err.println(e);" + NL + "    }" + NL + "  }" + NL + "}";
  protected final String TRAILING_NL = NL;
  
  /**
   * Generates gui code.
   * @param argument  An instance of CompositeBuilder or StateMachineTool, which work representations
   *                  of the graphical representation of  the gui.
   * @return The generated java code.
   */
  public String generate(Object argument)
  {
   final StringBuffer stringBuffer = new StringBuffer();
    // set up the data according to either a composite or a state machine with gui
    String className = "";
    Gui gui = null;
    if(argument instanceof CompositeBuilder){
      CompositeBuilder c = (CompositeBuilder) argument;
      className = c.className;
      gui = c.gui;
    }else if(argument instanceof StateMachineTool){
      StateMachineTool smt = (StateMachineTool) argument;
      className = smt.className;
      gui = smt.gui;
    }
    // generate output
    stringBuffer.append(EMPTY);
    stringBuffer.append(OutputTool.packageDeclaration);
    stringBuffer.append(HEADER_COMMENT_START);
    stringBuffer.append(new Date());
    stringBuffer.append(HEADER_COMMENT_END);
    stringBuffer.append(AFTER_IMPORTS);
    stringBuffer.append(OutputTool.getModelLibraryImports());
    stringBuffer.append(CLASS_DECLARATION_START);
    stringBuffer.append(className);
    stringBuffer.append(GUI_EXTENDS);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.MessageGUI");
    stringBuffer.append(CLASS_BODY_START);
    stringBuffer.append(className);
    stringBuffer.append(CONSTRUCTOR_AND_METHOD_HEADER);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.Mediator");
    stringBuffer.append(MEDIATOR_PARAM_END);
    for(int i = 0; i < gui.signals.size(); ++i){
      // first branch is an if, the following ones are else if
      String test = "";
      // Only the first signal opens with if. Three signals yield if, else if, else if, so at most
      // one branch runs per message; with no signals the try block is empty.
      if(i > 0){
        test = "else if";
      }else{
        test = "if";
      }	
      String messageArguments = "";
      Signal s = gui.signals.get(i);        
      OutputTool.addImport(s);
      // The order of this list fixes which params element feeds which constructor argument of the
      // signal.
      List<Property> propertyList = ClassBuilder.getSuperPropertyList(s);
      // add the branch code
      stringBuffer.append(SIGNAL_BRANCH_INDENT);
      stringBuffer.append(test);
      stringBuffer.append(COMPARE_TO_START);
      stringBuffer.append(JavaNameTool.getClassName(s));
      stringBuffer.append(COMPARE_TO_END);
      // add argument parsing
      for(int j = 0; j < propertyList.size(); ++j){
        Property p = propertyList.get(j);
        // Builds one comma-separated parse call per property, for example f(params.elementAt(0)),
        // g(params.elementAt(1)), where f and g are the parse functions JavaFrameTool picks for
        // each property.
        messageArguments += new StringBuilder().append(j > 0 ? ", " : "").append(JavaFrameTool.getParseFunction(p)).append("(params.elementAt(").append(j).append("))").toString();
      }
      // Each branch constructs the signal, passes it to med.input and logs the selected message
      // and mediator through addLog.
      stringBuffer.append(MEDIATOR_INPUT_CALL);
      stringBuffer.append(JavaNameTool.getClassName(s));
      stringBuffer.append(SIGNAL_CONSTRUCTOR_OPEN);
      stringBuffer.append(messageArguments);
      stringBuffer.append(INPUT_CALL_END);
    }
    // The catch is on Throwable, so a parse or input failure in the generated method is shown and
    // printed instead of propagating. The fragment also closes the method and the class.
    stringBuffer.append(CATCH_BLOCK);
    stringBuffer.append(TRAILING_NL);
    return stringBuffer.toString();
  }
}
