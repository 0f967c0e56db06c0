/*
 * State shared between rules: the current source, the target container and named property values.
 */
package no.lorlalor.ifi.uml.transform;

public interface ITransformContext {

  void setPropertyValue(String name, Object value);

  Object getPropertyValue(String key);

  boolean getBooleanPropertyValue(String name);

  Object getSource();

  void setSource(Object source);

  Object getTargetContainer();

  void setTargetContainer(Object target);

}
