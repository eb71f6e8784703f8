package de.garvovio.util.json;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Values are stored as given: strings, numbers, booleans, objects, arrays or Iterables. writeTo
 * emits them in HashMap order, so key order is unspecified.
 */
public class JSONObject implements JSONizable, Serializable {
  private static final long serialVersionUID = 1;

  public interface JSONFactory<T> {
    T fromJSON(JSONObject json);
  }

  /**
   * A StringWriter does not throw, so the IOException is only wrapped into an unchecked one.
   */
  @Override
  public String toString() {
    StringWriter w = new StringWriter();
    try {
      JSONWriter.writeTo(w, this);
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    return w.toString();
  }

  final HashMap<String, Object> attrs = new HashMap<>();

  public Object getAttr (String key) {
    return attrs.get(key);
  }

  /**
   * The value must be an array or a List. An Iterable that is not a List, as setStrings and
   * setObjects accept, fails the cast.
   */
  private <T> T[] getArray(String key, Class<T> cls) {
    Object v = attrs.get(key);
    if (v == null) {
      return null;
    }
    if (v.getClass().isArray()) {
      return (T[]) v;
    }
    // Otherwise the value is stored as a list
    List<T> l = (List<T>) v;
    return l.toArray((T[])Array.newInstance(cls, l.size()));
  }

  public Number getNumber(String key) {
    return (Number) attrs.get(key);
  }

  public Boolean getBoolean(String key) {
    return (Boolean) attrs.get(key);
  }

  public String getString(String key) {
    return (String) attrs.get(key);
  }

  public String[] getStringArray(String key) {
    return getArray(key, String.class);
  }

  public Iterator<String> getStrings(String key) {
    Object value = attrs.get(key);
    if (value == null) {
      return null;
    }
    // Only Iterable values work here; arrays stored with setAttr are read with getStringArray
    // instead.
    return ((Iterable<String>)attrs.get(key)).iterator();
  }

  public JSONObject getObject(String key) {
    return (JSONObject) attrs.get(key);
  }

  public <T> T getObject(String key, JSONFactory<T> factory) {
    JSONObject json = (JSONObject) attrs.get(key);
    // Returns null when the key is absent, without calling the factory.
    return json == null ? null : factory.fromJSON(json);
  }

  public Iterator<JSONObject> getObjects(String key) {
    Object value = attrs.get(key);
    if (value == null) {
      return null;
    }
    return ((Iterable<JSONObject>)attrs.get(key)).iterator();
  }

  public <T> T[] getObjectArray(String key, JSONFactory<T> factory) {
    JSONObject[] data = getArray(key, JSONObject.class);
    if (data == null) {
      return null;
    }

    if (data.length == 0) {
      // Figure out actual type from factory

      // Go through all interfaces because...
      for (Type type: factory.getClass().getGenericInterfaces()) {
        // ...we look for JSONFactory<X>
        if (type instanceof ParameterizedType pt) {
          // ...and it must be an implementation of interface JSONFactory, otherwise
          // someone passed us a lambda expression. If you are seeing this exception
          // during runtime, the solution is to move the lambda expression into its own
          // anonymous class to retain generic type information
          if (JSONFactory.class.equals(pt.getRawType())) {
            // Once we found the proper interface, we take its first type argument which
            // is the JSONFactory's target type parameter. We use this to create an empty
            // array
            return (T[]) Array.newInstance((Class<?>) pt.getActualTypeArguments()[0], 0);
          }
        }
      }

      // If lookup failed, we throw an exception
      throw new RuntimeException("Could not extract type from " + factory.getClass());
    }

    // The array's component type is the runtime class of the first element. A later element of
    // another class throws ArrayStoreException, and a null first element throws
    // NullPointerException.
    T[] result = null;
    for (int i = 0; i < data.length; i++) {
      T e = factory.fromJSON(data[i]);
      if (i == 0) {
        result = (T[]) Array.newInstance(e.getClass(), data.length);
      }
      result[i] = e;
    }
    return result;
  }

  public void setAttr (String name, String value) {
    attrs.put(name, value);
  }

  public void setAttr (String name, Boolean value) {
    attrs.put(name, value);
  }

  public void setOptionalAttr (String name, String value) {
    // An empty string counts as absent and removes the key.
    if (value != null && value.length() > 0) {
      attrs.put(name, value);
    } else {
      attrs.remove(name);
    }
  }

  public void setOptionalAttr (String name, JSONObject value) {
    if (value != null) {
      attrs.put(name, value);
    } else {
      attrs.remove(name);
    }
  }

  public void setAttr (String name, Number value) {
    attrs.put(name, value);
  }

  public void setAttr (String key, JSONObject object) {
    attrs.put(key, object);
  }

  public void setAttr(String key, JSONObject[] objects) {
    attrs.put(key, objects);
  }

  /**
   * Add jsonizable object or omit when null
   *
   * @param key attribute name
   * @param value jsonizable object
   */
  public void setOptionalAttr(String key, JSONizable value) {
    if(value != null) {
      attrs.put(key, value);
    } else {
      attrs.remove(key);
    }
  }

  /**
   * Add array of jsonizable objects or omit when null
   *
   * @param key attribute name
   * @param value object array
   */
  public void setOptionalAttr(String key, JSONizable[] value) {
    if(value == null) {
      attrs.remove(key);
    } else {
      attrs.put(key, value);
    }
  }

  public void setAttr(String key, String[] strs) {
    attrs.put(key, strs);
  }

  public void setOptionalAttr(String key, String[] strs) {
    if(strs != null) {
      attrs.put(key, strs);
    } else {
      attrs.remove(key);
    }
  }

  public void setObjects(String key, Iterable<JSONObject> jsonObjects) {
    attrs.put(key, jsonObjects);
  }

  public void setStrings(String key, Iterable<String> strings) {
    attrs.put(key, strings);
  }

  @Override
  public void writeTo(JSONWriter w) throws IOException {
    for (Map.Entry<String, Object> attr: attrs.entrySet()) {
      w.writeObject(attr.getKey(), attr.getValue());
    }
  }
}
