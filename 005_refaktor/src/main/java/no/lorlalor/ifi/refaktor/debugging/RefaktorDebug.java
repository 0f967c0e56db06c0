/*
 * Static debug printing and error logging. The print methods and the tree printers for changes and
 * text edits write to a stream only while the debug flag is on. The log methods write at SEVERE
 * level to a file-backed logger that is set up when the class loads, whatever the flag. initialize
 * must run before any printing, because only it assigns the output stream.
 */
package no.lorlalor.ifi.refaktor.debugging;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.text.edits.TextEdit;

public class RefaktorDebug {
	
	static
	{
		// Runs at class load, so the file logger exists before any log call; the field
		// declarations below have no initializers and leave these values as set.
		RefaktorDebug.createLogger();
		RefaktorDebug.debug = true;
	}
	
	private static boolean debug;
	private static PrintStream out;
	private static Logger logger;
	
	// Static class initialization
	public static void initialize() 
	{
		RefaktorDebug.out = System.err;
		// When the refaktor.debug property is absent, output stays on; any value other than true,
		// ignoring case, turns it off.
		RefaktorDebug.debug = Boolean.parseBoolean(System.getProperty("refaktor.debug", "true"));
		
		RefaktorDebug.println("(Refaktor Debug active)");
	}
	
	public static void println() {
		RefaktorDebug.println("");
	}
	
	public static void println(Object value) {
		RefaktorDebug.println(value.toString());
	}
	
	public static void print(Object value) {
		RefaktorDebug.print(value.toString());
	}
	
	public static void println(Object caller, Object object) {
		RefaktorDebug.println(caller, object.toString());
	}
	
	public static void println(Object caller, String message) {
		RefaktorDebug.println(caller.getClass().getSimpleName() + ":\n" + message);
	}
	
	public static void println(String message) {
		if (!RefaktorDebug.debug) 
			return;

		RefaktorDebug.out.println(message);
	}
	
	public static void print(String message) {
		if (!RefaktorDebug.debug) 
			return;

		RefaktorDebug.out.print(message);
	}
	
	public static void printChange(Change change, Set<Change> visited, int level) {
		if (!RefaktorDebug.debug) 
			return;
		
		// Marking the change before descending keeps a change that is reachable along several
		// paths, or from itself, from being printed more than once.
		visited.add(change);

		// The post-increment prints the current level and passes one more to the children, so a
		// root at 0 prints Level 0 and its children print Level 1.
		RefaktorDebug.println("Level " + level++ + ": " + change.getClass());
		
		CompositeChange composite = change.getAdapter(CompositeChange.class);
		if (composite == null)
			return;
		
		for (Change child : composite.getChildren()) {
			if (!visited.contains(child)) {
				RefaktorDebug.printChange(child, visited, level);
			}
		}
	}
	
	public static void printTextEdit(TextEdit edit, int depth) {
		if (!RefaktorDebug.debug) 
			return;
		
		RefaktorDebug.println((depth++) + ": " +edit.getClass());
		
		for (TextEdit child : edit.getChildren()) {
			RefaktorDebug.printTextEdit(child, depth);
		}
	}
	
	public static void log(Throwable t) {
		StringWriter sw = new StringWriter();
	    t.printStackTrace(new PrintWriter(sw));
	    
	    RefaktorDebug.log(sw.toString());
	}
	
	public static void log(String message) {
		RefaktorDebug.logger.log(Level.SEVERE, message);
	}
	
	private static void createLogger() {
		RefaktorDebug.logger = Logger.getLogger(RefaktorDebug.class.getCanonicalName());
		RefaktorDebug.logger.setLevel(Level.ALL);
		
		
		File homeDirectory = new File(System.getProperty("user.home"));
		File defaultDirectory = new File(homeDirectory, "no.lorlalor.ifi.refaktor.logs");
		// The refaktor.logs property overrides the default folder under the user's home, and mkdir
		// creates only the last directory of that path.
		File loggingDirectory = new File(System.getProperty("refaktor.logs", defaultDirectory.getAbsolutePath()));
		if (!loggingDirectory.exists()) {
			loggingDirectory.mkdir();
		}
		
		try {	        
	        Handler fileHandler  = new FileHandler(loggingDirectory.getAbsolutePath() + "/no.lorlalor.ifi.refaktor.%g.log", true); 
			fileHandler.setFormatter(new SimpleFormatter());
			RefaktorDebug.logger.addHandler(fileHandler);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
}
