/*
 * Stand-in of the exception of IBM's modelling tool (not to be had here) that tells a write
 * action was abandoned.
 */
package com.ibm.xtools.emf.msl.exceptions;

public class MSLActionAbandonedException extends Exception {

	private static final long serialVersionUID = 1L;

	public MSLActionAbandonedException(Throwable cause) {
		super(cause);
	}
}
