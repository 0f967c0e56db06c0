/*
 * Workspace file helpers for the transformation. They resolve a file inside a project folder,
 * creating any missing folders on the way, write a writer's text into that file, and find the
 * project that holds an EMF model element's resource. writeToProjectFile builds on
 * getFileFromProjectFolder, so folders are created before the file is created or overwritten.
 */
package no.lorlalor.ifi.javaframetransformation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Writer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class ResourceUtility {

	public static IFile getFileFromProjectFolder(IProject project, String folderName, String fileName) throws CoreException {
		IFolder folder = project.getFolder(folderName);
		if (!folder.exists()) {
			// Folders are created one path segment at a time, because a folder can only be created
			// once its parent exists. For example, "src/gen" creates "/src" and then "/src/gen".
			String[] folderNames = folderName.split("/");
			folderName = "";
			for (int i = 0; i < folderNames.length; i++) {
				folderName += "/" + folderNames[i];
				folder = project.getFolder(folderName);
				if (!folder.exists())
					folder.create(true, true, new NullProgressMonitor());
			}
		}

		// The returned handle need not exist yet; writeToProjectFile checks exists() before
		// choosing between create and setContents.
		return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(folder.getLocation() + "/" + fileName));
	}

	/**
	 * Writes the writer's content to a file in the given folder, creating the file if needed.
	 */
	public static IFile writeToProjectFile(Writer writer, IProject project, String folderName, String fileName, boolean overwrite) throws CoreException {
		// getBytes encodes the text with the platform default charset.
		InputStream istream = new ByteArrayInputStream(writer.toString().getBytes());

		IFile file = getFileFromProjectFolder(project, folderName, fileName);

		// When overwrite is false, an existing file is left untouched but is still returned.
		if (!file.exists())
			file.create(istream, true, new NullProgressMonitor());
		else if (overwrite)
			file.setContents(istream, true, true, new NullProgressMonitor());
		return file;
	}

	public static IProject getProject(EObject element) {
		try {
			URI uri = element.eResource().getURI();
			IFile modelFile;
			// A platform:/resource URI maps directly to a workspace path. Any other URI is treated
			// as a file URI and mapped through its file-system location.
			if (uri.isPlatformResource())
				modelFile = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri.toPlatformString(true)));
			else
				modelFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(uri.toFileString()));
			return modelFile.getProject();
		} catch (Exception e) {

		}
		// This is reached when any step above throws, for example when the element has no
		// resource.
		return null;
	}

}
