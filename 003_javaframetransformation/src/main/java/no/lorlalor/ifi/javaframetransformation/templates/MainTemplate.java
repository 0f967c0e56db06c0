/*
 * Builds the Java source text of a runnable entry class for a composite system from a
 * CompositeBuilder. It appends fixed text fragments interleaved with names and types taken from
 * the builder. The emitted class is named after the system with a Main suffix and declares the
 * system and its parameter ports as fields. Its constructor can open a Trace connection, creates a
 * Scheduler and a thread, instantiates each port and then the system, and starts the thread. Its
 * static main parses a -remote host:port option before constructing the class. The NL separator
 * used by every fragment is fixed when the template object is created.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.CompositeBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.JavaNameTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.PortTool;

import org.eclipse.uml2.uml.Port;

public class MainTemplate
{
protected static String nl;
/**
 * Hands the separator to the NL field initializer through the static nl and then clears it, so a
 * later plain constructor call falls back to the platform separator. It is synchronized so two
 * concurrent calls cannot swap each other's separator.
 */
public static synchronized MainTemplate create(String lineSeparator)
{
nl = lineSeparator;
MainTemplate result = new MainTemplate();
nl = null;
return result;
}

/**
 * Declared before every other fragment because field initializers run in textual order and all
 * later constants concatenate NL; placed below them, those constants would embed the text null.
 */
public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
protected final String LEADING_EMPTY = "";
protected final String HEADER_COMMENT_START = NL + "/*" + NL + " * Generated on ";
protected final String HEADER_COMMENT_END_IMPORT = 
NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
protected final String AFTER_IMPORTS_NL = NL;
protected final String CLASS_DECLARATION_START = NL + NL + "public class ";
protected final String CLASS_BODY_START = "Main {" + NL + NL + "	public static String[] ARGS;" + NL;
protected final String ATTRIBUTE_INDENT = NL + "  ";
protected final String ATTRIBUTE_SPACE = " ";
protected final String ATTRIBUTE_END = ";";
protected final String PORT_INDENT = NL + "	";
protected final String PORT_SPACE = " ";
protected final String PORT_END = ";";
protected final String CONSTRUCTOR_START = NL + NL + "	public ";
protected final String CONSTRUCTOR_SIGNATURE_END = "Main(String hostname, int portnumber) {" + NL + "		";
/**
 * The emitted code leaves trc null when hostname is empty, so tracing is attempted only when
 * -remote supplied a host; a failed connection is printed to stderr and also leaves trc null.
 */
protected final String TRACE_DECLARATION = " trc = null;" + NL + "	" + NL + 
"	   if (hostname.length() != 0 ) {" + NL + "	      try {" + NL + 
"  		      trc = new ";
protected final String TRACE_CREATION_END = "(true,hostname,portnumber);" + NL + 
"   	   } catch (Exception e) {" + NL + 
"				System.err.println(\"Socket connection to JFTrace failed to establish: \" + e);" + NL + 
"      	}" + NL + "    	}" + NL + "	" + NL + "		";
/**
 * The generated scheduler receives the Trace when one connected and uses its no-argument
 * constructor otherwise; the thread wrapping it is started only after the system has been created.
 */
protected final String SCHEDULER_DECLARATION = " scheduler;" + NL + 
"		if (trc != null)" + NL + "			scheduler = new ";
protected final String SCHEDULER_WITH_TRACE_END = "(trc);" + NL + "		else" + NL + "			scheduler = new ";
protected final String SCHEDULER_DEFAULT_END = "();" + NL + NL + "		" +
		"java.lang.Thread t1 = new java.lang.Thread(scheduler);" + NL;
protected final String PORT_INIT_INDENT = NL + "		";
protected final String PORT_INIT_ASSIGN = " = new ";
protected final String PORT_INIT_OPEN = "(";
protected final String PORT_INIT_CLOSE = ");";
protected final String SYSTEM_INIT_INDENT = NL + NL + "		";
protected final String SYSTEM_INIT_ASSIGN = " = new ";
protected final String SYSTEM_INIT_OPEN = "(scheduler";
/**
 * In the generated main, -remote must be followed by a host:port argument split at the first
 * colon, so -remote localhost:4000 gives hostname localhost and portnumber 4000. A missing
 * argument or an argument without a colon prints usage and exits with status 1, and without the
 * option hostname stays empty.
 */
protected final String SYSTEM_INIT_END = ");" + NL + NL + "		t1.start();" + NL + 
"		System.out.println(\"*********** JavaFrame starting ***************\");" + NL + 
"	}" + NL + NL + "	public static void main(String[] args) {" + NL + 
"		ARGS = args;" + NL + 
"		String hostname=\"\";" + NL + 
"		int portnumber=0;" + NL + 
"		for (int i = 0; i < args.length; i++) {" + NL + 
"			String token = args[i];" + NL + 
"			if (token.equals(\"-remote\")) {" + NL + 
"				if (i ==	 (args.length - 1)) {" + NL + 
"  					System.out.println(\"No remote specified.\");" + NL + 
"  					usage();" + NL + 
"  					System.exit(1);" + NL + 
"  				}" + NL + 
"  				int index = args[++i].indexOf(':');" + NL + 
"  				if (index != -1) {" + NL + 
"  					hostname = args[i].substring(0, index);" + NL + 
"  					Integer portnumberInt =  new Integer(args[i].substring(index + 1));" + NL + 
"  					portnumber = portnumberInt.intValue();" + NL + 
"  				} else {" + NL + 
"  					usage();" + NL + 
"  					System.exit(1);" + NL + 
"  				}" + NL + 
"  			}" + NL + 
"  		}" + NL + "		";
/**
 * These fragments are joined around the class name, so for a system Foo main builds a local
 * FooMain instance from hostname and portnumber, and usage prints FooMain as the program name.
 */
