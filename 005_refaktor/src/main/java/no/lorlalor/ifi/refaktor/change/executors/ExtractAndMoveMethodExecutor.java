/*
 * Carries out one extract-and-move in two steps that must run in this order. executeExtractMethod
 * runs an extract method refactoring on the selection under the given name and records where the
 * new method landed. executeMoveMethod reads that record and looks among the move processor's
 * possible targets for the one that matches the analysis target by name and erased type. It then
 * moves the method there. postExecutionResources is the state passed between the two steps, and it
 * stays null until the extraction has run. When the executor is built from a candidate, the
 * selection is first shifted to where the candidate's method now stands in its file.
 */
package no.lorlalor.ifi.refaktor.change.executors;

import no.lorlalor.ifi.refaktor.analyze.ExtractAndMoveMethodCandidate;
import no.lorlalor.ifi.refaktor.change.changers.ExtractAndMoveMethodChanger;
import no.lorlalor.ifi.refaktor.change.exceptions.RefactoringNotExecutedException;
import no.lorlalor.ifi.refaktor.change.exceptions.RefaktorChangerException;
import no.lorlalor.ifi.refaktor.change.performers.ExtractMethodRefactoringPerformer;
import no.lorlalor.ifi.refaktor.change.performers.SimpleRefactoringPerformer;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IVariableBinding;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.NodeFinder;
import org.eclipse.jdt.internal.corext.refactoring.code.ExtractMethodRefactoring;
import org.eclipse.jdt.internal.corext.refactoring.structure.MoveInstanceMethodProcessor;
import org.eclipse.jdt.internal.ui.preferences.JavaPreferencesSettings;
import org.eclipse.ltk.core.refactoring.participants.MoveRefactoring;

/**
 * Extracts the selection into a new method, then moves that method to the class of the target
 * the analysis found, inlining and removing the delegator left behind.
 */
public class ExtractAndMoveMethodExecutor implements Executor {

	// The next three are read by the statistics aspect.
	public final ExtractAndMoveMethodCandidate analysisResult;
	/**
	 * Only its name and erased type are used, to pick the matching binding among the move's
	 * possible targets.
	 */
	public final IVariableBinding originalTarget;
	/**
	 * Set by executeExtractMethod; null before it has run.
	 */
	public ExtractMethodPostExecutionResources postExecutionResources;

	private final CompilationUnitTextSelection textSelection;
	/**
	 * The extracted method gets this name and is found again by it afterwards.
	 */
	private final String newMethodName;

	public ExtractAndMoveMethodExecutor(ExtractAndMoveMethodCandidate candidate) {
		// The name is generated once here, so both steps use the same one.
		this(candidate, currentSelection(candidate), ExtractAndMoveMethodChanger.generateName(), candidate.getOriginalTarget());
	}

	/**
	 * The candidate's selection where its method stands now: the changes run before it in a
	 * package or project may have shifted the method in its file (a field made visible to a moved
	 * method, a method moved into a class above it).
	 */
	private static CompilationUnitTextSelection currentSelection(ExtractAndMoveMethodCandidate candidate) {
		CompilationUnitTextSelection selection = candidate.getTextSelection();
		// Finds the node covering the selection in the analysis-time tree and climbs to its
		// enclosing method declaration.
		ASTNode node = NodeFinder.perform(selection.getCompilationUnitNode(), selection.getOffset(), selection.getLength());
		while (!(node instanceof MethodDeclaration)) {
			node = node.getParent();
		}
		try {
			// The shift is the method's current source offset minus its start in the old tree;
			// e.g. a method at 400 then and 460 now moves a selection offset of 520 to 580. The
			// length is kept, so this holds only if the method's own text is unchanged.
			int shift = candidate.getMethod().getSourceRange().getOffset() - node.getStartPosition();
			// Built on the ICompilationUnit rather than the old tree, so later steps work on the
			// current source.
			return new CompilationUnitTextSelection(selection.getCompilationUnit(), selection.getOffset() + shift, selection.getLength());
		} catch (JavaModelException e) {
			throw new RefaktorChangerException(e);
		}
	}

