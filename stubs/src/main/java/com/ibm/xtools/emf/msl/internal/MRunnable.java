/*
 * Stand-in of the write action of IBM's modelling tool (not to be had here).
 */
package com.ibm.xtools.emf.msl.internal;

public interface MRunnable {

	Object run();
}
