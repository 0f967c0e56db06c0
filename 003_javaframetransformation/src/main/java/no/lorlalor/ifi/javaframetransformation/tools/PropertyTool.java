package no.lorlalor.ifi.javaframetransformation.tools;

import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Property;

public class PropertyTool {
	private final static String ARGS_FLAG     = "args=";
	
	/**
	 * Get the default value for this property. 
	 * @param p the property
	 * @return a String containing the default value for this property. If a default
	 * exists it is returned otherwise if there is a comment with a body starting with
	 * "args=" then the remaining part of the body is returned, otherwise a 
	 * empty String is returned
	 */
	public static String getDefaultValue(Property p) {
		// A non-null default wins, even when empty; args comments are then ignored.
		String def = p.getDefault();
		if(def == null){
			def = getArgsValue(p);
		}
		return def != null ? def : "";
	}
	
	/**
	 * Get the value of a comment with a body starting with a "args=" prefix.
	 * If multiple comments are present the first valid body is used
	 * @param p the property
	 * @return the value of the comment
	 */
	public static String getArgsValue(Property p) {
		Comment comment = null;
		for(Object object: p.getOwnedComments()){
			Comment c = (Comment)object;			
			if(getArgsBody(c) != null){
				comment = c;
				break;
			}
		}
		return comment != null ? getArgsBody(comment) : null;
	}
	
	private static String getArgsBody(Comment c){
		// The prefix is case-sensitive and must start the body. "args=1, 2" gives "1, 2", and a
		// bare "args=" gives "", which still counts as found.
		return (c.getBody() != null && c.getBody().startsWith(ARGS_FLAG)) ? c.getBody().substring(ARGS_FLAG.length()) : null;
	}
}
