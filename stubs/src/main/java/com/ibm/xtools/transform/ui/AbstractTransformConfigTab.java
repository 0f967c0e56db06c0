package com.ibm.xtools.transform.ui;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for IBM's configuration tab base class (com.ibm.xtools.transform.ui), which no registry
 * serves: a tab of the host's transformation dialog. The host builds its controls, stores and
 * restores its data, and hands it to the context of a run.
 */
public abstract class AbstractTransformConfigTab {

	/**
	 * The host makes one tab a descriptor, under an id and a label of its dialog.
	 */
	public AbstractTransformConfigTab(ITransformationDescriptor transDesc, String tabId, String label) {
	}

	public abstract Control createContents(Composite parent);

	public abstract void setTabData(String tabData);

	public abstract String getTabData();

	public abstract void populateContext(ITransformContext context, String tabData);
}
