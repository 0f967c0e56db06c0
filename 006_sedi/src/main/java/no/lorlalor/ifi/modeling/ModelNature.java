package no.lorlalor.ifi.modeling;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * The nature of a modelling project (id {@value #NATURE_ID}): its UML models and the resource set
 * that every editor of the project shares.
 */
public class ModelNature implements IProjectNature {

	public static final String NATURE_ID = "no.lorlalor.ifi.modeling.nature";

	private IProject project;
	private ProjectConfiguration configuration;

	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
		this.configuration = null;
	}

	/**
	 * @return the project's configuration, made on the first call
	 */
	public ProjectConfiguration getConfiguration() {
		if (configuration == null) {
			configuration = new ProjectConfiguration(project);
		}
		return configuration;
	}
}
