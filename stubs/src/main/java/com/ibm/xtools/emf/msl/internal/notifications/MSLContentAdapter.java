/*
 * Stand-in of the content adapter that IBM's modelling tool (not to be had here) puts on the
 * objects of its models; it holds the editing domain in its field "domain".
 */
package com.ibm.xtools.emf.msl.internal.notifications;

import org.eclipse.emf.common.notify.impl.AdapterImpl;

import com.ibm.xtools.emf.msl.internal.MEditingDomain;

public class MSLContentAdapter extends AdapterImpl {

	public MEditingDomain domain;

	public MSLContentAdapter(MEditingDomain domain) {
		this.domain = domain;
	}
}
