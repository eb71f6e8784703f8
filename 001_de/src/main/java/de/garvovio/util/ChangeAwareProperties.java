package de.garvovio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Properties that know whether they were changed since they were created, loaded or stored.
 * store(File, String) writes the file only after a change.
 */
public class ChangeAwareProperties extends Properties {

  private static final long serialVersionUID = 1L;

  private boolean changed;

  @Override
  public synchronized Object put(Object key, Object value) {
    Object old = super.put(key, value);
    if (!value.equals(old))
      changed = true;
    return old;
  }

  @Override
  public synchronized Object remove(Object key) {
    Object old = super.remove(key);
    if (old != null)
      changed = true;
    return old;
  }

  @Override
  public synchronized void putAll(Map<?, ?> t) {
    for (Map.Entry<?, ?> entry : t.entrySet())
      put(entry.getKey(), entry.getValue());
  }

  @Override
  public synchronized void clear() {
    if (!isEmpty())
      changed = true;
    super.clear();
  }

  @Override
  public synchronized void load(java.io.InputStream in) throws IOException {
    super.load(in);
    changed = false;
  }

  /**
   * @return true if a property was set, changed or removed since creation, load or store
   */
  public boolean isChanged() {
    return changed;
  }

  @Override
  public void store(OutputStream out, String comments) throws IOException {
    super.store(out, comments);
    changed = false;
  }

  /**
   * Writes the properties to the file if they were changed.
   */
  public void store(File file, String comments) throws IOException {
    if (!changed)
      return;
    try (OutputStream out = new FileOutputStream(file)) {
      store(out, comments);
    }
  }
}