	public ExtractAndMoveMethodExecutor(CompilationUnitTextSelection textSelection, String newMethodName, IVariableBinding originalTarget) {
		// No candidate, so analysisResult stays null.
		this(null, textSelection, newMethodName, originalTarget);
	}

	private ExtractAndMoveMethodExecutor(ExtractAndMoveMethodCandidate candidate, CompilationUnitTextSelection textSelection,
			String newMethodName, IVariableBinding originalTarget) {
		this.analysisResult = candidate;
		this.textSelection = textSelection;
		this.newMethodName = newMethodName;
		this.originalTarget = originalTarget;
	}

	@Override
	public void execute(IProgressMonitor monitor) throws CoreException {
		executeExtractMethod(monitor);
		executeMoveMethod(monitor);
	}

	private void executeExtractMethod(IProgressMonitor monitor) throws CoreException {
		ICompilationUnit unit = textSelection.getCompilationUnit();
		// The element at the offset is the type itself or a member of it; this is looked up before
		// the extraction, while the offset still points into the unchanged text.
		IJavaElement element = unit.getElementAt(textSelection.getOffset());
		IType declaringType = element instanceof IType ? (IType) element : ((IMember) element).getDeclaringType();

		ExtractMethodRefactoring refactoring = new ExtractMethodRefactoring(unit, textSelection.getOffset(), textSelection.getLength());
		refactoring.setMethodName(newMethodName);
		new ExtractMethodRefactoringPerformer(monitor, false).performRefactoring(refactoring);

		// The new method is found in the declaring type by name, so this has to come after
		// performRefactoring.
		postExecutionResources = new ExtractMethodPostExecutionResources(declaringType, newMethodName);
	}

	private void executeMoveMethod(IProgressMonitor monitor) throws CoreException {
		// Reads the record made by executeExtractMethod, which must have run first.
		IMethod method = postExecutionResources.getExtractedMethod();
		MoveInstanceMethodProcessor processor = new MoveInstanceMethodProcessor(method,
				JavaPreferencesSettings.getCodeGenerationSettings(method.getJavaProject()));
		MoveRefactoring refactoring = new MoveRefactoring(processor);
		// Computes the possible targets.
		processor.checkInitialConditions(new NullProgressMonitor());

		// getPossibleTargets is read only after checkInitialConditions has filled it.
		IVariableBinding target = findTarget(processor.getPossibleTargets());
		if (target == null) {
			throw new RefactoringNotExecutedException(refactoring, "No possible target matches " + originalTarget.getName());
		}
		// The delegator left in the source class is inlined into its callers and removed, and no
		// deprecated delegate is kept, so the method ends up only in the target class.
		processor.setTarget(target);
		processor.setInlineDelegator(true);
		processor.setRemoveDelegator(true);
		processor.setDeprecateDelegates(false);
		new SimpleRefactoringPerformer(monitor).performRefactoring(refactoring);
	}

	/**
	 * The target became a parameter of the extracted method, or stayed a field: the possible
	 * target with its name and type.
	 */
	private IVariableBinding findTarget(IVariableBinding[] possibleTargets) {
		// Matching uses the variable name and the qualified name of the erased type, so a target
		// of type List<String> matches a possible target of type List<Integer>; the first match
		// wins.
		for (IVariableBinding possibleTarget : possibleTargets) {
			if (possibleTarget.getName().equals(originalTarget.getName())
					&& possibleTarget.getType().getErasure().getQualifiedName()
							.equals(originalTarget.getType().getErasure().getQualifiedName())) {
				return possibleTarget;
			}
		}
		// Null makes executeMoveMethod refuse with RefactoringNotExecutedException.
		return null;
	}
}
