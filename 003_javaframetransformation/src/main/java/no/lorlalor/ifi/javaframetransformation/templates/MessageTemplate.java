/*
 * Builds the Java source text of a message class from a ClassBuilder, placing fixed fragments
 * around the class name, supertype, attributes and parameter lists it supplies. The emitted class
 * is public, optionally abstract, extends the given supertype, and declares every attribute. Its
 * constructor passes superTypeArguments to super and copies each non-static attribute from a
 * same-named parameter. A no-argument constructor is added when parameters exist and OutputTool
 * allows it. A messageContent method is emitted when the supertype has properties, and NL is fixed
 * at object creation through create or the platform default.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.VariableTool;

import org.eclipse.uml2.uml.Property;

public class MessageTemplate
{
protected static String nl;
/**
 * Passes the separator to the NL initializer through the static nl and clears it afterwards, so
 * only this instance sees it; synchronization stops concurrent calls from interleaving.
 */
public static synchronized MessageTemplate create(String lineSeparator)
{
nl = lineSeparator;
MessageTemplate result = new MessageTemplate();
nl = null;
return result;
}

/**
 * Must stay the first fragment because later initializers concatenate NL and run in textual order.
 */
public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
protected final String LEADING_EMPTY = "";
protected final String HEADER_COMMENT_START = NL + "/*" + NL + " * Generated on ";
protected final String HEADER_COMMENT_END_IMPORT = 
NL + " */" + NL + "import se.elnolia.eto.norarc.javaframe.*;";
protected final String AFTER_IMPORTS_NL = NL;
protected final String CLASS_DECLARATION_START = NL + NL + "public ";
protected final String CLASS_KEYWORD = "class ";
protected final String EXTENDS_KEYWORD = " extends ";
protected final String CLASS_BODY_START = " {" + NL;
protected final String ATTRIBUTE_INDENT = NL + "	";
protected final String CONSTRUCTOR_START = NL + NL + "	public ";
protected final String CONSTRUCTOR_PARAMS_OPEN = "(";
protected final String CONSTRUCTOR_SUPER_OPEN = ") {" + NL + 
"		super(";
protected final String CONSTRUCTOR_SUPER_END = ");";
protected final String FIELD_ASSIGN_PREFIX = NL + "		this.";
protected final String FIELD_ASSIGN_OPERATOR = " = ";
protected final String FIELD_ASSIGN_END = ";";
protected final String CONSTRUCTOR_END = NL + "	}" + NL + "	";
protected final String DEFAULT_CONSTRUCTOR_START = NL + "	public ";
protected final String DEFAULT_CONSTRUCTOR_BODY = "() {" + NL + 
"		super();" + NL + 
"	}";
protected final String AFTER_CONSTRUCTORS_NL = NL;
protected final String MESSAGE_CONTENT_START = NL + "	public String messageContent() {" + NL + 
"		String content = \"(\";";
protected final String CONTENT_APPEND_PREFIX = NL + "		content += ";
protected final String CONTENT_APPEND_END = ";";
protected final String CONTENT_CLOSE_PAREN = NL + "		content += \")\";";
protected final String CONTENT_COMMA = NL + "		content += \", \";";
protected final String MESSAGE_CONTENT_END = NL + "		return content;" + NL + "	}";
protected final String AFTER_CONTENT_NL = NL;
protected final String INDENT_TEXT = "	";
protected final String CLONE_METHOD_START = "	" + NL + "	public Object clone() {" + NL + "		return New(";
protected final String CLONE_METHOD_END = ");" + NL + "	}";
protected final String ABSTRACT_CLONE_DECLARATION = NL + "	public abstract Object clone();" + NL + "	";
protected final String AFTER_CLONE_INDENT = NL + "	";
protected final String FREELIST_FIELD_START = NL + "	private static ";
protected final String FREELIST_FIELD_MIDDLE = " freelist; // top of the freelist stack" + NL + "	private ";
protected final String NEXT_FIELD_AND_NEW_START = " next; // the list pointer" + NL + NL + "	synchronized final public static ";
protected final String NEW_METHOD_PARAMS_OPEN = " New(";
protected final String NEW_METHOD_BODY_START = ") {" + NL + "		";
protected final String NEW_METHOD_FREELIST_TAKE = " returnmessage;" + NL + "		if (freelist != null) {// take a message from the freelist" + NL + "			returnmessage = freelist;" + NL + "      	freelist = freelist.next;" + NL + NL + "			// Initialize the message";
protected final String NEW_METHOD_ASSIGN_PREFIX = NL + "			returnmessage.";
protected final String NEW_METHOD_ASSIGN_OPERATOR = " = ";
protected final String NEW_METHOD_ASSIGN_END = ";";
protected final String NEW_METHOD_ALLOCATE_START = NL + "		} else { // freelist empty, new message must be generated" + NL + "			returnmessage = new ";
protected final String NEW_METHOD_CONSTRUCTOR_OPEN = "(";
protected final String NEW_METHOD_END_DELMSG_START = ");" + NL + "		}" + NL + NL + "   	returnmessage.next = returnmessage; /* designating live object*/" + NL + "   	return returnmessage;" + NL + "	}" + NL + NL + "  synchronized final private static void delMsg(";
protected final String DELMSG_BODY_START = " sig) {" + NL + "    if (sig.next==sig) { // check that it is live" + NL + "      sig.next = freelist;" + NL + "      freelist = sig;" + NL + "    } else {" + NL + "      System.err.println(\"**";
protected final String DELMSG_ERROR_MESSAGE_PART1 = ".del: Object not live. Make sure you use '";
protected final String DELMSG_ERROR_MESSAGE_PART2 = ".New' instead of 'new ";
protected final String DELMSG_ERROR_MESSAGE_END = "'\");" + NL + "    }" + NL + "  }" + NL + NL + "  final public void del() {" + NL + "    delMsg(this);" + NL + "  }";
protected final String AFTER_DELMSG_NL = NL;
protected final String CLASS_END = NL + "}";
protected final String FINAL_NL = NL;

