/*
 * Stands in for a Java compilation unit that is not there, so code holding an ICompilationUnit can
 * carry a placeholder instead of null. Its methods follow three patterns. Boolean state queries
 * answer as an absent, closed, unchanged unit would: exists, isOpen, hasChildren and the like
 * return false, and isReadOnly returns true. Void operations that would open, save, move, complete
 * code or manage working copies do nothing. Every method that returns an object, string or array
 * throws UnsupportedNullObjectOperationException naming this class. There are no fields, so
 * instances are interchangeable and the order of calls never changes an answer.
 */
package no.lorlalor.ifi.refaktor.utils.nullobjects;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jdt.core.CompletionRequestor;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.IBufferFactory;
import org.eclipse.jdt.core.ICodeCompletionRequestor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.ICompletionRequestor;
import org.eclipse.jdt.core.IImportContainer;
import org.eclipse.jdt.core.IImportDeclaration;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IOpenable;
import org.eclipse.jdt.core.IPackageDeclaration;
import org.eclipse.jdt.core.IProblemRequestor;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.WorkingCopyOwner;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.text.edits.UndoEdit;

/**
 * Callers should test exists() before asking for any content, because every content accessor below
 * throws rather than returning null or an empty value.
 */
@SuppressWarnings("unchecked")
public class NullCompilationUnit implements ICompilationUnit {

    /**
     * Throws instead of returning null, so a caller that skipped the exists() check fails here
     * with this class named rather than later on a null. This signature declares no checked
     * exception, so the exception thrown must be unchecked.
     */
    public IType findPrimaryType() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * Although this method declares JavaModelException, what it throws is the null-object
     * exception. A catch block written only for JavaModelException will not intercept it.
     */
    public IJavaElement getElementAt(int position) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ICompilationUnit getWorkingCopy(WorkingCopyOwner owner, IProgressMonitor progress) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * Returning false lets the usual guard `if (unit.exists())` skip this placeholder before any
     * throwing accessor is reached.
     */
    public boolean exists() {
        return false;
    }

    public IJavaElement getAncestor(int ancestorType) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public String getAttachedJavadoc(IProgressMonitor progress) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IResource getCorrespondingResource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public String getElementName() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * Returns 0 instead of the kind constant a real compilation unit reports, so a caller
     * comparing against IJavaElement.COMPILATION_UNIT sees no match.
     */
    public int getElementType() {
        return 0;
    }

    public String getHandleIdentifier() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaModel getJavaModel() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaProject getJavaProject() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IOpenable getOpenable() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getParent() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IPath getPath() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getPrimaryElement() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IResource getResource() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ISchedulingRule getSchedulingRule() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IResource getUnderlyingResource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * Reports read-only so callers that check before editing leave it alone. The editing calls are
     * no-ops anyway (save, commitWorkingCopy) or throw (applyTextEdit, the create methods).
     */
    public boolean isReadOnly() {
        return true;
    }

    /**
     * False, matching isOpen and exists: no structure was ever built, and getChildren still
     * throws.
     */
    public boolean isStructureKnown() throws JavaModelException {
        return false;
    }

    /**
     * Throws even for adapter lookups, so platform code asking this object for an adapter fails
     * rather than receiving null.
     */
    public Object getAdapter(Class adapter) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement[] getChildren() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public boolean hasChildren() throws JavaModelException {
        return false;
    }

    /**
     * A no-op, so calls made during cleanup or in finally blocks succeed without effect.
     */
    public void close() throws JavaModelException {
	}

    public String findRecommendedLineSeparator() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IBuffer getBuffer() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public boolean hasUnsavedChanges() throws JavaModelException {
        return false;
    }

    /**
     * Stays false even after makeConsistent, because that method does nothing. A loop of the form
     * "while not consistent, make consistent" would therefore never end.
     */
    public boolean isConsistent() throws JavaModelException {
        return false;
    }

    public boolean isOpen() {
        return false;
    }

    public void makeConsistent(IProgressMonitor pm) throws JavaModelException {
	}

    /**
     * Does nothing, so isOpen still returns false after open(pm) and getBuffer still throws.
     */
    public void open(IProgressMonitor pm) throws JavaModelException {
	}

    public void save(IProgressMonitor pm, boolean force) throws JavaModelException {
	}

    /**
     * No text is held. Code that reads source, ranges or the buffer must have checked exists()
     * first.
     */
    public String getSource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ISourceRange getSourceRange() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ISourceRange getNameRange() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * All seven codeComplete overloads are empty, so the requestor passed in never receives a
     * proposal and the call returns normally.
     */
    public void codeComplete(int offset, ICodeCompletionRequestor requestor) throws JavaModelException {
	}

    public void codeComplete(int offset, ICompletionRequestor requestor) throws JavaModelException {
	}

    public void codeComplete(int offset, CompletionRequestor requestor) throws JavaModelException {
	}

    public void codeComplete(int offset, CompletionRequestor requestor, IProgressMonitor monitor) throws JavaModelException {
	}

