/*
 * Holds a contact-method code limited to five four-letter values. After the inherited
 * end-of-element step runs, the text is looked up in a static set, and any other value stops
 * parsing with a SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Method by which a party prefers to be contacted.
 */
public class PreferredContactMethod1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public PreferredContactMethod1Code(String value) {
    super(value);
  }

  public PreferredContactMethod1Code() {
  }

  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
  static {
    ALLOWED_VALUES.add("CELL");
    ALLOWED_VALUES.add("FAXX");
    ALLOWED_VALUES.add("LETT");
    ALLOWED_VALUES.add("MAIL");
    ALLOWED_VALUES.add("PHON");
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    super.endElement(parser);
    // The lookup is exact and case-sensitive, so "mail" or "MAIL " with a trailing space is
    // rejected.
    if (!ALLOWED_VALUES.contains(value))
      throw new SAXParseException("Value '" + value + "' not allowed",
          parser.getLocator());
  }
}
