/*
 * Builds the runnable transformation for one descriptor id and checks contexts for it.
 * createTransformation makes a Transformation from fresh options named after the host descriptor
 * and wraps it in an AbstractTransform. Each execute of that wrapper copies four option flags and
 * the host context's source and target container into a new TransformContext, then runs the
 * Transformation with it.
 */
package no.lorlalor.ifi.javaframetransformation.transformationProvider;

import com.ibm.xtools.transform.core.AbstractTransform;
import com.ibm.xtools.transform.core.AbstractTransformationProvider;
import com.ibm.xtools.transform.core.ITransformContext;
import com.ibm.xtools.transform.core.ITransformationDescriptor;

import no.lorlalor.ifi.javaframetransformation.JavaFramePlugin;
import no.lorlalor.ifi.uml.transform.TransformContext;
import no.lorlalor.ifi.uml.transform.internal.TransformationDescriptor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Transformation provider. Defines a transformation and a context.
 *
 */
public class TransformationProvider extends AbstractTransformationProvider {

	@Override
	public AbstractTransform createTransformation(ITransformationDescriptor descriptor) {
		// Any other descriptor id gets no transformation: the method returns null below.
		if (descriptor.getId().equals("no.lorlalor.ifi.javaframetransformation.transformation")) {
			// The host's descriptor names the run; the options are those of 008's descriptor.
			final TransformationDescriptor options = new TransformationDescriptor();
			options.setName(descriptor.getName());
			// One Transformation is made per call and is shared by every execute of the returned
			// wrapper.
			final Transformation transform = new Transformation(options);
			return new AbstractTransform() {
				public void execute(ITransformContext context) throws Exception {
					// Each run gets its own context, and the option flags are read from options
					// when the run starts.
					TransformContext runContext = new TransformContext();
					runContext.setPropertyValue("overwriteOutputFiles", options.isOverwriteFiles());
					runContext.setPropertyValue("organizeImports", options.isOrganizeImports());
					runContext.setPropertyValue("importAllPackages", options.isImportAllPackages());
					runContext.setPropertyValue("generateDefaultConstructor", options.isGenerateDefaultConstructor());
					runContext.setSource(context.getSource());
					runContext.setTargetContainer(context.getTargetContainer());
					transform.execute(runContext);
				}
			};
		}
		
		return null;
	}
	
	@Override
	public IStatus validateContext(ITransformationDescriptor descriptor,
				ITransformContext context) {

		// Both branches return an OK status with code 1 and the plugin id; only the message
		// differs.
		if (descriptor.getId().equals("no.lorlalor.ifi.javaframetransformation.transformation")){
			return new Status(Status.OK, JavaFramePlugin.getId(), 1, "Context is valid", null);
		}
		return new Status(Status.OK, JavaFramePlugin.getId(), 1, "Error validating context", null);
	}


}
