package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Stand-in for EMF's edit UI property source (org.eclipse.emf.edit.ui is not served by a
 * registry): shows an object's properties in the property sheet through its item property
 * source. Text-valued properties that can be set are edited as text; others are shown only.
 */
public class PropertySource implements IPropertySource {

	protected Object object;
	protected IItemPropertySource itemPropertySource;

	public PropertySource(Object object, IItemPropertySource itemPropertySource) {
		this.object = object;
		this.itemPropertySource = itemPropertySource;
	}

	public Object getEditableValue() {
		return itemPropertySource.getEditableValue(object);
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		List<IPropertyDescriptor> result = new ArrayList<IPropertyDescriptor>();
		for (IItemPropertyDescriptor item : itemPropertySource.getPropertyDescriptors(object)) {
			result.add(createPropertyDescriptor(item));
		}
		return result.toArray(new IPropertyDescriptor[result.size()]);
	}

	protected IPropertyDescriptor createPropertyDescriptor(final IItemPropertyDescriptor item) {
		String id = item.getId(object);
		String name = item.getDisplayName(object);
		Object value = getPropertyValue(id);
		// Unlike EMF's PropertySource, which wraps each item descriptor in EMF's own
		// PropertyDescriptor with cell editors for booleans, enumerations, numbers and references,
		// this stub gives a text editor only to settable properties whose value is null or a
		// String; every other property is shown read-only.
		PropertyDescriptor descriptor = item.canSetProperty(object) && (value == null || value instanceof String)
				? new TextPropertyDescriptor(id, name) : new PropertyDescriptor(id, name);
		descriptor.setCategory(item.getCategory(object));
		descriptor.setDescription(item.getDescription(object));
		final IItemLabelProvider labels = item.getLabelProvider(object);
		descriptor.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return labels.getText(element);
			}
		});
		return descriptor;
	}

	protected IItemPropertyDescriptor getItemDescriptor(Object id) {
		return itemPropertySource.getPropertyDescriptor(object, id);
	}

	public Object getPropertyValue(Object id) {
		Object value = getItemDescriptor(id).getPropertyValue(object);
		return value instanceof IItemPropertySource ? ((IItemPropertySource) value).getEditableValue(object) : value;
	}

	public boolean isPropertySet(Object id) {
		return getItemDescriptor(id).isPropertySet(object);
	}

	public void resetPropertyValue(Object id) {
		getItemDescriptor(id).resetPropertyValue(object);
	}

	public void setPropertyValue(Object id, Object value) {
		getItemDescriptor(id).setPropertyValue(object, value);
	}
}
