/*
 * Mutable context backed by a HashMap for its properties, so setting an existing name replaces its
 * value. Source and target container are plain fields with no checks.
 */
package no.lorlalor.ifi.uml.transform;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class TransformContext implements ITransformContext {
  private Object source;
  private Object targetContainer;
  private Map<String, Object> properties = new HashMap<String, Object>();
  
  public void setPropertyValue(String name, Object value) {
    properties.put(name, value);
  }

  public Object getPropertyValue(String name) {
    return properties.get(name);
  }

  /**
   * Throws NoSuchElementException when the name is absent or stored as null. A value that is not a
   * Boolean fails with ClassCastException on the cast.
   */
  public boolean getBooleanPropertyValue(String name) {
    Object value = getPropertyValue(name);
    if (value == null) {
      throw new NoSuchElementException(name);
    }
    return (Boolean)value;
  }

  public Object getSource() {
    return source;
  }

  public void setSource(Object source) {
    this.source = source;
  }
  
  public Object getTargetContainer() {
    return targetContainer;
  }

  public void setTargetContainer(Object target) {
    this.targetContainer = target;
  }

}
