/*
 * Stand-in of the editing domain of IBM's modelling tool (not to be had here). It runs what it is
 * given: an undo interval and a write action simply run their code; a write action that throws is
 * abandoned. Its command stack is EMF's basic one.
 */
package com.ibm.xtools.emf.msl.internal;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;

import com.ibm.xtools.emf.msl.exceptions.MSLActionAbandonedException;

public class MEditingDomain {

	private final CommandStack commandStack = new BasicCommandStack();

	public void runInUndoInterval(String label, Runnable runnable) {
		runnable.run();
	}

	public Object runAsWrite(MRunnable runnable) throws MSLActionAbandonedException {
		try {
			return runnable.run();
		} catch (RuntimeException e) {
			throw new MSLActionAbandonedException(e);
		}
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}
}
