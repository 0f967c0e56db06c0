package no.lorlalor.ifi.javaframetransformation.tools;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import no.lorlalor.ifi.javaframetransformation.JavaFramePlugin;
import no.lorlalor.ifi.javaframetransformation.ResourceUtility;
import no.lorlalor.ifi.javaframetransformation.exceptions.JavaFrameException;
import no.lorlalor.ifi.uml.transform.ITransformContext;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jdt.core.manipulation.OrganizeImportsOperation;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.eclipse.jdt.ui.PreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;

/**
 * OutputTool knows stuff about the output directory, filename, and imports
 *
 */
public class OutputTool {
	/**
	 * An empty default means no folder is cleaned and output paths are relative to the project
	 * root.
	 */
	private static final String DEFAULT_DEFAULT_OUTPUT_FOLDER = "";

	// The default output folder as a String. Will be set everytime init() is called.
	private static String defaultOutputFolder = DEFAULT_DEFAULT_OUTPUT_FOLDER;
	// The normal package declaration for the current file in the form: "package my.packagename;"
	public static String packageDeclaration = ""; 
	
	// The filename of the the current file
	public static String fileName = "";
	// The imports of the current file
	public static List<NamedElement> imports = new ArrayList<NamedElement>();

	// The target project for which the transformation is run
	public static IProject targetProject;
	// Import statements for the model library packages -- String format
	private static String modelLibraryImports = "";
	// Keeps track of the files already generated so we can add imports in a second pass
	private static List<IFile> generatedFiles = new ArrayList<IFile>();
	// The outputfolder as a String form target project
	private static String outputFolder = "";
	// Set by property
	public static boolean overwriteOutputFiles = true;
	public static boolean organizeImports = false;
	public static boolean generateDefaultConstructor = true;
	public static boolean importAllPackages = true;
	
	/**
	 * Resets per-file and per-run state. generatedFiles and the option flags are left as they are;
	 * only init clears generatedFiles.
	 */
	public static void cleanUp(){
		fileName = "";
		imports.clear();
		modelLibraryImports = "";
		outputFolder = "";
		targetProject = null;
	}
	
	/**
	 * Order matters here. State is reset before the options are read, and the target project must
	 * be known before the old output is deleted. Throws JavaFrameException when the target
	 * container is not an IProject.
	 */
	public static void init(ITransformContext tContext) {
		cleanUp();
		generatedFiles.clear();
		
		overwriteOutputFiles = tContext.getBooleanPropertyValue("overwriteOutputFiles");
		organizeImports = tContext.getBooleanPropertyValue("organizeImports");
		importAllPackages = tContext.getBooleanPropertyValue("importAllPackages");
		generateDefaultConstructor = tContext.getBooleanPropertyValue("generateDefaultConstructor");
		List<Element> elements = (List<Element>)tContext.getSource();
		
		List<Element> models = new ArrayList<Element>();
		// setModelLibraryImports runs once per distinct model. The models list may hold
		// duplicates, but the contains check still filters them.
		for(Element e : elements){
			if(!models.contains(e.getModel())){
				JavaFrameTool.setModelLibraryImports(e.getModel());
			}
			models.add(e.getModel());
		}
		
		Object obj = tContext.getTargetContainer();
		// Any other container type, including null, counts as no target.
		IProject project = (obj instanceof IProject) ? (IProject) obj : null;
		
		if(project == null){
			throw new JavaFrameException("No target container chosen. Go to: Modeling -> Transform -> Configure Transformations. Then choose a target project for this transformation.");
		}else{
			targetProject = project;
		}
		
		defaultOutputFolder = getDefaultOutputFolder(project);
		// Deletes everything in the project's first source folder on every run, including files
		// that were not generated.
		cleanFolder(targetProject, defaultOutputFolder);
	}
	
