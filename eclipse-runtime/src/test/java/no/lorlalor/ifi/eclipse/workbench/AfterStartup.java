package no.lorlalor.ifi.eclipse.workbench;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.internal.Workbench;

/**
 * Starts the user steps of a workbench test from its earlyStartup. The workbench calls
 * earlyStartup in its early-startup job, on a worker thread. A Display.syncExec from such a thread
 * is run by the workbench as pending work of its lock listener; while the steps then wait on the UI
 * thread for a workspace rule, the waiting worker interrupts the UI thread each second, the job
 * manager takes the interrupt for a cancellation, and the step fails (the project wizard then waits
 * in its modal error dialog). So the steps run in a thread of their own, which is no job's and
 * holds no lock, once the early-startup job has ended: their syncExec is an ordinary one.
 */
final class AfterStartup {

  private AfterStartup() {
  }

  /** Runs steps in a new thread once the workbench's early-startup job has ended. */
  static void start(Runnable steps) {
    new Thread(() -> {
      try {
        Job.getJobManager().join(Workbench.EARLY_STARTUP_FAMILY, null);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      steps.run();
    }, "workbench test steps").start();
  }
}
