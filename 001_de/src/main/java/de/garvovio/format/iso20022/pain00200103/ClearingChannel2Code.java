package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML Type Name: ClearingChannel2Code
 */
public class ClearingChannel2Code extends TextValue {

  /**
   * Create a new text value  
   */
  public ClearingChannel2Code(String value) {
    // Not checked against ALLOWED_VALUES. Only endElement validates.
    super(value);
  }

  /**
   * Constructor needed by ElementParser. Use specialized constructor instead!
   */

  public ClearingChannel2Code() {
  }

  /**
   * Serial ID
   */
  private static final long serialVersionUID = 1L;

  // All allowed values
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

  static {
    // With capacity 4 and load factor 0.75, the table grows once when the fourth code is added.
    // Membership is unaffected.
    ALLOWED_VALUES.add("BOOK");
    ALLOWED_VALUES.add("MPNS");
    ALLOWED_VALUES.add("RTGS");
    ALLOWED_VALUES.add("RTNS");
  }

  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    super.endElement(parser);
    // The match is exact and case-sensitive. A null value also fails, since the set holds no null.
    if (!ALLOWED_VALUES.contains(value)) {
      throw new SAXParseException("Value '" + value
          + "' not allowed", parser.getLocator());
    }
  }
}