	/**
	 * Get the first Java source folder of the project
	 * @return the path of the source folder relative to the project, or an empty
	 * String if the project is not a JavaProject or no source folder was found
	 */
	private static String getDefaultOutputFolder(IProject project) {
		String defaultOutput = null;
		IJavaProject jProject = JavaCore.create(project);
		if(jProject != null) {
			try {
				IClasspathEntry[] cpEntries = jProject.getResolvedClasspath(true);
				for (IClasspathEntry entry : cpEntries) {
					if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
						// The first CPE_SOURCE entry wins. Its path is workspace-relative, such as
						// "/proj/src".
						defaultOutput = entry.getPath().toString();
						break;
					}
				}
				if(defaultOutput != null) {
	                // strip off workspace and project from path to get path relative to project
	                defaultOutput = defaultOutput.substring(project.getFullPath().toString().length());
	                if (defaultOutput.startsWith("/")){
	                    defaultOutput = defaultOutput.substring(1);
	                }
				}
			} catch (JavaModelException e) {
				// fall back to an empty folder name
			}
		}
		if(defaultOutput == null) {
			defaultOutput = "";
		}
		return defaultOutput;
	}
	
	public static String getDefaultOutputFolder(){
		return defaultOutputFolder;
	}
	
	/**
	 * Delete all files and folders in the targetFolder
	 */
	private static void cleanFolder(IProject project, final String targetFolder) {		
		// Nothing to clean without a folder name
		if (targetFolder == null || targetFolder.trim().length() == 0) {
			return;
		}
		
		IFolder topFolder = project.getFolder(targetFolder);
		if(topFolder == null){
			return;
		}
		
		IProgressMonitor monitor = new NullProgressMonitor();
		try {
			// members() throws when the folder does not exist. The outer catch logs that as a
			// warning instead of aborting init.
			for (IResource children : topFolder.members()) {
				try {
					// force=true also deletes resources that are out of sync with the file system.
					children.delete(true, monitor);
				} catch (CoreException e) {
					// Clear as much as possible
				}
			}
		} catch (Exception e) {
			JavaFramePlugin.getDefault().getLog().log(
					new Status(IStatus.WARNING, JavaFramePlugin.getId(), 0, "Failed to delete old generated source files", e));
		}
	}
	
	/**
	 * Must run for each element before its output is saved. It clears imports, so anything added
	 * before this call is dropped.
	 */
	public static void setupTarget(ITransformContext tContext) throws Exception {
		NamedElement element = (NamedElement) tContext.getSource();
		fileName = JavaNameTool.getClassName(element) + ".java";
		packageDeclaration = "package " + JavaFrameTool.getFullPackageName(element) + ";";
		outputFolder = JavaFrameTool.getOutputfolder(element);
		imports.clear();
		tContext.setPropertyValue("targetProject", targetProject);
	}
	
	// Saves the output buffer of the context as a file in the current
	// output folder of the target project.
	
	public static void saveOutput(ITransformContext tContext) throws Exception {
		// A missing or non-String buffer writes nothing and is not recorded in generatedFiles.
		Object outputbuf = tContext.getPropertyValue("outputBuffer");
		if (outputbuf == null || !(outputbuf instanceof String)){
			return;
		}
			
		String outputSource = (String)outputbuf;

		// This is the alternative to wildcard imports: getModelLibraryImports returns text only
		// when importAllPackages is true.
		if (!importAllPackages){
			outputSource = insertImports(outputSource);
		}
		
		// Formatting comes after import insertion so the added imports are formatted too.
		outputSource = formatCode(outputSource);
		
        Writer stringOutput = new StringWriter();
        stringOutput.write(outputSource);
		IFile javaFile = ResourceUtility.writeToProjectFile(stringOutput, targetProject, outputFolder, fileName, overwriteOutputFiles);
		// Recorded for the later organizeImports pass.
		generatedFiles.add(javaFile);
	}
	
	/**
	 * Always overwrites, ignoring overwriteOutputFiles. The parameter shadows the static fileName,
	 * so the warnings from insertImports and formatCode name the static one.
	 */
	public static void saveFileToCurrentPosition(String content, String fileName) throws Exception {
		String output = content;
		if (!importAllPackages){
			output = insertImports(content);
		}
		output = formatCode(output);
		
        Writer stringOutput = new StringWriter();
        stringOutput.write(output);
		IFile javaFile = ResourceUtility.writeToProjectFile(stringOutput, targetProject, outputFolder, fileName, true);
		generatedFiles.add(javaFile);
	}
	
	/**
	 * If something goes wrong, we always default to unformated code
	 */
	public static String formatCode(String source) {
		// Format the code
		CodeFormatter cf = ToolFactory.createCodeFormatter(null);
		// format returns null when the source cannot be formatted. The apply call then throws, and
		// the catch keeps the unformatted source.
		TextEdit te = cf.format(CodeFormatter.K_COMPILATION_UNIT, source, 0, source.length(), 0, "\n"); 
		Document doc = new Document(source);
		try {
			te.apply(doc);
			source = doc.get();
		} catch (Exception e) {
			JavaFrameTool.addWarning("Could not format file: " + fileName);
		}
		return source;
	}

	/**
	 * Adds the collected imports to the source. If parsing fails the source
	 * is returned unchanged.
	 */
	public static String insertImports(String source) {
		// Transforms the current source into a DOM and adds the
		// ImportDeclarations we have hived up in the imports list_
		Document document = new Document(source);
		ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setSource(document.get().toCharArray());
		try {
			CompilationUnit cu = (CompilationUnit) parser.createAST(null);

			// We need to record what we are doing
			cu.recordModifications();
			
			// Adds ImportDeclarations from JavaFrame imports list_ to cu
			AST ast = cu.getAST();
			// Imports are appended after any existing ones, in the order addImport received them.
			for(NamedElement ne : imports){
				getImports(cu).add(createImport(ne, ast));
			}
		
			// Write back to document
			TextEdit edits = cu.rewrite(document, null);

			String newSource = document.get();
			edits.apply(document);
			newSource = document.get();
			return newSource;
		} catch (Exception e) {
			// don't want to stop the process for a failed import
			JavaFrameTool.addWarning("Could not parse generated file: " + fileName);
			return source;
		}
	}
	
	/**
	 * Typed access to the import declarations of the compilation unit
	 */
	private static List<ImportDeclaration> getImports(CompilationUnit cu){
		// cu.imports() is a raw list. This narrows it without per-call casts.
		return cu.imports();
	}
	
	public static void organizeImports(IProgressMonitor monitor) {
		// One unit of work per generated file.
		monitor.beginTask("Organizing imports", generatedFiles.size());
		IPreferenceStore store = PreferenceConstants.getPreferenceStore();
	    boolean ignoreLowerCaseNames = store.getBoolean(PreferenceConstants.ORGIMPORTS_IGNORELOWERCASE);
	    
		for(IFile javaFile : generatedFiles){
			organizeImports(javaFile, ignoreLowerCaseNames);
			monitor.worked(1);
		}
	}
	
	/**
	 * The hand-made import list that may contain unneccesary imports
	 * @param e the element to import
	 */
	public static void addImport(NamedElement e){
		// Duplicates are detected with equals; the first insertion fixes the order.
		if (imports.contains(e)){
			return;
		}
		imports.add(e);
	}
	
	public static void addModelLibraryImport(Package p) {
		String packageName = JavaFrameTool.getFullPackageName(p);
		// Every call appends, so the same package added twice yields two identical lines. Package
		// "a.b" gives "import a.b.*;\n".
		modelLibraryImports += "import " + packageName + ".*;\n";
	}
	
	/**
	 * Returns a string containing all the import statements needed to access 
	 * the generated classes from a model library. Empty unless all packages
	 * are imported.
	 * @return the import statements
	 */
	public static String getModelLibraryImports() {
		return importAllPackages ? modelLibraryImports : "";
	}
	
	/**
	 * A Package becomes an on-demand import such as "a.b.*". Any other element becomes a
	 * single-type import, e.g. ["a","b","Foo"] for Foo in a.b. If the package name is empty,
	 * ".Foo" splits into an empty first segment, newName throws, and insertImports returns the
	 * source without any added imports.
	 */
	private static ImportDeclaration createImport(NamedElement e, AST ast){
		boolean isPackage = e instanceof Package;
		String fullPackage = JavaFrameTool.getFullPackageName(e);
		if(!isPackage){
			fullPackage = fullPackage + "." + JavaNameTool.getClassName(e);
		}
		String[] text = fullPackage.split("\\.");
		ImportDeclaration id= ast.newImportDeclaration();
		id.setName(ast.newName(text));
		id.setOnDemand(isPackage);
		return id;
	}
	
	private static void organizeImports(IFile javaFile, boolean ignoreLowerCaseNames){
		ICompilationUnit cu = (ICompilationUnit)JavaCore.create(javaFile);
		boolean isConsistent = false;
		// Polls every 100 ms until the compilation unit is consistent with its buffer. An
		// exception from isConsistent skips this file with a warning, and the handle is re-created
		// once it is consistent.
		while (!isConsistent){
			try {
				isConsistent = cu.isConsistent();
			} catch (JavaModelException e) {
				JavaFrameTool.addWarning("Could not organize imports for file: " + javaFile.getName());
				return;
			}
			if (!isConsistent){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
				continue;
			}
			cu = (ICompilationUnit)JavaCore.create(javaFile);
		}
		ICompilationUnit workingCopy = null;
		try{
			// Edits go to a working copy and reach the file only through commitWorkingCopy.
			workingCopy = cu.getWorkingCopy(null);
			cu = workingCopy;
			SimpleImportQuery importChooser = new SimpleImportQuery();
			
			// Make ast
			ASTParser parser = ASTParser.newParser(AST.JLS3);
			parser.setSource(cu);
			CompilationUnit astRoot = (CompilationUnit) parser.createAST(null);
			
			// Make the organize imports operation
			OrganizeImportsOperation operation = new OrganizeImportsOperation(
					cu, astRoot, ignoreLowerCaseNames, true, true, importChooser);;
					
			operation.run(new NullProgressMonitor());
			
			// Store changes
			cu.commitWorkingCopy(false, null);
		} catch(Exception e) {
			JavaFrameTool.addWarning("Could not organize imports for file: " + javaFile.getName());
		} finally {
			if (workingCopy != null) {
				try {
					workingCopy.discardWorkingCopy();
				} catch (JavaModelException e) {}
			}
		}
	}
	
	/**
	 * Simple import query that chooses the first matching class
	 *
	 */
	private static class SimpleImportQuery implements OrganizeImportsOperation.IChooseImportQuery {
		/**
		 * Each ambiguous type name resolves to its first candidate. Every openChoices[i] is
		 * assumed to have at least one entry.
		 */
		public TypeNameMatch[] chooseImports(TypeNameMatch[][] openChoices, ISourceRange[] ranges) {
			TypeNameMatch[] choices = new TypeNameMatch[openChoices.length];
			for (int i= 0; i < openChoices.length; i++) {
				choices[i]= openChoices[i][0];	
			}
			return choices;
		}
	}
}
