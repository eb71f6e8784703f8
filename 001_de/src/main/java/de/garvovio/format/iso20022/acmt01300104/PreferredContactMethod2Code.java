/*
 * Restricts a text value to six preferred-contact codes and rejects any other text with a parse
 * error when the element ends.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PreferredContactMethod2Code extends TextValue {
  private static final long serialVersionUID = 1L;
 
  public PreferredContactMethod2Code(String value) {
    super(value);
  }
  public PreferredContactMethod2Code() {
    super();
  }

  /**
   * Filled once in the static block and never changed afterwards, since the set is private to this
   * class.
   */
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
  static {
    ALLOWED_VALUES.add("CELL");
    ALLOWED_VALUES.add("FAXX");
    ALLOWED_VALUES.add("LETT");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("ONLI");
    ALLOWED_VALUES.add("PHON");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // code set check
    if (!ALLOWED_VALUES.contains(value)) {
      // Matching is exact and case-sensitive, so FAXX passes while faxx or FAX raises a
      // SAXParseException at the parser's location.
      throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
    }
  }
}
