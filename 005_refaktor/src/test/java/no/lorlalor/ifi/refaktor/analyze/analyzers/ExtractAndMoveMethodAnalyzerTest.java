/*
 * Tests the extract and move analyzer on small sources. analyzerFor wraps a method body in a class
 * A, parses it with bindings and selects a substring; targetOf and assertRefused then run the
 * precondition check and read either the chosen target or the refusal type. The tests pin how the
 * target is picked: the most frequent prefix, ties, unfixes, fields assigned in A and static
 * methods. They also pin which selections are refused: outward jumps, early returns, switch cases,
 * super, and partial statements.
 */
package no.lorlalor.ifi.refaktor.analyze.analyzers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Map;

import no.lorlalor.ifi.refaktor.analyze.exceptions.IllegalExpressionFoundException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.IllegalStatementFoundException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.NoTargetFoundException;
import no.lorlalor.ifi.refaktor.analyze.exceptions.SelectionInvalidException;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.junit.Test;

public class ExtractAndMoveMethodAnalyzerTest {

	/**
	 * Supplies the types the bodies use: B has a field v, a link next and two methods, and Base
	 * gives A a method m for the super tests.
	 */
	private static final String CLASSES = "class B { int v; B next; void x() {} void y() {} }\n"
			+ "class Base { void m() {} }\n";

	/**
	 * Parses a class A around the body and selects the given part of the body.
	 */
	public static ExtractAndMoveMethodAnalyzer analyzerFor(String body, String selected) {
		// The body goes into run(B a, int n), so a and n are parameters while b, c and w are
		// fields, with w assigned in the constructor. The offset comes from indexOf, so the
		// selected text is looked up at its first occurrence anywhere in the source.
		String source = "class A extends Base {\n B b; B c; B w;\n A(B w) { this.w = w; }\n void run(B a, int n) {\n" + body + "\n }\n"
				+ " static void still(B a) { a.y(); }\n}\n" + CLASSES;
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setSource(source.toCharArray());
		parser.setUnitName("A.java");
		// No classpath is given but the running VM's boot classpath is included, so JDK types such
		// as String and Runnable resolve; bindings from a char-array source also need the unit
		// name set above.
		parser.setEnvironment(null, null, null, true);
		parser.setResolveBindings(true);
		Map<String, String> options = JavaCore.getOptions();
		JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
		parser.setCompilerOptions(options);
		CompilationUnit unit = (CompilationUnit) parser.createAST(null);
		int offset = source.indexOf(selected);
		return new ExtractAndMoveMethodAnalyzer(new CompilationUnitTextSelection(unit, offset, selected.length()));
	}

	private static String targetOf(String body, String selected) {
		ExtractAndMoveMethodAnalyzer analyzer = analyzerFor(body, selected);
		// Preconditions are checked first, so a refused selection throws here instead of producing
		// a target.
		analyzer.checkPreconditions();
		return analyzer.calculateOriginalTarget().getName();
	}

	private static void assertRefused(Class<? extends RuntimeException> expected, String body, String selected) {
		try {
			analyzerFor(body, selected).checkPreconditions();
			fail("Accepted: " + selected);
		} catch (RuntimeException e) {
			// The selected text is the assertion message, and the class must match exactly; fail
			// throws an AssertionError, which is not a RuntimeException, so the catch does not
			// hide an accepted selection.
			assertEquals(selected, expected, e.getClass());
		}
	}

	@Test
	public void theMostFrequentPrefixIsTheTarget() {
		// Over the whole body, b prefixes three statements and a prefixes one, so b wins with
		// frequency 3; selecting only a.x() leaves a as the sole prefix.
		String body = "b.x(); a.x(); b.y(); b.v = 1;";
		assertEquals("b", targetOf(body, body));
		assertEquals("a", targetOf(body, "a.x();"));

		ExtractAndMoveMethodAnalyzer analyzer = analyzerFor(body, body);
		analyzer.analyze();
		assertEquals(3, analyzer.getTargetFrequency());
		// One possible target here, against two in the tie test below, so a prefix used less often
		// than the winner, like a, is not counted as possible.
		assertEquals(1, analyzer.getPossibleTargetCount());
	}

	@Test
	public void onATieTheLongerPrefixWinsAndBothArePossible() {
		// c and a.next each occur twice; the two-segment prefix a.next wins the tie, and the
		// target reported is its first segment a.
		String body = "c.x(); a.next.x(); a.next.y(); c.y();";
		ExtractAndMoveMethodAnalyzer analyzer = analyzerFor(body, body);
		analyzer.analyze();
		assertEquals("a", analyzer.calculateOriginalTarget().getName());
		assertEquals(2, analyzer.getTargetPrefixSegmentCount());
		assertEquals(2, analyzer.getPossibleTargetCount());
	}

