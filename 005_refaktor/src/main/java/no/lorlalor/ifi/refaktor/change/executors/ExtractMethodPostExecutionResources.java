/*
 * Looks up the new method in its declaring type by simple name right after an extraction. It
 * records a readable signature of that method at once, while the method still exists in that type.
 * The constructor throws if no method of that name is found.
 */
package no.lorlalor.ifi.refaktor.change.executors;

import no.lorlalor.ifi.refaktor.change.exceptions.RefaktorChangerException;

import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;

/**
 * The method that an extract method refactoring has made, found in its type when the
 * refactoring is done; the signature is kept, since the move takes the method away.
 */
public class ExtractMethodPostExecutionResources {

	private final IMethod extractedMethod;
	private final String signatureOfExtractedMethod;

	public ExtractMethodPostExecutionResources(IType declaringType, String methodName) throws JavaModelException {
		// The first method with this name in getMethods order is taken.
		this.extractedMethod = findMethod(declaringType, methodName);
		this.signatureOfExtractedMethod = signatureOf(extractedMethod);
	}

	private static IMethod findMethod(IType declaringType, String methodName) throws JavaModelException {
		for (IMethod method : declaringType.getMethods()) {
			if (method.getElementName().equals(methodName)) {
				return method;
			}
		}
		// Thrown without a throws clause, so RefaktorChangerException is unchecked and unwinds
		// past the caller's JavaModelException handling.
		throw new RefaktorChangerException("The extracted method " + methodName + " was not found in " + declaringType.getElementName());
	}

	private static String signatureOf(IMethod method) throws JavaModelException {
		// Example: a method int sum(int a, int b) gives "int sum(int a, int b)";
		// Signature.toString turns the stored type signatures into source-style type names.
		StringBuilder signature = new StringBuilder()
				.append(Signature.toString(method.getReturnType())).append(" ")
				.append(method.getElementName()).append("(");
		String[] parameterTypes = method.getParameterTypes();
		String[] parameterNames = method.getParameterNames();
		// Types and names are paired by index; a method with no parameters gives "name()".
		for (int i = 0; i < parameterTypes.length; i++) {
			signature.append(i == 0 ? "" : ", ").append(Signature.toString(parameterTypes[i]))
					.append(" ").append(parameterNames[i]);
		}
		return signature.append(")").toString();
	}

	public IMethod getExtractedMethod() {
		return extractedMethod;
	}

	public String getSignatureOfExtractedMethod() {
		return signatureOfExtractedMethod;
	}
}
