/*
 * Workbench action that opens the JavaFrame project wizard, using the banner image of the JDT new
 * Java project wizard.
 */
package no.lorlalor.ifi.uml.transform.actions;

import no.lorlalor.ifi.uml.transform.ui.JavaFrameProjectWizard;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.internal.ui.JavaPluginImages;
import org.eclipse.jdt.ui.actions.AbstractOpenWizardAction;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;

/**
 * An action to open the New JavaFrame Project wizard.
 */
public class OpenNewJavaFrameProjectWizardAction extends AbstractOpenWizardAction {

  public OpenNewJavaFrameProjectWizardAction() {
    setText("JavaFrame Project");
    setDescription("Opens the new JavaFrame project wizard");
    setToolTipText("Opens the new JavaFrame project wizard");
    setImageDescriptor(JavaPluginImages.DESC_WIZBAN_NEWJPRJ);
    // The shell is taken once, when the action is built, from the active workbench window. That
    // window is null when none is active.
    setShell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
  }

  @Override
  protected final INewWizard createWizard() throws CoreException {
    return new JavaFrameProjectWizard();
  }

}
