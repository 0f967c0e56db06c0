/*
 * Checks MessageParser in both directions: parse splits text into a name and an argument array,
 * and format and formatForEdit build text from a UML Message. Text that is not one name with an
 * optional balanced argument list comes back whole as the name, with no arguments. The last test
 * also checks that editable text parses back to the same name and arguments.
 */
package no.lorlalor.ifi.uml.sedi.model.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.eclipse.uml2.uml.LiteralInteger;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.Test;

public class MessageParserTest {

	/**
	 * With no arguments given, the expected array is empty, so a plain name must parse to an empty
	 * argument array, not null.
	 */
	private static void assertParsed(String text, String name, String... arguments) {
		MessageParser.Result result = MessageParser.parse(text);
		assertEquals(name, result.signalOrOperationName);
		assertArrayEquals(arguments, result.argumentValue);
	}

	@Test
	public void parsesSignatures() {
		assertParsed("deposit", "deposit");
		// Spaces around the name and parentheses are dropped, and empty parentheses give no
		// arguments.
		assertParsed(" deposit ( ) ", "deposit");
		assertParsed("deposit(amount, 10)", "deposit", "amount", "10");
		// commas inside parentheses and quotes belong to their argument
		assertParsed("put(f(1, 2), \"a, b\", 'c,')", "put", "f(1, 2)", "\"a, b\"", "'c,'");
	}

	@Test
	public void takesABadSignatureWholeAsTheName() {
		// An unclosed parenthesis, an extra closing one, an unclosed quote, a space inside the
		// name or a missing name all fail the signature, so the text is kept whole.
		assertParsed("deposit(amount", "deposit(amount");
		assertParsed("deposit(a))", "deposit(a))");
		assertParsed("f(\"a)", "f(\"a)");
		assertParsed("two words", "two words");
		assertParsed("(a)", "(a)");
	}

	@Test
	public void formatsTheMessageWithItsArgumentsAndKeywords() {
		Message message = UMLFactory.eINSTANCE.createMessage();
		message.setName("deposit");
		assertEquals("deposit", MessageParser.formatForEdit(message));
		OpaqueExpression amount = UMLFactory.eINSTANCE.createOpaqueExpression();
		amount.getBodies().add("amount");
		message.getArguments().add(amount);
		LiteralInteger ten = UMLFactory.eINSTANCE.createLiteralInteger();
		ten.setValue(10);
		message.getArguments().add(ten);
		// An OpaqueExpression appears as its body and a LiteralInteger as its value, joined by ",
		// ".
		assertEquals("deposit(amount, 10)", MessageParser.formatForEdit(message));
		message.createEAnnotation("keywords").getDetails().put("create", null);
		// format puts the keyword in guillemets before the signature, but formatForEdit leaves
		// keywords out, which is why its output parses back to the plain name.
		assertEquals("\u00abcreate\u00bb deposit(amount, 10)", MessageParser.format(message));
		// what the user edits parses back to the same signature
		assertParsed(MessageParser.formatForEdit(message), "deposit", "amount", "10");
	}
}
