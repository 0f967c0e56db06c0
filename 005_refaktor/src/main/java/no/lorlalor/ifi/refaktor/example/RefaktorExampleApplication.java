/*
 * Drives refactoring jobs end to end from command-line arguments. start first removes the -source
 * and -javaProject options wherever they stand, builds a fresh Java project from the source
 * folder, and starts statistics under the project name. It then consumes the remaining arguments
 * left to right; each job takes a fixed count of parameters and becomes a changer that is checked
 * and executed. Afterwards the project gets a full build, its error markers are printed, the
 * workspace is saved and the statistics report is generated. createJavaProject sets javaProject
 * and sourceFolder, which changer and method read, so it must run first.
 */
package no.lorlalor.ifi.refaktor.example;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import no.lorlalor.ifi.refaktor.change.changers.ExtractAndMoveMethodChanger;
import no.lorlalor.ifi.refaktor.change.changers.PackageWideExtractAndMoveMethodChanger;
import no.lorlalor.ifi.refaktor.change.changers.ProjectWideExtractAndMoveMethodChanger;
import no.lorlalor.ifi.refaktor.change.changers.RefaktorChanger;
import no.lorlalor.ifi.refaktor.change.changers.SaferRefactoringChanger;
import no.lorlalor.ifi.refaktor.change.changers.SearchBasedExtractAndMoveMethodChanger;
import no.lorlalor.ifi.refaktor.change.changers.TestRefactoringChanger;
import no.lorlalor.ifi.refaktor.exceptions.RefaktorException;
import no.lorlalor.ifi.refaktor.statistics.StatisticsAspect;
import no.lorlalor.ifi.refaktor.textselection.CompilationUnitTextSelection;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.osgi.framework.Bundle;

/**
 * An example of a caller of the changers, run headless as an Eclipse application: it makes a Java
 * project in the workspace from a source folder, runs the jobs its arguments name in their order,
 * builds the project and writes the statistics report.
 *
 * <pre>
 * -source DIR [-javaProject NAME] JOB...
 * JOB: -selection FILE OFFSET LENGTH | -method TYPE.METHOD | -package NAME | -all | -test | -safer TYPE.METHOD
 * </pre>
 *
 * FILE is relative to the source folder, TYPE fully qualified. The exit value is the number of
 * jobs refused or failed.
 */
public class RefaktorExampleApplication implements IApplication {

	/**
	 * Container path that JDT resolves to a JRE's libraries; the project uses it as its system
	 * library.
	 */
	private static final String JRE_CONTAINER = "org.eclipse.jdt.launching.JRE_CONTAINER";

	/**
	 * The one monitor used for every workspace operation and job; it reports nowhere.
	 */
	private final IProgressMonitor monitor = new NullProgressMonitor();
	private IJavaProject javaProject;
	private IFolder sourceFolder;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		// Copied into a mutable list because take and next remove the arguments they consume.
		List<String> args = new ArrayList<String>(Arrays.asList((String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS)));
		// The options are removed before the job loop so that their values are never read as jobs.
		String source = take(args, "-source", null);
		String projectName = take(args, "-javaProject", "refaktor-example");
		if (source == null) {
			System.err.println("Usage: -source DIR [-javaProject NAME] (-selection FILE OFFSET LENGTH | -method TYPE.METHOD"
					+ " | -package NAME | -all | -test | -safer TYPE.METHOD)...");
			// A usage error returns 2 before any project is created.
			return 2;
		}
		// What the workbench has done before a refactoring runs: JDT UI is started where it is
		// installed; it sets the code style preferences the refactorings read and takes part in the
		// text buffers of the changes (it needs a display).
		Bundle jdtUi = Platform.getBundle("org.eclipse.jdt.ui");
		if (jdtUi != null) {
			jdtUi.start(Bundle.START_TRANSIENT);
		}
		createJavaProject(projectName, new File(source));
		// Statistics start after the project exists and before any job, so every job's numbers go
		// into this run's report.
		StatisticsAspect.init(projectName);

		int failed = 0;
		while (!args.isEmpty()) {
			String job = args.remove(0);
			// Three parameters for -selection, one for -method, -safer and -package, none
			// otherwise; e.g. "-selection A.java 120 45 -all" consumes A.java, 120 and 45 and
			// leaves -all as the next job. If too few arguments remain, next throws an
			// IllegalArgumentException that is not caught here and ends the run.
			String[] params = next(args, job.equals("-selection") ? 3 : job.equals("-method") || job.equals("-safer") || job.equals("-package") ? 1 : 0);
			String name = job + (params.length == 0 ? "" : " " + String.join(" ", params));
			try {
				RefaktorChanger changer = changer(job, params);
				// A refusal from the preconditions is a RefaktorException, so the job counts as
				// failed and is never executed.
				changer.checkPreconditions();
				changer.execute(monitor);
				System.out.println(name + ": done");
			} catch (RefaktorException e) {
				// An unknown job reaches here too, through the exception thrown by changer; the
				// loop goes on with the next job.
				failed++;
				System.out.println(name + ": refused (" + e.getClass().getSimpleName() + ": " + e.getMessage() + ")");
			} catch (CoreException e) {
				// Counted like a refusal but reported as failed; the loop still continues.
				failed++;
				System.out.println(name + ": failed (" + e.getMessage() + ")");
			}
		}

