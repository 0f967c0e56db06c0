/*
 * Provides a workbench wizard that creates a JavaFrame Java project together with a shared jar
 * project named by JAR_RESOURCE_PROJECT. performFinish calls createNewProject, which runs
 * doCreateNewProject through the progress service and reports any failure in a blocking dialog.
 * doCreateNewProject creates both projects, a "generated" source folder and a derived "bin"
 * folder. It sets a classpath whose library entries point into the jar project and copies UML
 * model files and jars out of the plug-in bundle. newProject is set only at the end of a
 * successful run, and both performFinish and createNewProject test it.
 */
package no.lorlalor.ifi.uml.transform.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;

import no.lorlalor.ifi.uml.transform.TransformPlugin;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.ui.PreferenceConstants;
import org.eclipse.jdt.ui.wizards.JavaCapabilityConfigurationPage;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.dialogs.WizardNewProjectReferencePage;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.statushandlers.StatusAdapter;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.osgi.framework.Bundle;

/**
 * Project setup wizard for the JavaFrame projects.
 */
public class JavaFrameProjectWizard extends BasicNewResourceWizard implements
		IExecutableExtension {

	/**
	 * Bundle-relative paths; each is copied into the jar project and also becomes a classpath
	 * library entry located by its file name there, e.g. "include/JFDebug.jar" becomes
	 * /JavaJars/JFDebug.jar.
	 */
	private static final String[] INITIAL_CLASSPATH_LIBRARIES = new String[] {
		"include/SMSMediators-071118.jar",
		"include/JFDebug.jar",
        "include/PATSClient-071117.jar"
	};
	/**
	 * Copied into the jar project beside the classpath libraries but not added to the new
	 * project's classpath.
	 */
	private static final String[] DIV_JAR_RESOURCES = new String[] {
		"include/JFTrace.jar",
		"include/fakepats.jar",
	};

	/**
	 * Name of the workspace project that receives the jars; every wizard run targets this same
	 * project.
	 */
	private static final String JAR_RESOURCE_PROJECT = "JavaJars";

	/**
	 * Model files copied from the bundle into the root of the new project, keeping only the file
	 * name.
	 */
	private static final String[] INITIAL_PROJECT_FILES = new String[] {
		"include/JavaFrame.profile.uml",
		"include/SMSPorts.library.uml",
		"include/JavaFrame.library.uml",
	};
	/**
	 * Used by deleteProjectFile to find a stale project description at the chosen location.
	 */
	private static final String FILENAME_PROJECT = ".project";

	/**
	 * The wizard page for creating a project.
	 */
	private WizardNewProjectCreationPage mainPage;

	/**
	 * The wizard page for choosing additional referenced projects.
	 */
	private WizardNewProjectReferencePage referencePage;

	/**
	 * The newly created project.
	 */
	private IProject newProject = null;

	/**
	 * The configuration element for this project wizard.
	 */
	private IConfigurationElement configElement;

	/**
	 * Reuses the "NewJavaFrameProjectResourceWizard" section of the plug-in's dialog settings,
	 * adding it on first use, so values stored by the pages persist between wizard runs.
	 */
	public JavaFrameProjectWizard() {
		super();

		IDialogSettings workbenchSettings = TransformPlugin
				.getDefault().getDialogSettings();
		IDialogSettings section = workbenchSettings
				.getSection("NewJavaFrameProjectResourceWizard");
		if (section == null) {
			section = workbenchSettings
					.addNewSection("NewJavaFrameProjectResourceWizard");
		}
		setDialogSettings(section);
	}

	/*(non-Javadoc)
	 * Method declared on IWizard.
	 */
	public void addPages() {
		super.addPages();
		mainPage = new WizardNewProjectCreationPage("basicNewProjectPage"); //$NON-NLS-1$
		mainPage.setTitle("JavaFrame Project"); //$NON-NLS-1$
		mainPage.setDescription("Create a new JavaFrame project."); //$NON-NLS-1$
		addPage(mainPage);

		// only add page if there are already projects in the workspace
		if (ResourcesPlugin.getWorkspace().getRoot().getProjects().length > 0) {
			referencePage = new WizardNewProjectReferencePage(
					"basicReferenceProjectPage"); //$NON-NLS-1$
			referencePage.setTitle("Project References"); //$NON-NLS-1$
			referencePage.setDescription("Select referenced projects"); //$NON-NLS-1$
			addPage(referencePage);
		}
	}

	/**
	 * Creates a new project resource with the selected name.
	 * <p>
	 * In normal usage, this method is invoked after the user has pressed Finish on
	 * the wizard; the enablement of the Finish button implies that all controls 
	 * on the pages currently contain valid values.
	 * </p>
	 * <p>
	 * Note that this wizard caches the new project once it has been successfully
	 * created; subsequent invocations of this method do nothing.
	 * </p>
	 */
	private void createNewProject() {
		if (newProject != null) {
			return;
		}

				// doCreateNewProject may throw any Exception, but run may only declare
				// InvocationTargetException, so other exceptions are wrapped while an
				// InvocationTargetException passes through unchanged.
				final IRunnableWithProgress op = new IRunnableWithProgress() {
					public void run(final IProgressMonitor monitor)
					throws InvocationTargetException {
						try {
						    doCreateNewProject(monitor);
						} catch (InvocationTargetException e) {
							throw e;
						} catch (Exception e) {
							throw new InvocationTargetException(e);
						}
					}
				};
		
		
		IProgressService progressService = PlatformUI.getWorkbench()
		.getProgressService();
		try {
			// Runs op on the UI thread with the wizard container showing progress and with no
			// scheduling rule.
			progressService.runInUI(getContainer(), op, null);
		} catch (Exception e) {
			// Unwraps the InvocationTargetException so the dialog shows the real failure, e.g. a
			// CoreException from createProject; newProject stays null, so performFinish returns
			// false.
			Throwable cause = (e instanceof InvocationTargetException) ?
					((InvocationTargetException) e).getCause() : e;


					StatusAdapter status = new StatusAdapter(
							new Status(IStatus.WARNING,
									TransformPlugin.getDefault().getBundle()
									.getSymbolicName(), 0,
									"Creation Problems", cause)); //$NON-NLS-1$
					status.setProperty(StatusAdapter.TITLE_PROPERTY,
					"Creation Problems"); //$NON-NLS-1$
					// BLOCK makes the status manager show the warning modally.
					StatusManager.getManager().handle(status, StatusManager.BLOCK);

		}

	}
	
	private URI getProjectLocationURI() {
		// Turns the main page's location path into a file-system URI; the project is created there
		// and deleteProjectFile looks for a stale .project there.
		return URIUtil.toURI(mainPage.getLocationPath());
	}
	

	private void doCreateNewProject(IProgressMonitor monitor) throws Exception {
        // A null monitor is replaced so the progress calls below need no null checks.
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }

        // These are handles only; neither project need exist until createProject runs.
        IProject project = getProjectHandle();
        
        IProject jars = ResourcesPlugin.getWorkspace().getRoot().getProject(JAR_RESOURCE_PROJECT);
        // The jar project is created at the default workspace location, not at this URI.
        URI currProjectLocation = getProjectLocationURI();

        try {
            // The SubProgressMonitors below draw their units from this total as each step
            // finishes.
            monitor.beginTask("Initializing project...", 2 * 4);
            // OperationCanceledException is unchecked and is wrapped like any other failure by
            // createNewProject, so cancelling shows the problem dialog.
            if (monitor.isCanceled()) throw new OperationCanceledException();

            try {
                JavaCapabilityConfigurationPage.createProject(project, currProjectLocation,
                        new SubProgressMonitor(monitor, 2));
                JavaCapabilityConfigurationPage.createProject(jars, (URI) null,
                        new SubProgressMonitor(monitor, 2));
            } catch (CoreException e) {
                // For status code 567, this deletes the stale .project file at the location,
                // force-deletes the project handle if it exists, and recreates the main
                // project. The jar project is then created if it does not exist yet.
                if (e.getStatus().getCode() == IResourceStatus.FAILED_READ_METADATA) {
                    // delete the .project file and retry to create the project

                        deleteProjectFile(currProjectLocation);

                  
                    // A project resource left in the workspace is removed first so the retried
                    // createProject can create it afresh; the retries pass null monitors, so
                    // recovery does not advance progress.
                    if (project.exists()) {
                        project.delete(true, null);
                    }
                    JavaCapabilityConfigurationPage.createProject(project, currProjectLocation,
                            null);
                    JavaCapabilityConfigurationPage.createProject(jars, (URI) null, null);
                } else {
                    // Any other creation failure propagates to createNewProject and its dialog.
                    throw e;
                }
            }


            IClasspathEntry[] entries = null;
            IPath outputLocation = null;

            /*
             * We need a src and a bin folder.
             */
            IFolder folder;
            // Generated code goes to "generated"; compiled classes go to "bin", which is created
            // derived so the workspace treats it as build output.
            IPath srcPath = new Path("generated");
            IPath binPath = new Path("bin");
            folder = project.getFolder(srcPath);
            createFolder(folder, true, true, new SubProgressMonitor(monitor, 1));

            folder = project.getFolder(binPath);
            createDerivedFolder(folder, true, true, new SubProgressMonitor(monitor, 1));

            IPath projectPath = project.getFullPath();

            // The source entry uses the full workspace path, e.g. /MyProject/generated for a
            // project named MyProject.
            IClasspathEntry srcEntry = JavaCore.newSourceEntry(projectPath.append(srcPath));

            IClasspathEntry[] binEntries = getJavaFrameProjectClasspath();

            // The source entry comes first, then the JRE and library entries: one JRE entry plus
            // three libraries gives five entries.
            entries = new IClasspathEntry[binEntries.length + 1];
            entries[0] = srcEntry;

            System.arraycopy(binEntries, 0, entries, 1, binEntries.length);

            outputLocation = projectPath.append(binPath);

            if (monitor.isCanceled()) {
                throw new OperationCanceledException();
            }

            JavaCapabilityConfigurationPage configPage = new JavaCapabilityConfigurationPage();
            // Applies the entries and the project's bin output location to the Java project; the
            // page serves only as a helper and is disposed right after configuring.
            configPage.init(JavaCore.create(project), outputLocation, entries, false);
            configPage.configureJavaProject(new SubProgressMonitor(monitor, 3));
            configPage.dispose();

    		// Copy initial model files
            for(String file:INITIAL_PROJECT_FILES) {
        		// copy writes through java.io straight into the project's location on disk, so the
        		// workspace sees the files only after the refreshLocal calls below.
        		copy(file, project, monitor);
            }
    		
    		// copy classpath libraries to the jar project (src of classpath entries)
            for(String file:INITIAL_CLASSPATH_LIBRARIES){
                copy(file, jars, monitor);
            }

            for(String file:DIV_JAR_RESOURCES){
                copy(file, jars, monitor);
            }

    		// refresh
    		project.refreshLocal(IResource.DEPTH_ONE, new SubProgressMonitor(monitor,
    				1));
    		// DEPTH_ONE suffices because every copied file sits directly in a project root.
    		jars.refreshLocal(IResource.DEPTH_ONE, new SubProgressMonitor(monitor,
    				1));

            // Assigned only after every step has succeeded; any exception above leaves it null, so
            // a later Finish retries the whole creation.
            newProject = project;
            return ;
        } finally {
            // Runs on success, cancel and failure alike.
            monitor.done();
        }
    }


	private void deleteProjectFile(URI projectLocation) throws CoreException {
	    // Does nothing when the location folder or its .project file is missing; only that single
	    // file is deleted, never the rest of the folder.
	    IFileStore file= EFS.getStore(projectLocation);
        if (!file.fetchInfo().exists()) {
            return;
        }

        IFileStore projectFile= file.getChild(FILENAME_PROJECT);
        if (projectFile.fetchInfo().exists()) {
            projectFile.delete(EFS.NONE, null);
        }
    }

	
    /**
     * Creates missing parent folders first, recursively and with null monitors, then the folder
     * itself; an existing folder is left as is, so repeated calls do nothing.
     */
    public static void createFolder(IFolder folder, boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
        if (!folder.exists()) {
            IContainer parent = folder.getParent();
            if (parent instanceof IFolder) {
                createFolder((IFolder)parent, force, local, null);
            }
            folder.create(force, local, monitor);
        }
    }


    public static void createDerivedFolder(IFolder folder, boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
        if (!folder.exists()) {
            IContainer parent = folder.getParent();
            if (parent instanceof IFolder) {
                createDerivedFolder((IFolder)parent, force, local, null);
            }
            // Every folder created here, parents included, is marked DERIVED; force adds FORCE to
            // those flags.
            folder.create(force ? (IResource.FORCE | IResource.DERIVED) : IResource.DERIVED, local, monitor);
        }
    }

    
    /**
     * Get the classpath for a JavaFrame transformation project.
     * 
     * @return Initial classpath for JavaFrame transform projects
     */
    private IClasspathEntry[] getJavaFrameProjectClasspath() {
        // Default JRE entries come from the JDT preferences and are placed before the JavaFrame
        // jars.
        IClasspathEntry[] defaultJRELibraries = PreferenceConstants.getDefaultJRELibrary();

        IClasspathEntry[] entries = new IClasspathEntry[defaultJRELibraries.length + INITIAL_CLASSPATH_LIBRARIES.length];
        System.arraycopy(defaultJRELibraries, 0, entries, 0, defaultJRELibraries.length);
        for(int i = 0; i < INITIAL_CLASSPATH_LIBRARIES.length; i++) {
            entries[defaultJRELibraries.length + i] = getLibraryClasspathEntry(INITIAL_CLASSPATH_LIBRARIES[i]);
        }
        return entries;
    }
    
    private IClasspathEntry getLibraryClasspathEntry(String libraryName) {
        int split = libraryName.lastIndexOf('/');
        
        // substring from the last slash keeps the slash, so "include/JFDebug.jar" gives
        // "/JFDebug.jar" and the path /JavaJars/JFDebug.jar; no source attachment is set.
        return JavaCore.newLibraryEntry(new Path("/" + JAR_RESOURCE_PROJECT + libraryName.substring(split)), null, null);
    }
        
	private void copy(String source, IProject project, IProgressMonitor monitor)
			throws CoreException {
	    Bundle bundle = TransformPlugin.getDefault().getBundle();
		URL sourceUrl = FileLocator.find(bundle, new Path(source), null);
		int split = source.lastIndexOf("/");
		// Same name rule as for classpath entries: "include/JavaFrame.profile.uml" yields
		// "/JavaFrame.profile.uml", appended to the project's location on disk, and a name without
		// a slash gets a leading slash.
		String target = (split >= 0) ? source.substring(split) : "/" + source;
		IPath targetPath = project.getLocation().append(target);
		InputStream inStream = null;
		OutputStream outStream = null;
		try {
			inStream = new BufferedInputStream(sourceUrl.openStream());
			outStream = new BufferedOutputStream(new FileOutputStream(targetPath
					.toFile()));
			// Copies one byte per read through the buffered streams until read returns -1 at end
			// of input.
			for (int c = inStream.read(); c >= 0; c = inStream.read()) {
				outStream.write(c);
			}
			// Streams are closed and nulled on success so the finally block closes only what an
			// exception left open; close failures there are logged as warnings, not thrown.
			inStream.close();
			inStream = null;
			outStream.close();
			outStream = null;
		} catch (IOException e) {
			// The IOException is wrapped so callers handle a single CoreException type.
			throw new CoreException(new Status(IStatus.ERROR, bundle.getSymbolicName(), 0, "Copy error", e));
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				    TransformPlugin.log(IStatus.WARNING, 0, "Failed to close file", e);
				}
				outStream = null;
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				    TransformPlugin.log(IStatus.WARNING, 0, "Failed to close file", e);
				}
				inStream = null;
			}
		}
	}	


    private IPath pathFor(final String resource) {
        Bundle bundle = TransformPlugin.getDefault().getBundle();
        URL url = FileLocator.find(bundle, new Path(resource), null);
        try {
            url = FileLocator.resolve(url);
        }
        catch (IOException e) {
            throw new AssertionError(e);
        }
        return Path.fromOSString(url.getFile());
    }    

	/**
	 * Returns the <code>IProject</code> handle for the project name entered
	 * on the main page.
	 * 
	 * @return the user-specified project to target
	 */
	public IProject getProjectHandle() {
		// Builds a handle from the name typed on the main page; the project need not exist yet.
		String projectName = mainPage.getProjectName();
		return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
	}
	
	/**
	 * Returns the newly created project.
	 * 
	 * @return the created project, or <code>null</code> if project not
	 *    yet created
	 */
	public IProject getNewProject() {
		return newProject;
	}

	/* (non-Javadoc)
	 * Method declared on IWorkbenchWizard.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setNeedsProgressMonitor(true);
		setWindowTitle("New JavaFrame Project"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {
		createNewProject();
		// Returning false keeps the wizard open after a failure that createNewProject has already
		// reported.
		if (newProject == null) {
			return false;
		}

		// After creation the perspective may switch according to configElement, and the new
		// project is selected and revealed in the workbench.
		updatePerspective();
		selectAndReveal(newProject);

		return true;
	}

	/**
	 * Updates the perspective for the active page within the window.
	 */
	protected void updatePerspective() {
		BasicNewProjectResourceWizard.updatePerspective(configElement);
	}

	/* (non-Javadoc)
	 * Method declared on IExecutableExtension
	 */
	public void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) {
		// Keeps the extension's configuration element for updatePerspective, which passes it on to
		// decide the perspective switch.
		configElement = config;
	}

}