	@Test
	public void aPrefixChangedInTheSelectionIsAnUnfixAndNoTarget() {
		// b is reassigned inside the selection, which counts as one unfix and rules b out, so c
		// with a single use becomes the target.
		String body = "b = new B(); b.x(); b.y(); c.x();";
		ExtractAndMoveMethodAnalyzer analyzer = analyzerFor(body, body);
		analyzer.analyze();
		assertEquals("c", analyzer.calculateOriginalTarget().getName());
		assertEquals(1, analyzer.getUnfixCount());

		// d is declared inside the selection and n is an int, so no prefix remains and the
		// selection is refused.
		String declared = "B d = new B(); d.x(); d.y(); n++;";
		assertRefused(NoTargetFoundException.class, declared, declared);
	}

	@Test
	public void aFieldTheClassAssignsIsNoTarget() {
		// w is assigned in A's constructor, so its two uses lose to the single use of the
		// parameter a.
		String body = "w.x(); w.y(); a.x();";
		assertEquals("a", targetOf(body, body));
	}

	@Test
	public void aSelectionWithoutAnObjectOfTheSourceHasNoTarget() {
		// i is a primitive and s is declared inside the selection, so neither can serve as a
		// target.
		String body = "int i = n; i++; String s = \"\"; s.length();";
		assertRefused(NoTargetFoundException.class, body, "i++; String s = \"\"; s.length();");
	}

	@Test
	public void aSelectionInAStaticMethodHasNoTarget() {
		// The body holds no a.y(), so indexOf finds it in the static method still, and that
		// selection has no target.
		assertRefused(NoTargetFoundException.class, "b.x();", "a.y();");
	}

	@Test
	public void jumpsOutOfTheSelectionAreRefused() {
		// continue leaves the selection for a loop outside it and is refused; selecting the whole
		// loop keeps the jump inside and is accepted.
		String loop = "for (int i = 0; i < n; i++) { if (i == 1) continue; b.x(); b.y(); }";
		assertRefused(IllegalStatementFoundException.class, loop, "if (i == 1) continue; b.x(); b.y();");
		assertEquals("b", targetOf(loop, loop));

		String breaking = "while (n > 0) { b.x(); break; }";
		assertRefused(IllegalStatementFoundException.class, breaking, "b.x(); break;");
		assertEquals("b", targetOf(breaking, breaking));

		// An unlabeled continue would stay within the selected inner loop, but continue outer
		// jumps past it.
		String labeled = "outer: for (;;) { for (;;) { b.x(); continue outer; } }";
		assertRefused(IllegalStatementFoundException.class, labeled, "for (;;) { b.x(); continue outer; }");
	}

	@Test
	public void onlyTheLastStatementMayReturn() {
		// The return inside the if would end the method from the middle of the selection; a return
		// as the selection's last statement is accepted.
		String body = "if (n > 1) { b.x(); return; } b.y(); b.x();";
		assertRefused(IllegalStatementFoundException.class, body, body);
		assertEquals("b", targetOf("b.x(); b.y(); return;", "b.x(); b.y(); return;"));
	}

	@Test
	public void aSwitchCaseIsRefused() {
		String body = "switch (n) { case 1: b.x(); b.y(); break; default: }";
		// Selecting the statements of one case is refused, while selecting the whole switch is
		// accepted with b as target.
		assertRefused(IllegalStatementFoundException.class, body, "case 1: b.x(); b.y();");
		assertEquals("b", targetOf(body, body));
	}

	@Test
	public void superIsRefused() {
		// A super call and a super method reference are both refused as illegal expressions.
		assertRefused(IllegalExpressionFoundException.class, "b.x(); super.m();", "b.x(); super.m();");
		String reference = "b.x(); Runnable r = super::m; r.run();";
		assertRefused(IllegalExpressionFoundException.class, reference, reference);
	}

	@Test
	public void aSelectionMustCoverWholeStatements() {
		String body = "b.x(); b.y(); a.x();";
		// A selection that ends mid-statement, or lies inside an expression, is refused; ending
		// right after a semicolon is accepted.
		assertRefused(SelectionInvalidException.class, body, "b.x(); b.y");
		assertRefused(SelectionInvalidException.class, body, "x()");
		assertEquals("b", targetOf(body, "b.x(); b.y();"));
	}
}