protected final String MAIN_FIELD_DECLARATION = "Main ";
protected final String MAIN_FIELD_ASSIGN = "Main = new ";
protected final String MAIN_FIELD_END = "Main(hostname, portnumber);" + NL + "	}" + NL + NL + "	private static void usage() {" + NL + "		System.out.println(\"Usage: \" + \"";
protected final String USAGE_END = "Main\" + \" [ -remote <hostname>:<port-number> ]\");" + NL + 
"      System.out.println();" + NL + "	}" + NL + "}";
protected final String FINAL_NL = NL;

public String generate(Object argument)
{
final StringBuffer stringBuffer = new StringBuffer();
// A non-CompositeBuilder argument throws ClassCastException here; a null argument fails at the
// first field access below.
CompositeBuilder system = (CompositeBuilder) argument;
		
stringBuffer.append(LEADING_EMPTY);

stringBuffer.append(OutputTool.packageDeclaration);

stringBuffer.append(HEADER_COMMENT_START);
// The header records the time of generation, so the output differs between runs even for an
// unchanged model.
stringBuffer.append(new Date());
stringBuffer.append(HEADER_COMMENT_END_IMPORT);
stringBuffer.append(AFTER_IMPORTS_NL);
stringBuffer.append(OutputTool.getModelLibraryImports());
stringBuffer.append(CLASS_DECLARATION_START);
stringBuffer.append(system.className);
stringBuffer.append(CLASS_BODY_START);
stringBuffer.append(ATTRIBUTE_INDENT);
stringBuffer.append(system.className);
stringBuffer.append(ATTRIBUTE_SPACE);
stringBuffer.append(JavaNameTool.asAttribute(system.className));
stringBuffer.append(ATTRIBUTE_END);
// Each parameter port becomes a field typed by PortTool.getType and named by getAddressableName
// with null; the constructor loop below uses the same naming, so the declarations and assignments
// match.
for (Port port : system.parameterPorts)
{
stringBuffer.append(PORT_INDENT);
stringBuffer.append(PortTool.getType(port));
stringBuffer.append(PORT_SPACE);
stringBuffer.append(system.getAddressableName(port, null));
stringBuffer.append(PORT_END);
}
stringBuffer.append(CONSTRUCTOR_START);
stringBuffer.append(system.className);
stringBuffer.append(CONSTRUCTOR_SIGNATURE_END);
// Fully qualified names make Trace and Scheduler resolve to the library package whatever classes
// the model library imports bring in.
stringBuffer.append("se.elnolia.eto.norarc.javaframe.Trace");
stringBuffer.append(TRACE_DECLARATION);
stringBuffer.append("se.elnolia.eto.norarc.javaframe.Trace");
stringBuffer.append(TRACE_CREATION_END);
stringBuffer.append("se.elnolia.eto.norarc.javaframe.Scheduler");
stringBuffer.append(SCHEDULER_DECLARATION);
stringBuffer.append("se.elnolia.eto.norarc.javaframe.Scheduler");
stringBuffer.append(SCHEDULER_WITH_TRACE_END);
stringBuffer.append("se.elnolia.eto.norarc.javaframe.Scheduler");
stringBuffer.append(SCHEDULER_DEFAULT_END);
// Collects a leading comma before each port name so the text can follow "(scheduler" directly:
// ports a and b give ", a, b", and with no ports it stays empty.
String portArguments = ""; 
for (Port port : system.parameterPorts)
{
String portname = system.getAddressableName(port, null);
stringBuffer.append(PORT_INIT_INDENT);
stringBuffer.append(system.getAddressableName(port, null));
stringBuffer.append(PORT_INIT_ASSIGN);
stringBuffer.append(PortTool.getType(port));
stringBuffer.append(PORT_INIT_OPEN);
// The port name is passed along so the default constructor argument can depend on it.
stringBuffer.append(PortTool.getDefault(port, portname));
stringBuffer.append(PORT_INIT_CLOSE);
portArguments = portArguments + ", " + portname;
}
stringBuffer.append(SYSTEM_INIT_INDENT);
stringBuffer.append(JavaNameTool.asAttribute(system.className));
stringBuffer.append(SYSTEM_INIT_ASSIGN);
stringBuffer.append(system.className);
stringBuffer.append(SYSTEM_INIT_OPEN);
stringBuffer.append(portArguments);
// Appended directly after the port names, so any text getDefaultArguments returns needs its own
// leading separator to form a valid argument list.
stringBuffer.append(system.getDefaultArguments());
stringBuffer.append(SYSTEM_INIT_END);
stringBuffer.append(system.className);
stringBuffer.append(MAIN_FIELD_DECLARATION);
stringBuffer.append(JavaNameTool.asAttribute(system.className));
stringBuffer.append(MAIN_FIELD_ASSIGN);
stringBuffer.append(system.className);
stringBuffer.append(MAIN_FIELD_END);
stringBuffer.append(system.className);
stringBuffer.append(USAGE_END);
stringBuffer.append(FINAL_NL);
return stringBuffer.toString();
}
}
