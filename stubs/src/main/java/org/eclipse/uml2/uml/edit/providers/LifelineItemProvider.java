package org.eclipse.uml2.uml.edit.providers;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProvider;

/**
 * Stand-in for UML2's lifeline item provider (org.eclipse.uml2.uml.edit is not served by a
 * registry): EMF's reflective item provider, which offers every feature of the lifeline.
 */
public class LifelineItemProvider extends ReflectiveItemProvider {

	public LifelineItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
}
