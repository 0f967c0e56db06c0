/*
 * Renders the Java source for one generated class from a ClassBuilder and returns it as one
 * string. The static create method fixes the line separator before construction, and every TEXT
 * fragment is built from the NL field, so the separator is frozen for each instance. generate
 * appends fixed fragments and builder values in the order they appear in the source: header and
 * imports, class declaration, fields, a parameterised constructor, an optional no-argument
 * constructor, an optional forward method, then the operations.
 */
package no.lorlalor.ifi.javaframetransformation.templates;

import java.util.Date;

import no.lorlalor.ifi.javaframetransformation.tools.ActivityTool;
import no.lorlalor.ifi.javaframetransformation.tools.ClassBuilder;
import no.lorlalor.ifi.javaframetransformation.tools.OperationTool;
import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.javaframetransformation.tools.VariableTool;

import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;

public class ClassTemplate
{
  /**
   * Holds a value only while create runs: the NL initializer reads it during construction, and it
   * is cleared afterwards so plain construction falls back to the system separator.
   */
  protected static String nl;
  /**
   * Synchronized because nl is a shared static, so two concurrent calls could otherwise pick up
   * each other's separator.
   */
  public static synchronized ClassTemplate create(String lineSeparator)
  {
    nl = lineSeparator;
    ClassTemplate result = new ClassTemplate();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT fields, which are initialised in declaration order and all depend on
   * it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "";
  protected final String TEXT_2 = NL + "/*" + NL + " * Generated on ";
  protected final String TEXT_3 = NL + " */" + NL + "import ";
  protected final String TEXT_4 = ".*;";
  protected final String TEXT_5 = NL;
  protected final String TEXT_6 = NL + NL + "public ";
  protected final String TEXT_7 = "class ";
  protected final String TEXT_8 = " extends ";
  protected final String TEXT_9 = " implements java.io.Serializable {" + NL;
  protected final String TEXT_10 = NL + 	"	";
  protected final String TEXT_11 = NL + 	NL + 	"	public ";
  protected final String TEXT_12 = "(";
  protected final String TEXT_13 = ") {" + NL + 	"		super(";
  protected final String TEXT_14 = ");";
  protected final String TEXT_15 = NL + 	"		this.";
  protected final String TEXT_16 = " = ";
  protected final String TEXT_17 = ";";
  protected final String TEXT_18 = NL + 	"	}" + NL + 	"	";
  protected final String TEXT_19 = NL + 	"	public ";
  protected final String TEXT_20 = "() {" + NL + 	"		super();" + NL + 	"	}";
  protected final String TEXT_21 = NL + 	"	";
  protected final String TEXT_22 = NL + 	"	public void forward(";
  protected final String TEXT_23 = " sig) {" + NL +	"		";
  protected final String TEXT_24 = NL + "	}";
  protected final String TEXT_25 = NL + 	"	";
  protected final String TEXT_26 = NL;
  protected final String TEXT_27 = " ";
  protected final String TEXT_28 = NL + "}";
  protected final String TEXT_29 = NL;

  /**
   * Throws ClassCastException unless the argument is a ClassBuilder. The generated layout follows
   * the order of the appends exactly, so moving an append moves that text in the output file.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
        	
		
		// get input
		final ClassBuilder builder = (ClassBuilder) argument; 
	stringBuffer.append(TEXT_1);
	stringBuffer.append(OutputTool.packageDeclaration);
	stringBuffer.append(TEXT_2);
	// Embeds the current time in the header comment, so output from runs made at different times
	// differs.
	stringBuffer.append(new Date());
	stringBuffer.append(TEXT_3);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe" );
	stringBuffer.append(TEXT_4);
	stringBuffer.append(TEXT_5);
	stringBuffer.append( OutputTool.getModelLibraryImports() );
	stringBuffer.append(TEXT_6);
	stringBuffer.append( builder.isAbstract ? "abstract " : "" );
	stringBuffer.append(TEXT_7);
	stringBuffer.append( builder.className );
	stringBuffer.append(TEXT_8);
	stringBuffer.append( builder.superType );
	stringBuffer.append(TEXT_9);
		
	for (Property p : builder.attributeList)
	{
		
	stringBuffer.append(TEXT_10);
	stringBuffer.append( VariableTool.getDeclaration(p) );
	
	}
	stringBuffer.append(TEXT_11);
	stringBuffer.append( builder.className );
	stringBuffer.append(TEXT_12);
	stringBuffer.append( builder.formalParameters );
	stringBuffer.append( TEXT_13);
	stringBuffer.append(  builder.superTypeArguments );
	stringBuffer.append( TEXT_14);
		
	// Each non-static attribute is assigned from a name equal to its own; this relies on
	// formalParameters declaring such a parameter, otherwise the right-hand name resolves to the
	// field itself.
	for (Property p : builder.nonStaticAttributeList)
	{
		String name = VariableTool.getName(p);
		
	stringBuffer.append(TEXT_15);
	stringBuffer.append(  name );
	stringBuffer.append(  TEXT_16 );
	stringBuffer.append(  name );
	stringBuffer.append(  TEXT_17 );
	
	}
	stringBuffer.append(TEXT_18);
	
		// create actual default constructor if there are paramaters (since then the compiler will not provide one)
		if (!builder.formalParameters.equals("") && OutputTool.generateDefaultConstructor)
		{
		
	stringBuffer.append(TEXT_19);
	stringBuffer.append( builder.className );
	stringBuffer.append(TEXT_20);
		
		}
	stringBuffer.append(TEXT_21);
		
		// The forward method is written only when a forward activity exists, and its body is
		// whatever ActivityTool produces for that activity, which receives the message as sig.
		if (builder.forwardActivity != null)
		{
		
	stringBuffer.append(TEXT_22);
	stringBuffer.append( "se.elnolia.eto.norarc.javaframe.Message" );
	stringBuffer.append(TEXT_23);
	stringBuffer.append( ActivityTool.getCode(builder.forwardActivity) );
	stringBuffer.append(TEXT_24);
		
		}
	stringBuffer.append(TEXT_25);
	
		// Each operation's code is preceded by a line break and followed by a space; an empty list
		// leaves nothing between the forward section and the closing brace.
		for (Operation operation : builder.operations)
		{
		
	stringBuffer.append(TEXT_26);
	stringBuffer.append( OperationTool.getOperationCode(operation) );
	stringBuffer.append(TEXT_27);
	
		}
	stringBuffer.append(TEXT_28);
	stringBuffer.append(TEXT_29);
	return stringBuffer.toString();
  }
}
