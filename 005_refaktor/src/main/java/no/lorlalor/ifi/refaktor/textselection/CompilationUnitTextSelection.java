package no.lorlalor.ifi.refaktor.textselection;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * A text selection (offset and length) in a compilation unit. The unit's syntax tree, with
 * bindings, is parsed once when first asked for and shared by the selections made from it.
 */
public class CompilationUnitTextSelection {

	private final ICompilationUnit compilationUnit;
	private final int offset;
	private final int length;
	private CompilationUnit compilationUnitNode;

	public CompilationUnitTextSelection(ICompilationUnit compilationUnit, int offset, int length) {
		this.compilationUnit = compilationUnit;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * A selection in an already parsed unit; the unit is the tree's Java element.
	 */
	public CompilationUnitTextSelection(CompilationUnit compilationUnitNode, int offset, int length) {
		this((ICompilationUnit) compilationUnitNode.getJavaElement(), offset, length);
		this.compilationUnitNode = compilationUnitNode;
	}

	public ICompilationUnit getCompilationUnit() {
		return compilationUnit;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	/**
	 * The first position after the selection.
	 */
	public int getEnd() {
		return offset + length;
	}

	public CompilationUnit getCompilationUnitNode() {
		if (compilationUnitNode == null) {
			compilationUnitNode = parse(compilationUnit);
		}
		return compilationUnitNode;
	}

	public static CompilationUnit parse(ICompilationUnit compilationUnit) {
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setSource(compilationUnit);
		parser.setResolveBindings(true);
		return (CompilationUnit) parser.createAST(null);
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append(compilationUnit == null ? "<no compilation unit>" : compilationUnit.getElementName())
				.append(" (offset: ").append(offset).append(", length: ").append(length).append(")")
				.toString();
	}
}
