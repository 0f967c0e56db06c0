package org.eclipse.uml2.uml.edit.providers;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Stand-in for UML2's item provider factory (org.eclipse.uml2.uml.edit is not served by a
 * registry): the elements of UML models get EMF's reflective item providers.
 */
public class UMLItemProviderAdapterFactory extends ReflectiveItemProviderAdapterFactory {

	public boolean isFactoryForType(Object type) {
		return type == UMLPackage.eINSTANCE
				|| (type instanceof EObject && ((EObject) type).eClass().getEPackage() == UMLPackage.eINSTANCE)
				|| supportedTypes.contains(type);
	}
}
