package no.lorlalor.ifi.eclipse.workbench;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import no.lorlalor.ifi.uml.transform.actions.RunTransformationAction;
import no.lorlalor.ifi.uml.transform.ui.JavaFrameProjectWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;

/**
 * Runs in the IDE workbench of the runtime (bundle no.lorlalor.ifi.eclipse.tests, started by
 * TransformationInWorkbenchTest) what a user does: the JavaFrame project wizard makes the project
 * Demo, the sample model goes into it, the popup action runs the transformation on it. Writes the
 * job's status and the compile errors of the project to the file the system property
 * {@value #OUT} names, then closes the workbench. Does nothing without that property.
 */
public class SampleTransformation implements IStartup {

  static final String OUT = "no.lorlalor.ifi.eclipse.transformationTest";

  public void earlyStartup() {
    String out = System.getProperty(OUT);
    if (out == null)
      return;
    AfterStartup.start(() -> steps(out));
  }

  /** Runs the user's steps on the UI thread, writes the result file and closes the workbench. */
  private void steps(String out) {
    List<String> result = new ArrayList<String>();
    Display display = PlatformUI.getWorkbench().getDisplay();
    try {
      CountDownLatch done = new CountDownLatch(1);
      Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
        public void done(IJobChangeEvent event) {
          if (event.getJob().getName().equals("Transformation")) {
            result.add("status: " + event.getResult());
            done.countDown();
          }
        }
      });
      display.syncExec(() -> {
        try {
          // File > New > Project > JavaFrame project, name Demo, Finish
          JavaFrameProjectWizard wizard = new JavaFrameProjectWizard();
          wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
          WizardDialog dialog = new WizardDialog(display.getActiveShell(), wizard);
          dialog.create();
          firstText((Composite) wizard.getPages()[0].getControl()).setText("Demo");
          wizard.performFinish();
          dialog.close();
          // the sample model in the project, the popup action on it
          IFile model = wizard.getNewProject().getFile("pingpong.uml");
          try (InputStream in = new FileInputStream(System.getProperty(OUT + ".sample"))) {
            model.create(in, true, null);
          }
          RunTransformationAction action = new RunTransformationAction();
          action.selectionChanged(null, new StructuredSelection(model));
          action.run(null);
        } catch (Exception e) {
          result.add("failed: " + e);
        }
      });
      if (done.await(120, TimeUnit.SECONDS)) {
        Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
        for (IMarker m : ResourcesPlugin.getWorkspace().getRoot().getProject("Demo").findMarkers(
            IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE)) {
          if (m.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR)
            result.add("error: " + m.getResource().getName() + ": " + m.getAttribute(IMarker.MESSAGE, ""));
        }
      }
    } catch (Exception e) {
      result.add("failed: " + e);
    }
    try {
      Files.write(Path.of(out), result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    display.asyncExec(() -> PlatformUI.getWorkbench().close());
  }

  private static Text firstText(Composite c) {
    for (Control child : c.getChildren()) {
      Text t = child instanceof Text ? (Text) child
          : child instanceof Composite ? firstText((Composite) child) : null;
      if (t != null)
        return t;
    }
    return null;
  }
}