    public void codeComplete(int offset, ICompletionRequestor requestor, WorkingCopyOwner owner) throws JavaModelException {
	}

    public void codeComplete(int offset, CompletionRequestor requestor, WorkingCopyOwner owner) throws JavaModelException {
	}

    public void codeComplete(int offset, CompletionRequestor requestor, WorkingCopyOwner owner, IProgressMonitor monitor) throws JavaModelException {
	}

    /**
     * Unlike codeComplete, this throws. The split follows the return type throughout this class:
     * void operations are silently ignored, while anything that must hand back a value throws.
     */
    public IJavaElement[] codeSelect(int offset, int length) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement[] codeSelect(int offset, int length, WorkingCopyOwner owner) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public void commit(boolean force, IProgressMonitor monitor) throws JavaModelException {
	}

    /**
     * Empty, like discardWorkingCopy and restore, so lifecycle teardown on the placeholder is
     * harmless.
     */
    public void destroy() {
	}

    public IJavaElement findSharedWorkingCopy(IBufferFactory factory) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getOriginal(IJavaElement element) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getOriginalElement() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getSharedWorkingCopy(IProgressMonitor pm, IBufferFactory factory, IProblemRequestor requestor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getWorkingCopy() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IJavaElement getWorkingCopy(IProgressMonitor pm, IBufferFactory factory, IProblemRequestor requestor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * False for every argument, including null, since the placeholder is based on no resource.
     */
    public boolean isBasedOn(IResource resource) {
        return false;
    }

    /**
     * This overload throws because it must return markers, while the two-argument reconcile just
     * below is a no-op. The overloads differ only by whether they return something.
     */
    @SuppressWarnings("deprecation")
	public IMarker[] reconcile() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    @SuppressWarnings("deprecation")
	public void reconcile(boolean forceProblemDetection, IProgressMonitor monitor) throws JavaModelException {
	}

    /**
     * Copy, delete, move and rename all return normally without doing anything. A caller cannot
     * tell from the call alone that nothing happened and must check exists() beforehand.
     */
    public void copy(IJavaElement container, IJavaElement sibling, String rename, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    public void delete(boolean force, IProgressMonitor monitor) throws JavaModelException {
	}

    public void move(IJavaElement container, IJavaElement sibling, String rename, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    public void rename(String name, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    /**
     * Throws because it would have to return an UndoEdit, and there is no text to edit or undo.
     */
    public UndoEdit applyTextEdit(TextEdit edit, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * A no-op in both overloads, so isWorkingCopy still answers false afterwards. Pairing it with
     * commitWorkingCopy or discardWorkingCopy is harmless.
     */
    public void becomeWorkingCopy(IProblemRequestor requestor, IProgressMonitor monitor) throws JavaModelException {
	}

    public void becomeWorkingCopy(IProgressMonitor monitor) throws JavaModelException {
	}

    public void commitWorkingCopy(boolean force, IProgressMonitor monitor) throws JavaModelException {
	}

    public IImportDeclaration createImport(String name, IJavaElement sibling, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IImportDeclaration createImport(String name, IJavaElement sibling, int flags, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IPackageDeclaration createPackageDeclaration(String pkg, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IType createType(String content, IJavaElement sibling, boolean force, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public void discardWorkingCopy() throws JavaModelException {
	}

    public IJavaElement[] findElements(IJavaElement element) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ICompilationUnit findWorkingCopy(WorkingCopyOwner owner) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * Throws rather than returning an empty array, so code that iterates the types, imports or
     * package declarations must guard with exists() first.
     */
    public IType[] getAllTypes() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IImportDeclaration getImport(String name) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IImportContainer getImportContainer() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IImportDeclaration[] getImports() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ICompilationUnit getPrimary() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public WorkingCopyOwner getOwner() {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IPackageDeclaration getPackageDeclaration(String name) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }
    
    public IPackageDeclaration[] getPackageDeclarations() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IType getType(String name) {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public IType[] getTypes() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public ICompilationUnit getWorkingCopy(IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    /**
     * False, as no underlying resource exists whose change could be detected.
     */
    public boolean hasResourceChanged() {
        return false;
    }

    public boolean isWorkingCopy() {
        return false;
    }

    /**
     * All three reconcile overloads that return an AST throw, whatever AST level or flags are
     * passed.
     */
    public CompilationUnit reconcile(int ast, boolean forceProblemDetection, WorkingCopyOwner workingCopyOwner, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public CompilationUnit reconcile(int ast, boolean forceProblemDetection, boolean enableStatementsRecovery, WorkingCopyOwner workingCopyOwner, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public CompilationUnit reconcile(int ast, int reconcileFlags, WorkingCopyOwner workingCopyOwner, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

    public void restore() throws JavaModelException {
	}

    /**
     * All five getWorkingCopy overloads throw. A placeholder cannot produce a working copy, even
     * though becomeWorkingCopy quietly succeeds.
     */
    public ICompilationUnit getWorkingCopy(WorkingCopyOwner workingCopyOwner, IProblemRequestor problemRequestor, IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullCompilationUnit.class);
    }

}
