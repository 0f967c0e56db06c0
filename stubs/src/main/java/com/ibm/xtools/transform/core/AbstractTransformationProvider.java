package com.ibm.xtools.transform.core;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for IBM's transformation provider base class (com.ibm.xtools.transform.core), which no
 * registry serves. The host (IBM's modelling tool, not to be had) asks a provider for the
 * transformation of a descriptor and has it check a context before a run.
 */
public abstract class AbstractTransformationProvider {

	public abstract AbstractTransform createTransformation(ITransformationDescriptor descriptor);

	public abstract IStatus validateContext(ITransformationDescriptor descriptor, ITransformContext context);
}