		// A full build after all jobs makes the problem markers reflect the refactored sources.
		javaProject.getProject().build(IncrementalProjectBuilder.FULL_BUILD, monitor);
		IMarker[] problems = javaProject.getProject().findMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE);
		int errors = 0;
		for (IMarker problem : problems) {
			// Only error severity counts; a marker without a severity reads as 0, which is the
			// info level.
			if (problem.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR) {
				errors++;
				System.out.println("error: " + problem.getResource().getName() + ":" + problem.getAttribute(IMarker.LINE_NUMBER, 0)
						+ ": " + problem.getAttribute(IMarker.MESSAGE, ""));
			}
		}
		System.out.println(errors == 0 ? "The project compiles." : "The project has " + errors + " compile errors.");

		// Saves the workspace so the refactored project stays on disk after the application ends.
		ResourcesPlugin.getWorkspace().save(true, monitor);

		StatisticsAspect.Statistics statistics = StatisticsAspect.getSnapshot();
		statistics.generateReportFile();
		System.out.println(statistics);
		System.out.println("Report written to " + System.getProperty("refaktor.reports", "/tmp"));
		// The exit value is the number of refused or failed jobs, and 0 when every job was done.
		return failed;
	}

	/**
	 * Nothing to release, because start does all its work in one call.
	 */
	@Override
	public void stop() {
	}

	/**
	 * -selection paths resolve against the src folder, and its offset and length are character
	 * positions in that file.
	 */
	private RefaktorChanger changer(String job, String[] params) throws CoreException {
		switch (job) {
		case "-selection":
			return new ExtractAndMoveMethodChanger(new CompilationUnitTextSelection(
					JavaCore.createCompilationUnitFrom(sourceFolder.getFile(new Path(params[0]))),
					Integer.parseInt(params[1]), Integer.parseInt(params[2])));
		case "-method":
			return new SearchBasedExtractAndMoveMethodChanger(method(params[0]));
		case "-package":
			// getPackageFragment returns a handle even when no such package exists in the src
			// root.
			return new PackageWideExtractAndMoveMethodChanger(javaProject.getPackageFragmentRoot(sourceFolder).getPackageFragment(params[0]));
		case "-all":
			return new ProjectWideExtractAndMoveMethodChanger(javaProject);
		case "-test":
			return new TestRefactoringChanger();
		case "-safer":
			return new SaferRefactoringChanger(method(params[0]));
		default:
			throw new RefaktorException("Unknown job " + job);
		}
	}

	/**
	 * The first method of the name in the type, e.g. "p.A.m".
	 */
	private IMethod method(String qualifiedName) throws CoreException {
		// Splits at the last dot: p.A.m gives the type p.A and the method m.
		int dot = qualifiedName.lastIndexOf('.');
		IType type = javaProject.findType(qualifiedName.substring(0, dot));
		if (type != null) {
			for (IMethod method : type.getMethods()) {
				// Overloads are not told apart: the first method of that name in getMethods order
				// is returned.
				if (method.getElementName().equals(qualifiedName.substring(dot + 1))) {
					return method;
				}
			}
		}
		// Also reached when the type itself is not found.
		throw new RefaktorException("No method " + qualifiedName);
	}

	/**
	 * A new project (one of the name is deleted first) with the Java nature, the files of the
	 * source folder in src/ and the running Java as its system library.
	 */
	private void createJavaProject(String name, File source) throws CoreException, IOException {
		// Getting a project handle does not create the project; exists tells whether an earlier
		// run left one.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists()) {
			// Deleting the project with its content removes an earlier run's files, so each run
			// starts from the source folder.
			project.delete(true, true, monitor);
		}
		project.create(monitor);
		project.open(monitor);
		IProjectDescription description = project.getDescription();
		// The description gets the Java nature as its only nature.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, monitor);

		sourceFolder = project.getFolder("src");
		sourceFolder.create(true, true, monitor);
		// The copied files become workspace resources under src before the classpath is set.
		copy(source, sourceFolder);

		javaProject = JavaCore.create(project);
		// src is the only source entry, the JRE container is the library, and compiled output goes
		// to bin in the project.
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(sourceFolder.getFullPath()),
				JavaCore.newContainerEntry(new Path(JRE_CONTAINER)) }, project.getFullPath().append("bin"), monitor);
		// getOptions(false) returns only the project-specific options; the compliance settings are
		// written into that map and then stored on the project.
		Map<String, String> options = javaProject.getOptions(false);
		JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
		javaProject.setOptions(options);
	}

	private void copy(File dir, IContainer container) throws CoreException, IOException {
		// listFiles returns null when the path is not a directory or cannot be read.
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("No folder " + dir);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				IFolder folder = container.getFolder(new Path(file.getName()));
				// Each folder is created before the recursion so that its files have a parent in
				// the workspace.
				folder.create(true, true, monitor);
				copy(file, folder);
			} else {
				// try-with-resources closes each stream once its file has been created.
				try (InputStream in = new FileInputStream(file)) {
					container.getFile(new Path(file.getName())).create(in, true, monitor);
				}
			}
		}
	}

	/**
	 * Removes the option and its value wherever they stand and returns the value; e.g. [-all,
	 * -source, src] gives src and leaves [-all]. An absent option, or one with nothing after it,
	 * leaves the list unchanged and returns otherwise.
	 */
	private static String take(List<String> args, String option, String otherwise) {
		int i = args.indexOf(option);
		if (i < 0 || i + 1 >= args.size()) {
			return otherwise;
		}
		args.remove(i);
		return args.remove(i);
	}

	/**
	 * Removes and returns the first count arguments in order; a count of zero returns an empty
	 * array and leaves the list as it is.
	 */
	private static String[] next(List<String> args, int count) {
		String[] params = new String[count];
		for (int i = 0; i < count; i++) {
			if (args.isEmpty()) {
				throw new IllegalArgumentException("Too few arguments");
			}
			params[i] = args.remove(0);
		}
		return params;
	}
}