public String generate(Object argument)
{
final StringBuffer stringBuffer = new StringBuffer();
// A non-ClassBuilder argument throws ClassCastException; null fails at the first field access.
ClassBuilder classBuilder = (ClassBuilder) argument;
		
stringBuffer.append(LEADING_EMPTY);

stringBuffer.append(OutputTool.packageDeclaration);

stringBuffer.append(HEADER_COMMENT_START);
// Stamps the header with the generation time, so repeated runs produce different text.
stringBuffer.append(new Date());
stringBuffer.append(HEADER_COMMENT_END_IMPORT);
stringBuffer.append(AFTER_IMPORTS_NL);
stringBuffer.append(OutputTool.getModelLibraryImports());
stringBuffer.append(CLASS_DECLARATION_START);
// Only the abstract flag varies the modifiers; an extends clause is always written, so superType
// must be a non-empty type name for the output to compile.
stringBuffer.append(classBuilder.isAbstract ? "abstract " : "");
stringBuffer.append(CLASS_KEYWORD);
stringBuffer.append(classBuilder.className);
stringBuffer.append(EXTENDS_KEYWORD);
stringBuffer.append(classBuilder.superType);
stringBuffer.append(CLASS_BODY_START);
// attributeList drives the declarations, static ones included, while only nonStaticAttributeList
// is assigned in the constructor, so a static attribute is declared but never set from a
// parameter.
for (Property property : classBuilder.attributeList)
{
stringBuffer.append(ATTRIBUTE_INDENT);
stringBuffer.append(VariableTool.getDeclaration(property));
}stringBuffer.append(CONSTRUCTOR_START);
stringBuffer.append(classBuilder.className);
stringBuffer.append(CONSTRUCTOR_PARAMS_OPEN);
// formalParameters and superTypeArguments are inserted verbatim, so they must already be
// comma-separated text, and every non-static attribute assigned below must be a parameter under
// the name VariableTool.getName gives.
stringBuffer.append(classBuilder.formalParameters);
stringBuffer.append(CONSTRUCTOR_SUPER_OPEN);
stringBuffer.append(classBuilder.superTypeArguments);
stringBuffer.append(CONSTRUCTOR_SUPER_END);
for (Property property : classBuilder.nonStaticAttributeList)
{
// The parameter shadows the field, so the this. prefix is needed to reach the field; an attribute
// count yields this.count = count;.
String name = VariableTool.getName(property);
stringBuffer.append(FIELD_ASSIGN_PREFIX);
stringBuffer.append(name);
stringBuffer.append(FIELD_ASSIGN_OPERATOR);
stringBuffer.append(name);
stringBuffer.append(FIELD_ASSIGN_END);
}
stringBuffer.append(CONSTRUCTOR_END);
// Skipped when formalParameters is empty, since the main constructor already has no parameters and
// a second one would duplicate its signature.
if (!classBuilder.formalParameters.equals("")
                    && OutputTool.generateDefaultConstructor)
{
stringBuffer.append(DEFAULT_CONSTRUCTOR_START);
stringBuffer.append(classBuilder.className);
stringBuffer.append(DEFAULT_CONSTRUCTOR_BODY);
}
stringBuffer.append(AFTER_CONSTRUCTORS_NL);
// With an empty superPropertyList no messageContent method is written at all.
if (classBuilder.superPropertyList.size() >
                    0)
{
stringBuffer.append(MESSAGE_CONTENT_START);
// Properties are appended in list order, with a comma literal after each but the last and the
// closing parenthesis after the last. For properties x and y the generated method builds "(" + x +
// ", " + y + ")".
for (int i = 0; i <
                        classBuilder.superPropertyList.size(); i++)
{
Property property = classBuilder.superPropertyList.get(i);
stringBuffer.append(CONTENT_APPEND_PREFIX);
stringBuffer.append(VariableTool.getName(property));
stringBuffer.append(CONTENT_APPEND_END);
if (i ==
                                classBuilder.superPropertyList.size() -
                                    1)
{
stringBuffer.append(CONTENT_CLOSE_PAREN);
}
else 
{
stringBuffer.append(CONTENT_COMMA);
}}
stringBuffer.append(MESSAGE_CONTENT_END);
}
stringBuffer.append(AFTER_CONTENT_NL);
// Closes the class body opened by CLASS_BODY_START, after the optional messageContent method.
stringBuffer.append(CLASS_END);
stringBuffer.append(FINAL_NL);
return stringBuffer.toString();
}
}
