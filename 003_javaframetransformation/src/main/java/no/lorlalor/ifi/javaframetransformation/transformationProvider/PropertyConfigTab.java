/*
 * Supplies a settings tab for the transformation's configuration dialog, built by createContents
 * as a panel that stacks its children vertically and holds one checkbox for overwriting output
 * files. The tab data methods return null or do nothing, so the tab passes no string of data and
 * puts nothing into the transformation context.
 */
package no.lorlalor.ifi.javaframetransformation.transformationProvider;

import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;
import com.ibm.xtools.transform.ui.AbstractTransformConfigTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Class meant for adding more transformation dependent configuration elements.
 *
 */
public class PropertyConfigTab extends AbstractTransformConfigTab {

	/**
	 * Hands the transformation descriptor, tab id and label unchanged to the base tab.
	 */
	public PropertyConfigTab(ITransformationDescriptor transDesc, String tabId, String label) {
		super(transDesc, tabId, label);
	}

	/**
	 * Configuration element
	 */
	public Control createContents(Composite parent) {
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		fillLayout.marginWidth = 5;
		RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		
		Composite c = new Composite(parent, SWT.CENTER);
		// Margins are in pixels: 20 above the checkbox, 10 below it.
		rowLayout.marginTop = 20;
		rowLayout.marginBottom = 10;
		c.setLayout(rowLayout);		
		
		Button overwriteOutputFiles = new Button(c,SWT.CHECK);
		overwriteOutputFiles.setText("Overwrite output files");
		// The checkbox starts checked each time the panel is built.
		overwriteOutputFiles.setSelection(true);
		// The returned composite is the tab's whole control.
		return c;
	}

	/**
	 * Configuration data for the configuration element
	 */
	public void setTabData(String tabData) {

		
	}

	/**
	 * Configuration data for the configuration element
	 */
	public String getTabData() {
		// Null here means the tab gives no data string.
		return null;
	}

	/**
	 * Configuration data for the configuration element
	 */
	public void populateContext(ITransformContext context, String tabData) {
		
	}

}
