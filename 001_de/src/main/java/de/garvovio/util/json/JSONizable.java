package de.garvovio.util.json;

import java.io.IOException;

/**
 * An object that writes itself as a JSON object.
 */
public interface JSONizable {

  /**
   * Writes the attributes of this object to the writer.
   */
  void writeTo(JSONWriter writer) throws IOException;
}
