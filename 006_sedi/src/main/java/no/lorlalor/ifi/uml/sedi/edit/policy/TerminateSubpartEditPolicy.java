/*
 * Subpart policy whose getTargetEditPart always returns null, after printing the host to standard
 * output.
 */
package no.lorlalor.ifi.uml.sedi.edit.policy;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;

public class TerminateSubpartEditPolicy extends SeDiSubpartEditPolicy {
	
	public EditPart getTargetEditPart(Request request) {
		System.out.println("TSEP: host = "+getHost());
		return null;
	}
}
