/*
 * Exports the printable layers of a GEF graphical editor to a JPEG or BMP file chosen in a save
 * dialog. The public save asks for a path and picks the SWT image format from the file extension.
 * The private save then runs the painting step and turns any Exception into an error dialog and a
 * false result. Painting crops to the union of the diagram's top-level child figures, or falls
 * back to the whole printable layer, and copies the canvas colours, font and line settings into an
 * image GC. ImageLoader writes the file, and the GraphicalViewer class is cached in a static field
 * after its first lookup.
 */
package no.lorlalor.ifi.uml.sedi.action;

import java.util.Iterator;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorPart;

/**
 * Saves the contents of a graphical editor as an image file.
 */
public class ImageSaveUtil {

	/**
	 * save the current editor contents as image
	 * 
	 * @return boolean
	 * @param editorPart
	 *            the editor, whose contents should be saved as an image
	 */
	public static boolean save(GraphicalEditor editorPart) {
		// FileDialog.open returns null when the user cancels, so a cancel returns false with no
		// message.
		String filename = getSaveFilePath(editorPart);
		if (filename == null) {
			return false;
		}
		
		int format = SWT.IMAGE_JPEG;
		// The extension check is case-sensitive: "a.jpg" saves as JPEG, while "a.JPG" or a name
		// with no extension returns false without saving or showing a message.
		if (filename.endsWith(".jpg")) {
			format = SWT.IMAGE_JPEG;
		} else if (filename.endsWith(".bmp")) {
			format = SWT.IMAGE_BMP;
		} else {
			return false;
		}
		return save(editorPart, filename, format);
	}
	
	private static String getSaveFilePath(IEditorPart editor) {
		FileDialog fileDialog = new FileDialog(editor.getEditorSite()
			.getShell(), SWT.SAVE);
		String[] filterExtensions = new String[]{"*.jpg", "*.bmp"};
		// The filters only limit which files the dialog lists; the user can still type any name,
		// which is why save checks the extension again.
		fileDialog.setFilterExtensions(filterExtensions);
		return fileDialog.open();
	}
	
	private static boolean save(GraphicalEditor editor, String filename, int format) {
		try {
			saveEditorContentsAsImage(editor, filename, format);
			return true;
		} catch (Exception e) {
			// Any Exception from painting or writing ends here; Errors such as the
			// NoClassDefFoundError from classForName pass through uncaught.
			MessageDialog.openError(editor.getEditorSite().getShell(),
					"Save Error", "Could not save editor contents");
			return false;
		}		
	}
	
	/**
	 * Filled on the first export and reused after that, so the class is looked up at most once in
	 * normal use.
	 */
	private static Class graphicalViewerClass;
	private static void saveEditorContentsAsImage(GraphicalEditor editor,
		String saveFilePath, int format) { 
	
		GraphicalViewer viewer = (GraphicalViewer)editor.getAdapter(
				graphicalViewerClass != null ? graphicalViewerClass : (graphicalViewerClass = classForName("org.eclipse.gef.GraphicalViewer")));
		// The registry entry under LayerManager.ID is the root edit part, which provides the named
		// layers.
		LayerManager rootEditPart = (LayerManager) viewer.getEditPartRegistry().get(
				LayerManager.ID);
		IFigure rootFigure = rootEditPart
				.getLayer(LayerConstants.PRINTABLE_LAYERS);
	
		Rectangle bounds = null;
		try {
			RootEditPart root = viewer.getRootEditPart();
			// The first child of the root is the diagram contents. With no children, get(0) throws
			// and the catch below switches to the layer bounds.
			EditPart diagramContents = (EditPart) root.getChildren().get(0);
			Iterator iter = diagramContents.getChildren().iterator();
			while (iter.hasNext()) {
				GraphicalEditPart childEP = (GraphicalEditPart) iter.next();
				if (bounds == null) {
					bounds = childEP.getFigure().getBounds().getCopy();
				} else {
					// Example: children at (10,10,50,20) and (100,40,30,30) give a union of
					// (10,10,120,60). The first bounds are copied so that union never changes a
					// figure's own rectangle.
					bounds = bounds.union(childEP.getFigure().getBounds());
				}
			}
		} catch (Exception e) {
			// Any failure, such as a child that is not a GraphicalEditPart, discards the partial
			// union rather than using it.
			bounds = null;
		}
		if (bounds == null) {
			bounds = rootFigure.getBounds();
		}
	
		Control figureCanvas = viewer.getControl();
		
		GC figureCanvasGC = new GC(figureCanvas);
		// The image is exactly the size of the bounds. SWT rejects a zero or negative width or
		// height, and that exception reaches the error dialog in save.
		Image img = new Image(null, bounds.width, bounds.height);
		GC imageGC = new GC(img);
	
		imageGC.setBackground(figureCanvasGC.getBackground());
		imageGC.setForeground(figureCanvasGC.getForeground());
		imageGC.setFont(figureCanvasGC.getFont());
		imageGC.setLineStyle(figureCanvasGC.getLineStyle());
		imageGC.setLineWidth(figureCanvasGC.getLineWidth());
	
		Graphics imgGraphics = new SWTGraphics(imageGC);
		// Shifts drawing so the top-left corner of the bounds lands at the image origin. With
		// bounds at (10,10), a figure point at (10,10) is drawn at (0,0).
		imgGraphics.translate(-bounds.x, -bounds.y);
	
		try {
			rootFigure.paint(imgGraphics);
			ImageData[] imgData = new ImageData[1];
			imgData[0] = img.getImageData();
			ImageLoader imgLoader = new ImageLoader();
			imgLoader.data = imgData;
			imgLoader.save(saveFilePath, format);
		} finally {
			// The GCs and the image are disposed even when painting or saving throws, which
			// releases their native resources.
			figureCanvasGC.dispose();
			imageGC.dispose();
			img.dispose();
		}
	}
	

	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * need no try block; the original exception is attached as the cause.
	 */
	static Class classForName(String className)
		throws NoClassDefFoundError
	{
		try	{
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
			try {
				// Chain the original exception where supported.
				ncdfe.initCause(e);
			} catch(NoSuchMethodError ee) {
				// Chaining not supported; the message already carries the information.
			}
			throw ncdfe;
		}
	}


}
