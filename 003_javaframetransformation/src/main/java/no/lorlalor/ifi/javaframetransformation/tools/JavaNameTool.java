package no.lorlalor.ifi.javaframetransformation.tools;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.uml2.uml.NamedElement;

/**
 * Class to convert the names of the UML elements to valid Java names.
 * 
 * 
 */
public class JavaNameTool {

	public interface CharHandler {

		public static final char NOT_SUPPORTED = 0;

		/**
		 * May skip char by returning JavaNameTool.CharHandler.NOT_SUPPORTED.
		 */
		public char handle(char c);
	}
		
	/**
	 * Characters are dropped until one can start a Java identifier. Only that character goes
	 * through firstCharHandler; later invalid characters are dropped. Example: "1 my-name" gives
	 * "myname". With no valid start the result is "".
	 */
	private static String asIdentifier(String src, CharHandler firstCharHandler) {
		StringCharacterIterator iterator = new StringCharacterIterator(src);
		StringBuffer javaIdentifer = new StringBuffer(src.length());
		boolean first = true;
		for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next()) {
			if (first && Character.isJavaIdentifierStart(c)) {
				javaIdentifer.append(firstCharHandler.handle(c));
				first = false;
			} else if (!first && Character.isJavaIdentifierPart(c)) {
				javaIdentifer.append(c);
			}
		}
		return javaIdentifer.toString();
	}

	/**
	 * Characters are mapped first; those mapped to NOT_SUPPORTED are dropped. A leading character
	 * that cannot start an identifier is still kept if the handler returns it.
	 */
	private static String handleString(String src, CharHandler handler) {
		StringCharacterIterator iterator = new StringCharacterIterator(src);
		StringBuffer javaIdentifer = new StringBuffer(src.length());
		boolean first = true;
		for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next()) {
			c = handler.handle(c);
			if (first && Character.isJavaIdentifierStart(c)) {
				javaIdentifer.append(c);
				first = false;
			} else if (c != CharHandler.NOT_SUPPORTED) {
				javaIdentifer.append(c);
			}
		}
		return javaIdentifer.toString();
	}

	/**
	 * No case is changed: "myClass" stays "myClass".
	 */
	public static String asClass(String src) {
		String identifier = asIdentifier(src, new CharHandler() {
			public char handle(char c) {
				return c;
			}
		});
		return identifier;
	}

	/**
	 * Keeps dots so nested package names pass through. Example: "my pkg.sub" gives "mypkg.sub".
	 */
	public static String asPackage(String src) {
		String identifier = handleString(src, new CharHandler() {
			public char handle(char c) {
				if (Character.isJavaIdentifierPart(c) || c == '.') {
					return c;
				} else {
					return CharHandler.NOT_SUPPORTED;
				}
			}
		});
		return identifier;
	}

	public static String asAttribute(String src) {
		String identifier = asIdentifier(src, new CharHandler() {
			public char handle(char c) {
				return c;
			}
		});
		return identifier;
	}
	
	
	/**
	 * sep is a set of delimiter characters, and empty tokens are skipped. Example: split("a,
	 * b,,c", ",") gives ["a","b","c"].
	 */
	public static String[] split(String source, String sep) {
		if (source == null) {
			return new String[0];
		}
		if (sep == null) {
			return new String[] { source };
		}
		List<String> strings = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(source, sep);
		while(st.hasMoreTokens()) {
			strings.add(st.nextToken().trim());
		}
		return strings.toArray(new String[strings.size()]);
	}
	/**
	 * Builds and returns a Java class name from the given NamedElement. The
	 * name is built from joining the names of the enclosing namespaces below
	 * the nearest package with the name of the element, and converting it to
	 * a legal Java class identifier.
	 * 
	 * @param n
	 *            an element in a model
	 * @return a legal Java class name
	 */
	public static String getClassName(NamedElement n) {
		String name = n.getName();
		// Example: state S in state machine M in class C gives "C_M_S".
		while (!(n.getNamespace() instanceof org.eclipse.uml2.uml.Package)) {
			n = n.getNamespace();
			name = n.getName() + "_" + name;
		}
		return JavaNameTool.asClass(name);
	}
}
