package de.garvovio.util.json;

/**
 * An object that JSONParser fills with the attributes of a JSON object.
 */
public interface JSONParsable {

  /**
   * Called for each attribute of the object; the implementation reads its value from the parser,
   * or supplies a sub-object through setObject, startList or startArray.
   */
  void handleAttribute(JSONParser parser, String attribute);

  /**
   * Called when the JSON object ends, so the implementation can check what it was given.
   */
  void verify(JSONParser parser);
}
