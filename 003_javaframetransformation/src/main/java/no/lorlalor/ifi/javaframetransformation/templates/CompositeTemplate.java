/*
 * Turns a CompositeBuilder into the Java source text of a Composite subclass by appending fixed
 * string fragments and builder values, in order, to one StringBuffer. The output opens with the
 * package declaration, a header comment stamped with the current time and the imports. Next come
 * fields for the scheduler, the static active objects and their mediators, the parameter ports and
 * the attributes. A constructor follows that copies parameters into fields, creates the static
 * mediators and active objects, wires the static connections and, when a GUI is present, registers
 * messages and mediators with it. Each dynamic active object then gets its own add method, and the
 * model's operations close the class.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.CompositeBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaFrameTool;
import no.lorlalor.ifi.javaframetransformation.tools.JavaNameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OperationTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.PortTool;
import no.lorlalor.ifi.javaframetransformation.tools.VariableTool;

import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;

public class CompositeTemplate
{
  /**
   * Line separator passed from create to the initializer of NL. It is non-null only while create
   * is building an instance. Because create is synchronized, two concurrent callers cannot swap
   * each other's separator.
   */
  protected static String nl;
  public static synchronized CompositeTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    CompositeTemplate result = new CompositeTemplate();
    nl = null;
    return result;
  }
  
  /**
   * Field initializers run in declaration order, so NL is fixed before any fragment below that
   * embeds it. With create("\n") every NL is "\n"; a plain constructor call leaves nl null and
   * falls back to the system line.separator property.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String EMPTY = "";
  protected final String HEADER_COMMENT_START = NL + "/*" + NL + " * Generated on ";
  protected final String HEADER_COMMENT_END_IMPORT = NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
  protected final String AFTER_IMPORTS = NL;
  protected final String CLASS_DECLARATION_START = NL + NL + "public class ";
  protected final String EXTENDS_KEYWORD = " extends ";
  protected final String CLASS_BODY_START = " {" + NL;
  protected final String INDENT_GUI = NL + "\t";
  protected final String GUI_ENV_ASSIGN = "GUI env = new ";
  protected final String GUI_CTOR_START = "GUI(\"";
  protected final String GUI_CTOR_END = "GUI\");";
  protected final String SCHED_FIELD_PREFIX = NL + NL + "\tprotected ";
  protected final String SCHED_FIELD_SUFFIX = " sched;";
  protected final String PROTECTED_FIELD_PREFIX = NL + "\tprotected ";
  protected final String FIELD_SPACE = " ";
  protected final String FIELD_END = ";";
  protected final String PUBLIC_FIELD_PREFIX = NL + "\tpublic ";
  protected final String PUBLIC_FIELD_SPACE = " ";
  protected final String PUBLIC_FIELD_END = ";";
  protected final String PUBLIC_FIELD_PREFIX2 = NL + "\tpublic ";
  protected final String PUBLIC_FIELD_SPACE2 = " ";
  protected final String PUBLIC_FIELD_END2 = ";";
  protected final String INDENT_ATTRIBUTE = NL + "\t";
  protected final String CONSTRUCTOR_START = NL + "\t" + NL + "\tpublic ";
  protected final String CONSTRUCTOR_OPEN_PAREN = "(";
  protected final String SCHED_PARAM = " sched";
  /**
   * The generated constructor calls super() and then stores its first parameter in the sched field
   * before any other statement, so later generated lines can pass sched to each active object.
   */
  protected final String CONSTRUCTOR_BODY_START = ") {" + NL + "\t\tsuper();" + NL + "\t\tthis.sched = sched;";
  protected final String ASSIGN_FIELD_PREFIX = NL + "\t\tthis.";
  protected final String ASSIGN_OPERATOR = " = ";
  protected final String ASSIGN_END = ";" + NL + "\t\t";
  protected final String INDENT_CTOR_SET_ENV = NL + "\t\t";
  protected final String SET_ENVIRONMENT_SUFFIX = ".setEnvironment(env);" + NL + "\t\t";
  protected final String ASSIGN_ATTR_PREFIX = NL + "\t\tthis.";
  protected final String ASSIGN_EQUALS = " = ";
  protected final String ASSIGN_SEMI = ";";
  protected final String INDENT_CTOR_MEDIATORS = NL + "\t\t";
  protected final String INDENT_MEDIATOR_CREATE = NL + "\t\t";
  protected final String CREATE_NEW = " = new ";
  protected final String CREATE_ARGS_OPEN = "(";
  protected final String CREATE_END = ");";
  protected final String INDENT_AO_CREATE = NL + "\t\t";
  protected final String AO_CREATE_NEW = " = new ";
  protected final String AO_CREATE_SCHED = "(sched";
  /**
   * Closes the active object's constructor call and registers the object on the next line. The
   * builder's arguments text is appended directly after "(sched" with no separator, so extra
   * arguments must carry their own leading comma. For example, name a, type T and arguments ", x"
   * yield a = new T(sched, x); addActiveObject(a);.
   */
  protected final String AO_ADD_ACTIVE_OBJECT = ");" + NL + "\t\taddActiveObject(";
  protected final String AO_ADD_END = ");" + NL + "\t";
  protected final String INDENT_CONNECTION = NL + "\t\t";
  protected final String ADD_ADDRESS_CALL = ".addAddress(";
  protected final String ADD_ADDRESS_END = ");";
  protected final String INDENT_ENV_SECTION = NL + "\t\t";
  protected final String DEF_MESSAGE_PREFIX = NL + "\t\tenv.defMessage(";
  protected final String DEF_MESSAGE_SUFFIX = ".class);";
  protected final String DEF_MEDIATOR_PREFIX = NL + "\t\tenv.defMediator(\"";
  protected final String DEF_MEDIATOR_SEPARATOR = "\", ";
  protected final String DEF_MEDIATOR_END = ");";
  protected final String ENV_SHOW = NL + "\t\tenv.show();";
  protected final String CTOR_END = NL + "\t}" + NL + "\t";
  protected final String ADD_METHOD_PREFIX = NL + "\tpublic void add";
  protected final String ADD_METHOD_OPEN = "(";
  protected final String ADD_METHOD_BODY_START = ") {" + NL + "\t\t";
  protected final String INDENT_ADD_MEDIATOR = NL + "\t\t";
  protected final String ADD_MED_SPACE = " ";
  protected final String ADD_MED_NEW = " = new ";
  protected final String ADD_MED_OPEN = "(";
  protected final String ADD_MED_END = ");";
  protected final String INDENT_ADD_AO = NL + "\t\t";
  protected final String ADD_AO_SPACE = " ";
  protected final String ADD_AO_NEW = " = new ";
  protected final String ADD_AO_SCHED = "(sched";
  protected final String ADD_AO_ACTIVE = ");" + NL + "\t\taddActiveObject(";
  protected final String ADD_AO_AFTER = ");" + NL + "\t\t";
  protected final String INDENT_ADD_CONN = NL + "\t\t";
  protected final String ADD_CONN_CALL = ".addAddress(";
  protected final String ADD_CONN_END = ");";
  protected final String ADD_METHOD_END = NL + "\t}" + NL + "\t";
  protected final String INDENT_OPERATIONS = NL + "\t";
  protected final String OPERATION_PREFIX_NL = NL;
  protected final String OPERATION_SPACE = " ";
  protected final String CLASS_END = NL + "}";
  protected final String TRAILING_NL = NL;
  
  /**
   * Generates composite code.
   * @param argument  An instance of CompositeBuilder, the intermediate
   *                  representation of the composite.
   * @return The generated java code.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    // The cast throws ClassCastException for anything other than a CompositeBuilder; a null
    // argument passes the cast and fails at the first use of c.
    CompositeBuilder c = (CompositeBuilder) argument;
    // generate output
    stringBuffer.append(EMPTY);
    stringBuffer.append(OutputTool.packageDeclaration);
    stringBuffer.append(HEADER_COMMENT_START);
    stringBuffer.append(new Date());
    stringBuffer.append(HEADER_COMMENT_END_IMPORT);
    stringBuffer.append(AFTER_IMPORTS);
    stringBuffer.append(OutputTool.getModelLibraryImports());
    stringBuffer.append(CLASS_DECLARATION_START);
    stringBuffer.append(c.className);
    stringBuffer.append(EXTENDS_KEYWORD);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.Composite");
    stringBuffer.append(CLASS_BODY_START);
    // With a GUI, the class gets an env field of type <className>GUI, given its own type name as
    // header text. For class Ping this yields PingGUI env = new PingGUI("PingGUI");, which matches
    // the constructor the GUI template generates.
    if(c.gui != null){
      stringBuffer.append(INDENT_GUI);
      stringBuffer.append(c.className);
      stringBuffer.append(GUI_ENV_ASSIGN);
      stringBuffer.append(c.className);
      stringBuffer.append(GUI_CTOR_START);
      stringBuffer.append(c.className);
      stringBuffer.append(GUI_CTOR_END);
    }
    // The scheduler field is always declared, GUI or not, because the constructor assigns it and
    // every active object creation passes it on.
    stringBuffer.append(SCHED_FIELD_PREFIX);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.Scheduler");
    stringBuffer.append(SCHED_FIELD_SUFFIX);
    // Declares one protected field per static active object, each followed by public fields for
    // that object's mediators. The mediators come from mediators.values(), so their order is that
    // collection's iteration order; the constructor loop below reads it the same way.
    for (int i = 0; i < c.staticActiveObjects.size(); i++) {
        CompositeBuilder.ActiveObject a = c.staticActiveObjects.get(i);
        stringBuffer.append(PROTECTED_FIELD_PREFIX);
        stringBuffer.append(a.type);
        stringBuffer.append(FIELD_SPACE);
        stringBuffer.append(a.name);
        stringBuffer.append(FIELD_END);
        for(CompositeBuilder.Mediator m : a.mediators.values()){
            stringBuffer.append(PUBLIC_FIELD_PREFIX);
            stringBuffer.append(m.type);
            stringBuffer.append(PUBLIC_FIELD_SPACE);
            stringBuffer.append(m.name);
            stringBuffer.append(PUBLIC_FIELD_END);
        }
    }
    // Parameter ports become public fields named by getAddressableName with a null second
    // argument. The constructor assigns the same names from its parameters, so both loops must
    // keep using this naming call.
    for(Port p : c.parameterPorts) {
        stringBuffer.append(PUBLIC_FIELD_PREFIX2);
        stringBuffer.append(PortTool.getType(p));
        stringBuffer.append(PUBLIC_FIELD_SPACE2);
        stringBuffer.append(c.getAddressableName(p, null));
        stringBuffer.append(PUBLIC_FIELD_END2);
    }
    for(Property p : c.attributeList) {
        stringBuffer.append(INDENT_ATTRIBUTE);
        stringBuffer.append(VariableTool.getDeclaration(p));
    }
    // The signature is the scheduler parameter followed by constructorParameters appended
    // verbatim, so that text must begin with a comma whenever it is non-empty. For example, ", int
    // n" yields (...Scheduler sched, int n).
    stringBuffer.append(CONSTRUCTOR_START);
    stringBuffer.append(c.className);
    stringBuffer.append(CONSTRUCTOR_OPEN_PAREN);
    stringBuffer.append("se.elnolia.eto.norarc.javaframe.Scheduler");
    stringBuffer.append(SCHED_PARAM);
    stringBuffer.append(c.constructorParameters);
    stringBuffer.append(CONSTRUCTOR_BODY_START);
    // copy parameter addressable variables from parameters
    for(Port p : c.parameterPorts) {
        // Field and parameter share one name, so the this. prefix is what makes the assignment
        // target the field rather than the parameter itself.
        stringBuffer.append(ASSIGN_FIELD_PREFIX);
        stringBuffer.append(c.getAddressableName(p, null));
        stringBuffer.append(ASSIGN_OPERATOR);
        stringBuffer.append(c.getAddressableName(p, null));
        stringBuffer.append(ASSIGN_END);
        // Ports that JavaFrameTool reports as output edge mediators also get setEnvironment(env)
        // called on the field just assigned.
        if(JavaFrameTool.isOutputEdgeMediator(p)) {
            stringBuffer.append(INDENT_CTOR_SET_ENV);
            stringBuffer.append(c.getAddressableName(p, null));
            stringBuffer.append(SET_ENVIRONMENT_SUFFIX);
        }
    }
    // copy attribute variables from parameters
    for(Property p : c.nonStaticAttributeList) {
        String name = VariableTool.getName(p);
        stringBuffer.append(ASSIGN_ATTR_PREFIX);
        stringBuffer.append(name);
        stringBuffer.append(ASSIGN_EQUALS);
        stringBuffer.append(name);
        stringBuffer.append(ASSIGN_SEMI);
    }
    // create the static mediators and active objects
    stringBuffer.append(INDENT_CTOR_MEDIATORS);
    // Each active object's mediators are emitted before the object's own creation line. Any
    // mediator field named in the object's arguments text is therefore already set when the
    // generated code runs.
    for(CompositeBuilder.ActiveObject a : c.staticActiveObjects) {
        for(CompositeBuilder.Mediator m : a.mediators.values()){
            stringBuffer.append(INDENT_MEDIATOR_CREATE);
            stringBuffer.append(m.name);
            stringBuffer.append(CREATE_NEW);
            stringBuffer.append(m.type);
            stringBuffer.append(CREATE_ARGS_OPEN);
            stringBuffer.append(m.arguments);
            stringBuffer.append(CREATE_END);
        }
        stringBuffer.append(INDENT_AO_CREATE);
        stringBuffer.append(a.name);
        stringBuffer.append(AO_CREATE_NEW);
        stringBuffer.append(a.type);
        stringBuffer.append(AO_CREATE_SCHED);
        stringBuffer.append(a.arguments);
        stringBuffer.append(AO_ADD_ACTIVE_OBJECT);
        stringBuffer.append(a.name);
        stringBuffer.append(AO_ADD_END);
    }
    // Static connections are emitted only after every static mediator and active object has been
    // created, so neither side of an addAddress call refers to an unset field. For example, start
    // a.out and end b.in yield a.out.addAddress(b.in);.
    for(CompositeBuilder.Connection conn : c.staticConnections){
        stringBuffer.append(INDENT_CONNECTION);
        stringBuffer.append(conn.start);
        stringBuffer.append(ADD_ADDRESS_CALL);
        stringBuffer.append(conn.end);
        stringBuffer.append(ADD_ADDRESS_END);
    }
    stringBuffer.append(INDENT_ENV_SECTION);
    // With a GUI, each signal is imported and registered with env.defMessage(<Signal>.class). Each
    // input port is registered with env.defMediator under its attribute-style name, passing the
    // field of that same name. env.show() is emitted last, after all registrations.
    if(c.gui != null){
      for(Signal s : c.gui.signals){
        OutputTool.addImport(s);	
        stringBuffer.append(DEF_MESSAGE_PREFIX);
        stringBuffer.append(JavaNameTool.getClassName(s));
        stringBuffer.append(DEF_MESSAGE_SUFFIX);
      }
      for(Port inputMediator : c.gui.input){
        stringBuffer.append(DEF_MEDIATOR_PREFIX);
        stringBuffer.append(JavaNameTool.asAttribute(inputMediator.getName()));
        stringBuffer.append(DEF_MEDIATOR_SEPARATOR);
        stringBuffer.append(JavaNameTool.asAttribute(inputMediator.getName()));
        stringBuffer.append(DEF_MEDIATOR_END);
      }
      stringBuffer.append(ENV_SHOW);
    }
    stringBuffer.append(CTOR_END);
    // Each dynamic active object becomes a method add<Name> that takes its parameters. Here the
    // mediators and the object are locals, not fields. They are created with sched, registered
    // through addActiveObject and then connected, so every call builds a fresh set of objects.
    for(CompositeBuilder.ActiveObject a : c.dynamicActiveObjects) {
        stringBuffer.append(ADD_METHOD_PREFIX);
        stringBuffer.append(JavaNameTool.asClass(a.name));
        stringBuffer.append(ADD_METHOD_OPEN);
        stringBuffer.append(a.parameters);
        stringBuffer.append(ADD_METHOD_BODY_START);
        for(CompositeBuilder.Mediator m : a.mediators.values()){
            stringBuffer.append(INDENT_ADD_MEDIATOR);
            stringBuffer.append(m.type);
            stringBuffer.append(ADD_MED_SPACE);
            stringBuffer.append(m.name);
            stringBuffer.append(ADD_MED_NEW);
            stringBuffer.append(m.type);
            stringBuffer.append(ADD_MED_OPEN);
            stringBuffer.append(m.arguments);
            stringBuffer.append(ADD_MED_END);
        }
        stringBuffer.append(INDENT_ADD_AO);
        stringBuffer.append(a.type);
        stringBuffer.append(ADD_AO_SPACE);
        stringBuffer.append(a.name);
        stringBuffer.append(ADD_AO_NEW);
        stringBuffer.append(a.type);
        stringBuffer.append(ADD_AO_SCHED);
        stringBuffer.append(a.arguments);
        stringBuffer.append(ADD_AO_ACTIVE);
        stringBuffer.append(a.name);
        stringBuffer.append(ADD_AO_AFTER);
        for(CompositeBuilder.Connection conn : a.connections) {
            stringBuffer.append(INDENT_ADD_CONN);
            stringBuffer.append(conn.start);
            stringBuffer.append(ADD_CONN_CALL);
            stringBuffer.append(conn.end);
            stringBuffer.append(ADD_CONN_END);
        }
        stringBuffer.append(ADD_METHOD_END);
    }
    stringBuffer.append(INDENT_OPERATIONS);
    // Each operation's code from OperationTool is placed on its own line, after the add methods
    // and before the class's closing brace.
    for(Operation o : c.operations){
      stringBuffer.append(OPERATION_PREFIX_NL);	
      stringBuffer.append(OperationTool.getOperationCode(o));	
      stringBuffer.append(OPERATION_SPACE);
    } 
    stringBuffer.append(CLASS_END);
    stringBuffer.append(TRAILING_NL);
    return stringBuffer.toString();
  }
}
