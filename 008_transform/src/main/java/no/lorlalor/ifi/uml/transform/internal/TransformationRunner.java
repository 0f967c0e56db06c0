/*
 * Runs the model transformation as a scheduled job on the UI thread. run wraps doRun in a UIJob
 * and schedules it. doRun builds a TransformContext from the descriptor's switches, the given
 * source object and the target container, then looks up a RootTransform through the extension
 * registry, configures it and executes it. An exception from execute becomes an ERROR status for
 * the job, while a missing transform is only logged and the job still reports OK.
 */
package no.lorlalor.ifi.uml.transform.internal;

import no.lorlalor.ifi.uml.transform.ITransformationDescriptor;
import no.lorlalor.ifi.uml.transform.RootTransform;
import no.lorlalor.ifi.uml.transform.TransformContext;
import no.lorlalor.ifi.uml.transform.TransformPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.UIJob;

public class TransformationRunner {

	public static void run(final Object source, final ITransformationDescriptor descriptor) {
		System.out.println("run");
		// runInUIThread runs on the display thread, so the transformation may touch UI state; run
		// itself returns right after scheduling, before anything is transformed.
		Job job = new UIJob("Transformation") {

			public IStatus runInUIThread(IProgressMonitor monitor) {
				return doRun(source, descriptor);
			}

		};
		job.setPriority(Job.BUILD);
		job.schedule();
	}

	private static IStatus doRun(Object source, ITransformationDescriptor descriptor) {
		TransformContext context = new TransformContext();
		// Keys are plain strings the transform must read under the same names, e.g.
		// "overwriteOutputFiles" carries isOverwriteFiles().
		context.setPropertyValue("overwriteOutputFiles", descriptor
				.isOverwriteFiles());
		context.setPropertyValue("organizeImports", descriptor
				.isOrganizeImports());
		context.setPropertyValue("importAllPackages", descriptor
				.isImportAllPackages());
		context.setPropertyValue("generateDefaultConstructor", descriptor
				.isGenerateDefaultConstructor());
		context.setSource(source);

		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		IResource targetContainer = workspaceRoot.findMember(descriptor.getTarget());
		context.setTargetContainer(targetContainer);

		IStatus result = Status.OK_STATUS;

		RootTransform transform = getRootTransform();
		System.out.println("transform = " + transform);
		if (transform != null) {
			// The descriptor is set and setup called before execute; only execute sits inside the
			// try, so an exception from setup is not turned into a status.
			transform.setTransformationDescriptor(descriptor);
			transform.setup();
			// Execute actual transformation
			try {
				transform.execute(context);
			} catch (Exception e) {
			    result = new Status(IStatus.ERROR, TransformPlugin.getDefault().getBundle().getSymbolicName(), 0,
			            "Transformation failed", e);
			}
		}
		
		return result;
	}

	private static RootTransform getRootTransform() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry
				.getExtensionPoint("no.lorlalor.ifi.uml.transformation.transformationProviders");
		// Only points[0] is tried; if its class is not a RootTransform, control falls through to
		// the error log below and null is returned.
		IConfigurationElement[] points = extensionPoint.getConfigurationElements();
		// pick the first implementation found
		if (points.length > 0) {
			try {
				Object ext = points[0].createExecutableExtension("class");
				if (ext instanceof RootTransform) {
					return (RootTransform) ext;
				}
			} catch (CoreException e) {
			    TransformPlugin.log(IStatus.ERROR, 0,  "Transformation implementation not available", e);
			    return null;
			}
		}

		TransformPlugin.log(IStatus.ERROR, 0,  "Transformation implementation not available", null);
		return null;
	}
}
