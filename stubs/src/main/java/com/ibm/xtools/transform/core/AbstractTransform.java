package com.ibm.xtools.transform.core;

/**
 * Stand-in for IBM's transformation base class (com.ibm.xtools.transform.core), which no registry
 * serves: what a provider returns and the host runs with the context of its dialog.
 */
public abstract class AbstractTransform {

	public abstract void execute(ITransformContext context) throws Exception;
}
