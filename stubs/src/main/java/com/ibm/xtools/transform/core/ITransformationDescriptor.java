package com.ibm.xtools.transform.core;

/**
 * Stand-in for IBM's transformation descriptor (com.ibm.xtools.transform.core), which no registry
 * serves: the members 003's TransformationProvider calls, the id and name of a configured
 * transformation.
 */
public interface ITransformationDescriptor {

	String getId();

	String getName();
}
