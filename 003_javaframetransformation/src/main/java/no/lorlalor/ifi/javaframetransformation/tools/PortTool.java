package no.lorlalor.ifi.javaframetransformation.tools;

import java.util.List;

import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Type;

public class PortTool {
	// Don't change their relative order. The constants are used as
	// indexes into the connector's end list to separate the counting
	// of output and input connections.
	private final static int OUTPUTCONNECTION = 0;
	private final static int INPUTCONNECTION = 1;
	
	/**
	 * Gets the type of the port supplied. If the port does not have a type it is asumed to be
	 * Mediator. If it has a type that is not a subtype of Mediator a warning is 
	 * isssued. Any imports are added to the import
	 * list of the current compilation unit.
	 * 
	 * @param p the port
	 * @return the name of the type of the port
	 */

	public static String getType(Port p) {
		final String DEFAULT_TYPE = "se.elnolia.eto.norarc.javaframe.Mediator";
		String type = DEFAULT_TYPE;

		// Edge mediator checks come first, and output edge takes precedence over multicast. For
		// these ports the port's own type is neither used nor imported.
		if(JavaFrameTool.isOutputEdgeMediator(p)){
			return "se.elnolia.eto.norarc.javaframe.OutputEdgeMediator";
		}
		
		if(JavaFrameTool.isMultiCastMediator(p)){
			return "se.elnolia.eto.norarc.javaframe.MultiCastMediator";
		}
		Type t = p.getType();
		if(t != null){
			type = JavaNameTool.getClassName(t);
			// A type that is not a Mediator is still used and imported; only a warning is issued.
			if(!JavaFrameTool.isMediator(t)) {
				JavaFrameTool.addWarning("Port: \""+ p.getQualifiedName() + "\" cannot be of type: \"" + t.getQualifiedName() + "\" it is not a subtype of Mediator.");
			}
			OutputTool.addImport(t);
		}
		return type;
	}
	
	/**
	 * Get the code for how this attribute should be initialized.
	 * @param p the port
	 * @param name the name to use, this is useful when name hiding should be avoided. 
	 * The name normall comes from a local variable.
	 * @return a String containing code to initialize the Property a default value or
	 * "future" name hiding, ie "portname", new Mediator(). The returned results can
	 * be used directly in a constructor calll
	 */
	public static String getDefault(Port p, String name) {
		StringBuilder decl = new StringBuilder();		
		Type t = p.getType();
		
		// For an output edge mediator with an outgoing connection, name "x", type Foo and default
		// "5" give "\"x\", new Foo(5)". Without a connection it is just "\"x\"". Other ports yield
		// only their default value, which may be "".
		if(JavaFrameTool.isOutputEdgeMediator(p)){
			if(hasOutputConnection(p)){
				String type = (t == null) ? "se.elnolia.eto.norarc.javaframe.Mediator" : JavaNameTool.getClassName(t);
				decl.append("\"" + name + "\", new ").append(type).append("(").append(PropertyTool.getDefaultValue(p)).append(")");
				if(t != null){
					OutputTool.addImport(t);
				}
			}else{
				decl.append("\""+ name +"\"");
			}
		}else{
			decl.append(PropertyTool.getDefaultValue(p));
		}
		return decl.toString();
	}
	
	public static boolean hasOutputConnection(Port p) {
		if (getConnectionCount(p, OUTPUTCONNECTION) > 0) {
			return true;
		}
			
		return false;
	}
	
	public static boolean hasInputConnection(Port p) {
		if (getConnectionCount(p, INPUTCONNECTION) > 0) {
			return true;
		}
		
		return false;
	}
	
	/*
	 * @param p the port
	 * @param type the type of connection to count, OUTPUTCONNECTION or INPUTCONNECTION
	 * @return the number of connections of the specified type 
	 */
	private static int getConnectionCount(Port p, int type) {
		int count = 0;
		
		for (Object end : p.getEnds()) {
			Connector conn = (Connector)((ConnectorEnd)end).getOwner();
			List endList = conn.getEnds();
			if (endList.size() > type){
				ConnectorEnd e = (ConnectorEnd) endList.get(type);
				if (e == end) {
					count++;
				}
			}
		}

		return count;
	}
}
