/*
 * Registers for workbench early startup; earlyStartup does no work.
 */
package no.lorlalor.ifi.uml.sedi;

import org.eclipse.ui.IStartup;

public class StartupHandler implements IStartup {

	public void earlyStartup() {
	}

}
