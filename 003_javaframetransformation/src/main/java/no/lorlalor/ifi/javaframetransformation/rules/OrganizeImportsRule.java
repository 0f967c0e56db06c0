/*
 * Rule that, when OutputTool.organizeImports is set, schedules a background Eclipse job to
 * organise imports in the generated code instead of doing it inside the transformation.
 */
package no.lorlalor.ifi.javaframetransformation.rules;

import no.lorlalor.ifi.javaframetransformation.tools.OutputTool;
import no.lorlalor.ifi.uml.transform.AbstractRule;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class OrganizeImportsRule extends AbstractRule {

	public OrganizeImportsRule() {
		super();
	}

	public OrganizeImportsRule(String id, String name) {
		super(id, name);
	}

	@Override
	public Object createTarget(ITransformContext context) throws Exception {
		if (OutputTool.organizeImports) {
			Job j = new Job("Organizing imports") {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					OutputTool.organizeImports(monitor);
					return Status.OK_STATUS;
				}
			};

			j.setPriority(Job.BUILD);
			// The job starts after a 1000 ms delay at BUILD priority. The rule returns at once
			// without waiting for the job.
			j.schedule(1000);
		}

		return null;
	}

}
