/*
 * Stands in for a method element that is not there, so code expecting an IMethod can be handed a
 * placeholder instead of null. It follows the same split as the compilation-unit placeholder:
 * boolean predicates answer false, int queries answer 0, and the copy, delete, move and rename
 * operations do nothing. Every accessor that returns an object, string or array throws
 * UnsupportedNullObjectOperationException naming this class. With no fields it holds no state, so
 * its answers never change between calls.
 */
package no.lorlalor.ifi.refaktor.utils.nullobjects;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IClassFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaModel;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.ILocalVariable;
import org.eclipse.jdt.core.IMemberValuePair;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IOpenable;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.ITypeParameter;
import org.eclipse.jdt.core.ITypeRoot;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Check exists() before asking for names, signatures or parameters, because each of those
 * accessors throws.
 */
@SuppressWarnings("unchecked")
public class NullMethodHandle implements IMethod {

    public String[] getCategories() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IClassFile getClassFile() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ICompilationUnit getCompilationUnit() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IType getDeclaringType() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * No modifier bits are set, so checks such as Flags.isStatic(getFlags()) or
     * Flags.isPublic(getFlags()) all return false instead of failing.
     */
    public int getFlags() throws JavaModelException {
        return 0;
    }

    public ISourceRange getJavadocRange() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public int getOccurrenceCount() {
        return 0;
    }

    public ITypeRoot getTypeRoot() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IType getType(String typeName, int occurrenceCount) {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Reports non-binary, yet getCompilationUnit and getClassFile both throw. Code choosing
     * between the class-file path and the source path must check exists() first.
     */
    public boolean isBinary() {
        return false;
    }

    public boolean exists() {
        return false;
    }

    public IJavaElement getAncestor(int ancestorType) {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getAttachedJavadoc(IProgressMonitor monitor) throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IResource getCorrespondingResource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Returns 0 rather than the kind constant a real method reports, so a comparison with
     * IJavaElement.METHOD does not match.
     */
    public int getElementType() {
        return 0;
    }

    public String getHandleIdentifier() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IJavaModel getJavaModel() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IJavaProject getJavaProject() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IOpenable getOpenable() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IJavaElement getParent() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IPath getPath() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IJavaElement getPrimaryElement() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IResource getResource() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ISchedulingRule getSchedulingRule() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IResource getUnderlyingResource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Unlike the compilation-unit placeholder, this reports writable. A caller relying on
     * isReadOnly will go on to edit, and the edit operations below simply do nothing.
     */
    public boolean isReadOnly() {
        return false;
    }

    public boolean isStructureKnown() throws JavaModelException {
        return false;
    }

    public Object getAdapter(Class adapter) {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getSource() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ISourceRange getSourceRange() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ISourceRange getNameRange() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Like delete, move and rename, this returns normally without effect, so a refactoring step on
     * the placeholder appears to succeed.
     */
    public void copy(IJavaElement container, IJavaElement sibling, String rename, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    public void delete(boolean force, IProgressMonitor monitor) throws JavaModelException {
	}

    public void move(IJavaElement container, IJavaElement sibling, String rename, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    public void rename(String name, boolean replace, IProgressMonitor monitor) throws JavaModelException {
	}

    public IJavaElement[] getChildren() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * False while getChildren throws, so a traversal that tests hasChildren first never reaches
     * the throwing call.
     */
    public boolean hasChildren() throws JavaModelException {
        return false;
    }

    public IAnnotation getAnnotation(String name) {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IAnnotation[] getAnnotations() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public IMemberValuePair getDefaultValue() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getElementName() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String[] getExceptionTypes() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String[] getTypeParameterSignatures() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ITypeParameter[] getTypeParameters() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Answers 0 while getParameterTypes, getParameterNames and getParameters throw. A loop bounded
     * by getNumberOfParameters() runs zero times and is unaffected, but code reading
     * getParameterTypes().length fails.
     */
    public int getNumberOfParameters() {
        return 0;
    }

    public ILocalVariable[] getParameters() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getKey() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String[] getParameterNames() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * Declares no checked exception, so what it throws must be unchecked and passes through catch
     * blocks written for JavaModelException.
     */
    public String[] getParameterTypes() {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String[] getRawParameterNames() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getReturnType() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public String getSignature() throws JavaModelException {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    public ITypeParameter getTypeParameter(String name) {
        throw new UnsupportedNullObjectOperationException(NullMethodHandle.class);
    }

    /**
     * False, as are isMainMethod and isMainMethodCandidate just below, so code sorting methods by
     * kind treats the placeholder as an ordinary method.
     */
    public boolean isConstructor() throws JavaModelException {
        return false;
    }

    public boolean isMainMethod() throws JavaModelException {
        return false;
    }

    public boolean isMainMethodCandidate() throws JavaModelException {
        return false;
    }

    public boolean isLambdaMethod() {
        return false;
    }

    /**
     * False, so code that branches on whether a handle carries resolved binding information takes
     * the unresolved path.
     */
    public boolean isResolved() {
        return false;
    }

    /**
     * False for any argument, including null or another NullMethodHandle, so this check never
     * treats two placeholders as the same method.
     */
    public boolean isSimilar(IMethod method) {
        return false;
    }

}
