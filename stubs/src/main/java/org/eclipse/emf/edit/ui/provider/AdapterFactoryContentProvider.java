package org.eclipse.emf.edit.ui.provider;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

/**
 * Stand-in for EMF's edit UI content provider (org.eclipse.emf.edit.ui is not served by a
 * registry), in its one role the callers use: the property source provider of a property sheet.
 * An object gets the property source that it adapts to, or one over the item property source
 * that the adapter factory gives it.
 */
public class AdapterFactoryContentProvider implements IPropertySourceProvider {

	protected AdapterFactory adapterFactory;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	public IPropertySource getPropertySource(Object object) {
		if (object instanceof IPropertySource) {
			return (IPropertySource) object;
		}
		if (object instanceof IAdaptable) {
			IPropertySource source = ((IAdaptable) object).getAdapter(IPropertySource.class);
			if (source != null) {
				return source;
			}
		}
		Object itemPropertySource = adapterFactory.adapt(object, IItemPropertySource.class);
		return itemPropertySource instanceof IItemPropertySource
				? new PropertySource(object, (IItemPropertySource) itemPropertySource) : null;
	}
}
