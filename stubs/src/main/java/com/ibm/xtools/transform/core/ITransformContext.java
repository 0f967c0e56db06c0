package com.ibm.xtools.transform.core;

/**
 * Stand-in for IBM's transformation context (com.ibm.xtools.transform.core), which no registry
 * serves: the source and the target container that the host's dialog hands to a transformation.
 */
public interface ITransformContext {

	Object getSource();

	Object getTargetContainer();
}
