/*
 * Stand-in of an element of the model explorer of IBM's modelling tool (not to be had here): it
 * wraps the model object shown.
 */
package com.ibm.xtools.common.core.internal.services.explorer;

public interface IViewerElement {

	Object getElement();
}
