/*
 * Abstract base for JSON types, giving them a verify step that does nothing.
 */
package de.garvovio.util.json;

public abstract class JSONBase implements JSONParsable, JSONizable {
  /**
   * Empty body, so verify never throws; subclasses may override it to add checks.
   */
  @Override
  public void verify(JSONParser parser) {
  }
}
